/*
 * Login callback for QzonePost: after a successful login it reloads the stored account and puts
 * its Qzone name into the screen's account view; a failed login changes nothing.
 */
package com.sollerix.android.calendar365.util;

import com.sollerix.android.calendar365.entities.AccountInfo;

class QzoneResultCallback implements LoginCallback {

    final QzonePost post;

    QzoneResultCallback(QzonePost post) {
        this.post = post;
    }

    @Override
    public void onResult(boolean loginSuccess) {
        if (loginSuccess) {
            AccountInfo accountInfo = post.accountManager.getAccount();
            post.accountView.setText(accountInfo.getQqZoneName());
        }
    }

}
