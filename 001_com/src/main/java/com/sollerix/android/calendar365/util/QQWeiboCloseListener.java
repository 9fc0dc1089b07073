/*
 * Click handler that closes the QQWeiboPost screen it was built with by calling its
 * finishActivity, and does nothing else.
 */
package com.sollerix.android.calendar365.util;

import android.view.View;

class QQWeiboCloseListener implements View.OnClickListener {

    final QQWeiboPost weiboPost;

    QQWeiboCloseListener(QQWeiboPost weiboPost) {
        this.weiboPost = weiboPost;
    }

    @Override
    public void onClick(View v) {
        weiboPost.finishActivity();
    }
}
