/*
 * Lets the user browse directories under a fixed root, beginning at a path taken from the
 * launching intent. onCreate reads the start_path extra, initViews builds the views and buttons,
 * and initStartPath settles on a start directory that loadDirectory then lists. loadDirectory
 * rebuilds two lists row for row: displayNames feeds the adapter, and filePaths holds the path
 * behind each row. returnResult packs fileName and filePath into a result intent, and
 * onThemeChanged restyles the same views from SkinManager.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDialog extends ThemeActivity
{
  /**
   * Root of browsing: paths under it are shown relative to it, and loadDirectory offers a jump
   * back to it from other directories.
   */
  private String rootPath = "/system/media/audio";
  private TextView pathText;
  private ListView fileListView;
  private String separator = "/";
  String fileName = "";
  String filePath = "";
  /**
   * displayNames and filePaths always have the same length, and row i of the list shows
   * displayNames[i] and stands for filePaths[i].
   */
  private List displayNames = null;
  List filePaths = null;
  /**
   * Null when the intent has no start_path extra; initStartPath handles null, empty, directory and
   * file paths.
   */
  private String startPath = "";
  private SkinManager themeManager;
  
  AdapterView.OnItemClickListener itemClickListener = new FileListItemClickListener(this);

  /**
   * Builds the result from whatever fileName and filePath hold at call time; it sets the result
   * but does not finish the activity.
   */
  void returnResult(int resultCode)
  {
    Intent intent = new Intent();
    intent.putExtra("file_path", this.filePath);
    intent.putExtra("file_name", this.fileName);
    setResult(resultCode, intent);
  }

  void loadDirectory(String path)
  {
    // Shows the path relative to the root: with the root /system/media/audio, .../audio/ringtones
    // becomes /ringtones, and the root itself becomes /.
    this.pathText.setText(getString(R.string.current_path) + ": " + path.replace(this.rootPath + "/", "/").replace(this.rootPath, "/"));

    // Both lists are replaced rather than cleared, so each call rebuilds every row from scratch.
    this.displayNames = new ArrayList();
    this.filePaths = new ArrayList();
    File f = new File(path);
    File[] files = f.listFiles(new FileListFilter(this));
    // The comparison is exact, so only the root written without a trailing separator skips the two
    // navigation rows (root first, then parent).
    if (!path.equals(this.rootPath))
    {
      this.displayNames.add(getString(R.string.root_path) + " " + this.separator);
      this.filePaths.add(this.rootPath + this.separator);
      this.displayNames.add(getString(R.string.root_parent));
      this.filePaths.add(f.getParent());
    }
    // listFiles returns null for missing or unreadable directories
    if (files != null)
    {
      for (File file : files)
      {
      	this.displayNames.add(file.getName());
        this.filePaths.add(file.getPath());
      }
    }
    // The adapter receives only the names, and the click listener is attached again with each new
    // adapter.
    this.fileListView.setAdapter(new FileListAdapter(this, this, this.displayNames));
    this.fileListView.setOnItemClickListener(this.itemClickListener);
  }

  int accentColor;
  private void initViews()
  {
	setContentView(R.layout.file_dialog_main);
	
	themeManager = SkinManager.getInstance(this);
	accentColor = themeManager.getColorStateList2(R.color.theme_accent_color).getDefaultColor();
	
    this.pathText = ((TextView)findViewById(R.id.path));
    this.fileListView = ((ListView)findViewById(R.id.fileList));
    initButtons();
    initStartPath();
  }

  /**
   * Null or empty goes to the root plus a separator; a path that is not an existing directory,
   * such as a file, is replaced by its parent.
   */
  private void initStartPath()
  {
    if ((this.startPath == null) || (this.startPath.equals("")))
    {
      this.startPath = (this.rootPath + this.separator);
    }
    else
    {
      File path = new File(this.startPath);
      if (!path.isDirectory()) {
        this.startPath = path.getParent();
      }
    }
    loadDirectory(this.startPath);
  }

  private void initButtons()
  {
    ((ImageView)findViewById(R.id.btn_addEvent)).setVisibility(8);

    ImageView leftButton = (ImageView)findViewById(R.id.btn_gotoToday);
    leftButton.setOnClickListener(new FileDialogCancelClickListener(this));
    
    Button title = (Button)findViewById(R.id.btn_jumpToDate);
    title.setText(R.string.sound_title);
  }
  
  /**
   * Dereferences fileListView and pathText, so it relies on initViews having run; accentColor is
   * refreshed here as well as in initViews.
   */
  @Override
  protected void onThemeChanged() {

	  ((RelativeLayout)findViewById(R.id.topMenu)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.repeat_actionbar_light_background));
	  ((Button)findViewById(R.id.btn_jumpToDate)).setTextColor(themeManager.getColorStateList2(R.color.bold_black));
	  ((ImageView)findViewById(R.id.btn_gotoToday)).setImageDrawable(themeManager.getDrawable2(R.drawable.menu_back));
	  ((ImageView)findViewById(R.id.btn_addEvent)).setImageDrawable(themeManager.getDrawable2(R.drawable.menu_add));
	  
	  Drawable selectorDrawable = themeManager.getDrawable2(R.drawable.select_light_background);
	  int dividerColor = themeManager.getColorStateList2(R.color.half_alpha_black).getDefaultColor();
	  accentColor = themeManager.getColorStateList2(R.color.theme_accent_color).getDefaultColor();
	  fileListView.setSelector(selectorDrawable);
	  fileListView.setDivider(new ColorDrawable(dividerColor));
	  fileListView.setDividerHeight(1);
	  fileListView.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.repeat_light_background));
	  pathText.setTextColor(themeManager.getColorStateList2(R.color.alpha_black));
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Intent startIntent = getIntent();
    // startPath becomes null when the extra is absent, which initStartPath treats like an empty
    // path.
    if (startIntent != null)
    	startPath = startIntent.getStringExtra("start_path");
    // Must come after reading the extra, because initViews ends by loading the start directory.
    initViews();
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    // Returning false keeps the options menu from being shown.
    return false;
  }  
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    // Back finishes without calling returnResult, so no result intent is set on this path.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
