/*
 * Decides what a tap on the account action view does, using the account read from
 * owner.accountStore on each tap. If getGoogleAccountState returns 2, a dialog opens: its amend
 * button calls bindGoogleAccount and its clear button calls syncAccount(true). Any other state
 * calls bindGoogleAccount at once. An account with no positive user id, or flagged by
 * isInitAccount, reaches this check only if getWeiboId is non-empty. Otherwise it gets a sign-in
 * prompt instead.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;

class AccountActionClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    AccountActionClickListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        AccountInfo accountInfo = owner.accountStore.getAccount();

        // 还没有365账户的信息
        if (accountInfo.getUserId() <= 0 || accountInfo.isInitAccount()) {
            // A null or empty id from getWeiboId sends an unregistered or initial account to the
            // sign-in prompt below, not to any binding step.
            String weiboId = accountInfo.getWeiboId();
            if (weiboId != null && weiboId.length() > 0) {
                // Only state 2 opens the dialog. For example, state 0 goes straight to
                // bindGoogleAccount.
                if (accountInfo.getGoogleAccountState() == 2) {
                    // 已绑定google帐号，提供重新绑定或清除
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(R.string.title_google_account_binding)
                            .setMessage(
                                    owner.getString(R.string.msg_synced_account_1)
                                            + accountInfo.getGoogleAccount()
                                            + owner.getString(R.string.msg_synced_account_2))
                            .setPositiveButton(R.string.button_amend,
                                    new AccountActionUnbindListener(this))
                            .setNegativeButton(R.string.button_clear,
                                    new AccountActionClearListener(this))
                            .show();
                } else {
                    owner.bindGoogleAccount();
                }
            } else {
                // The positive button opens the setup screen with request code 2. The negative
                // button opens the pre-login screen with request code 5, which the owner then gets
                // back with the result.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle(R.string.title_bind_third_account)
                        .setMessage(2131165519)
                        .setPositiveButton(R.string.button_sign_in,
                                new AccountActionSetupListener(this))
                        .setNegativeButton(R.string.button_later,
                                new AccountActionPreLoginListener(this))
                        .show();
            }
        } else if (accountInfo.getUserId() > 0) {
            // A registered account, for example user id 42 with state 2, gets the same dialog
            // text. Its renew and reset listeners call the same owner methods as the unbind and
            // clear ones.
            if (accountInfo.getGoogleAccountState() == 2) {
                // 已绑定google帐号，提供重新绑定或清除
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle(R.string.title_google_account_binding)
                        .setMessage(
                                owner.getString(R.string.msg_synced_account_1)
                                        + accountInfo.getGoogleAccount()
                                        + owner.getString(R.string.msg_synced_account_2))
                        .setPositiveButton(R.string.button_amend,
                                new AccountActionRenewListener(this))
                        .setNegativeButton(R.string.button_clear,
                                new AccountActionResetListener(this))
                        .show();
            } else {
                owner.bindGoogleAccount();
            }
        } else {
            // show prompt here
            Toast.makeText(owner, R.string.loading_authentication,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
