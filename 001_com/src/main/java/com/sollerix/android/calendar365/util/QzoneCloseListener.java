/*
 * Click handler that only closes the QzonePost screen it holds, by calling its finishActivity.
 */
package com.sollerix.android.calendar365.util;

import android.view.View;

class QzoneCloseListener implements View.OnClickListener {

    final QzonePost post;

    QzoneCloseListener(QzonePost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        post.finishActivity();
    }

}
