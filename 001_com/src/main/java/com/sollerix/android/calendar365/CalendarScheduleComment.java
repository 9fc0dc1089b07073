/*
 * Edits a free-text description for a schedule and returns it to the caller. The text box starts
 * from the description extra. The confirm button puts the edited text back into the same intent
 * under "description" and finishes with RESULT_OK. The title bar's right icon finishes with
 * RESULT_CANCELED, and its left icon is hidden. onThemeChanged re-skins the views from
 * SkinManager.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarScheduleComment extends ThemeActivity{
	
	private void initCommentView() {
    	setContentView(R.layout.schedule_comment);

    	// Declared final so the save listener can read the edited text.
    	final EditText commentEdit = (EditText) findViewById(R.id.schedule_comment_content);
    	commentEdit.setHint(R.string.comment_content);
    	Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the box stays empty and shows the hint.
		if (bundle != null) {
			commentEdit.setText(bundle.getString("description"));
		}
		
        Button btnSave = (Button) findViewById(R.id.schedule_comment_button_ok);
        btnSave.setText(R.string.dialog_yes);
        btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reuses the starting intent, so any other extras it carried go back to the caller
				// unchanged.
				Intent intent = getIntent();
				intent.putExtra("description", commentEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
        });
        
        initTitleBar();
        
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	private void initTitleBar() {
		ImageView delete = (ImageView) findViewById(R.id.title_iv_left);
		delete.setVisibility(View.GONE);

		ImageView cancel = (ImageView) findViewById(R.id.title_iv_right);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		Button title = (Button) findViewById(R.id.title_btn);
		title.setText(getResources().getString(R.string.comment));
	}
	
	@Override
	protected void onThemeChanged() {
		SkinManager theme = SkinManager.getInstance(this);
		((LinearLayout)findViewById(R.id.content)).setBackgroundDrawable(theme.getDrawable2(R.drawable.background_content));
		((RelativeLayout)findViewById(R.id.title)).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bg));
		((Button)findViewById(R.id.title_btn)).setTextColor(theme.getColorStateList2(R.color.theme_text_color_highlighted));
		
		ImageView imageRight = (ImageView)findViewById(R.id.title_iv_right);
		imageRight.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_cancel));
		imageRight.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
		
		ImageView imageLeft = (ImageView)findViewById(R.id.title_iv_left);
		// The left icon is themed even though initTitleBar hides it.
		imageLeft.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_delete));
		
		Button save = (Button)findViewById(R.id.schedule_comment_button_ok);
		save.setBackgroundDrawable(theme.getDrawable2(R.drawable.button_bg));
		save.setTextColor(theme.getColorStateList2(R.color.theme_button_text));
		
		((RelativeLayout)findViewById(R.id.schedule_comment_top)).setBackgroundDrawable(
				theme.getDrawable2(R.drawable.button_panel_bg));
	}
	
    @Override
	public void onBackPressed() {
        super.onBackPressed();
	}
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {       
        // The feature request and content view come before super.onCreate, since features must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initCommentView();
        super.onCreate(savedInstanceState);  
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }

}
