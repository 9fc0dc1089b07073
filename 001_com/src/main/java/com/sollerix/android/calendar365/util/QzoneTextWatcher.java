/*
 * Limits the share editor to 36 characters and shows how many are left. Over-limit text is cut
 * with setText, which re-enters afterTextChanged, and the counter and cursor are set on that
 * rerun. For example, 40 characters become 36, and the rerun then shows 0 left.
 */
package com.sollerix.android.calendar365.util;

import android.text.Editable;
import android.text.TextWatcher;

class QzoneTextWatcher implements TextWatcher {

    final QzonePost post;

    QzoneTextWatcher(QzonePost post) {
        this.post = post;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        int size = s.length();
        if(size > 36) {
            post.contentEdit.setText(s.toString().substring(0, 36));
        } else {
            post.statusView.setText("您还可以输入" + (36 - size) + "字");
            post.contentEdit.setSelection(post.contentEdit.getText().length());
        }
    }
}
