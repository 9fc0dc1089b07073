/*
 * Hint screen that shows a fixed bind message in the header's title button, with the left nav
 * button hidden and the right one closing the screen through BindHintCloseListener. onThemeChanged
 * sets the header background, the back icon, and the message text and color.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class BindHint extends ThemeActivity {

  private TextView messageView;
  private View progressView;
  private View closeButton;
  private RelativeLayout container;
  SkinManager theme;

  @Override
  protected void onThemeChanged() {

    container
        .setBackgroundDrawable(theme
            .getDrawable2(R.drawable.calendar_bar_bg));
    
    ((ImageView)closeButton).setImageDrawable(theme.getDrawable2(R.drawable.btn_back));

    messageView.setText(getString(R.string.bind_hint_msg));
    messageView.setTextColor((theme.getColorStateList2(R.color.calendar_title_color)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.bind_hint_layout);

    // Builds its own SkinManager rather than using getInstance as the sibling screens do.
    theme = new SkinManager(this);
    progressView = findViewById(R.id.calendar_nav_btn_left);
    progressView.setVisibility(View.GONE);

    closeButton = findViewById(R.id.calendar_nav_btn_right);
    closeButton.setOnClickListener(new BindHintCloseListener(this));

    messageView = (TextView) findViewById(R.id.calendar_title);
    // The title button only displays the message, so clicks on it are turned off.
    messageView.setClickable(false);
    
    container = (RelativeLayout) findViewById(R.id.calendar_header);

    // Called after container, closeButton and messageView are assigned, all of which
    // onThemeChanged dereferences.
    super.onCreate(savedInstanceState);
  }
}
