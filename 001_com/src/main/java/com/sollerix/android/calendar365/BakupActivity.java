/*
 * Backup-and-restore screen with two buttons: restore goes to BackupClickListener and backup to
 * BackupOpenPcsListener, and the title bar shows a fixed title and a single close button.
 * onThemeChanged restyles the background, header, close button and both action buttons from the
 * current skin. onCreate assigns the two buttons before super.onCreate, because onThemeChanged
 * uses them.
 */
package com.sollerix.android.calendar365;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class BakupActivity extends ThemeActivity {
  private Button backupButton;
  private Button restoreButton;
  private ColorStateList textColor;

  /**
   * The left nav button is hidden and the right one closes the screen; both buttons get their look
   * later in onThemeChanged.
   */
  private void initViews(){
    ImageView tryNowButton = (ImageView) findViewById(R.id.calendar_nav_btn_left);
    tryNowButton.setVisibility(View.GONE);

    ImageView closeButton = (ImageView) findViewById(R.id.calendar_nav_btn_right);
    closeButton.setOnClickListener(new BackupCloseListener(this));

    Button title = (Button) findViewById(R.id.calendar_title);
    title.setText("备份");
  }
  
  @Override
  protected void onThemeChanged() {
    SkinManager skinManager = SkinManager.getInstance(this);
    // One color state list is fetched and shared by both action buttons.
    textColor = skinManager.getColorStateList2(R.color.text_label_normal);

    View container = findViewById(R.id.calendar_container);
    container.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.setting_bg));
    
    RelativeLayout title = (RelativeLayout) findViewById(R.id.calendar_header);
    title.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.calendar_bar_bg));
    
    Button titleText = (Button) findViewById(R.id.calendar_title);
    titleText.setTextColor(skinManager.getColorStateList2(R.color.calendar_title_color));
    
    ImageView closeButton = (ImageView) findViewById(R.id.calendar_nav_btn_right);
    closeButton.setImageDrawable(skinManager.getDrawable2(R.drawable.btn_back));
    closeButton.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.calendar_btn_background));
    
    backupButton.setTextColor(textColor);
    restoreButton.setTextColor(textColor);
    
    backupButton.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.tool_add_btn));
    restoreButton.setBackgroundDrawable(skinManager.getDrawable2(R.drawable.tool_add_btn));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.backup_restore_layout);
    initViews();

    restoreButton = (Button) findViewById(R.id.restore);
    restoreButton.setOnClickListener(new BackupClickListener(this));
    
    backupButton = (Button) findViewById(R.id.backup);
    backupButton.setOnClickListener(new BackupOpenPcsListener(this));

    // super.onCreate runs last, so the content view, the title bar and both button fields already
    // exist by then.
    super.onCreate(savedInstanceState);
  }

}
