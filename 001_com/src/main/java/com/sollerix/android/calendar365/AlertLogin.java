/*
 * Shows a small login prompt for the stored account: it displays the account's name taken from
 * AccountControl and wires a login button to LoginClickListener, which is given this activity.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

public class AlertLogin extends Activity {
  private AccountInfo account;
  private Button loginButton;

  TextView nameView;
  EditText inputField;
  AccountControl accountHelper;

  /**
   * Built in the field initializer, before onCreate, so it already exists when initViews attaches
   * it.
   */
  private View.OnClickListener clickListener = new LoginClickListener(this);

  private void initViews() {
    nameView = (TextView)findViewById(R.id.edit_name);
    inputField = (EditText)findViewById(R.id.edit_content);
    loginButton = (Button)findViewById(R.id.edit_btn_login);
    accountHelper = new AccountControl(this);
    account = accountHelper.getAccount();

    nameView.setText(account.getName());
    loginButton.setOnClickListener(clickListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Android requires requestWindowFeature to run before setContentView for the feature to take
    // effect.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.edit_login_activity);
    initViews();
  }

}
