/*
 * Caps the post editor at 140 characters and shows how many remain.
 */
package com.sollerix.android.calendar365.util;

import android.text.Editable;
import android.text.TextWatcher;

class QQWeiboTextWatcher implements TextWatcher {

    final QQWeiboPost weiboPost;

    QQWeiboTextWatcher(QQWeiboPost weiboPost) {
        this.weiboPost = weiboPost;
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
        // Over the limit, setText cuts the text and fires afterTextChanged again, and that rerun
        // updates the counter and cursor; for example 150 pasted characters become 140, then the
        // counter reads 0 left.
        if(size > 140) {
            weiboPost.contentEdit.setText(s.toString().substring(0, 140));
        } else {
            weiboPost.statusView.setText("您还可以输入" + (140 - size) + "字");
            weiboPost.contentEdit.setSelection(weiboPost.contentEdit.getText().length());
        }
    }
}
