/*
 * Click handler that closes the SinaWeiboPost screen it holds by calling closeActivity, unlike
 * QQWeiboCloseListener and QzoneCloseListener, which call finishActivity.
 */
package com.sollerix.android.calendar365.util;

import android.view.View;

class SinaWeiboCloseListener implements View.OnClickListener {

    final SinaWeiboPost post;

    SinaWeiboCloseListener(SinaWeiboPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        post.closeActivity();
    }
}
