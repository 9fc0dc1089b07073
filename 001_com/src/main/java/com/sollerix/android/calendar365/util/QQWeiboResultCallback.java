/*
 * Login callback for QQWeiboPost: on success it rereads the stored account and shows its QQ weibo
 * name in the screen's account view; on failure it does nothing.
 */
package com.sollerix.android.calendar365.util;

import com.sollerix.android.calendar365.entities.AccountInfo;

class QQWeiboResultCallback implements LoginCallback {

    final QQWeiboPost post;

    QQWeiboResultCallback(QQWeiboPost post) {
        this.post = post;
    }

    @Override
    public void onResult(boolean loginSuccess) {
        if (loginSuccess) {
            AccountInfo accountInfo = post.accountManager.getAccount();
            post.accountView.setText(accountInfo.getQqWeiboName());
        }
    }
}
