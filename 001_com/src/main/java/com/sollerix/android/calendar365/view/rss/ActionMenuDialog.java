/*
 * Shows a four-entry popup menu as an untitled dialog placed near the top-left of the screen,
 * offset by the anchor view's height. The constructor loads the layout, fills the labels from a
 * string array and applies skin colors and drawables from SkinManager. Callers then attach
 * behavior through the four listener setters. Tapping outside cancels the dialog, and the window
 * dims what lies behind it.
 */
package com.sollerix.android.calendar365.view.rss;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;

public class ActionMenuDialog extends Dialog {

	private View anchorView;
	private Context context;
	private TextView firstButton;
	private TextView secondButton;
	private TextView thirdButton;
	private TextView fourthButton;
	
	SkinManager theme;

	public ActionMenuDialog(Context context, View anchor) {
		super(context);
		this.context = context;
		this.anchorView = anchor;
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.action_menu);
		this.setCanceledOnTouchOutside(true);
		// The theme must be set before setupViews, which reads colors and drawables from it.
		this.theme=SkinManager.getInstance(context);
		setupViews();
	}

	private void setupViews() {
		setupBackground();
		firstButton = (TextView) this.findViewById(R.id.firstbutton);
		secondButton = (TextView) this.findViewById(R.id.secondbutton);
		thirdButton = (TextView) this.findViewById(R.id.thirdbutton);
		fourthButton = (TextView) this.findViewById(R.id.fourthbutton);

		// The array must hold at least four entries, or reading the fourth label throws. Each tag
		// repeats its label, which a click listener can read from the view it is given.
		String[] buttons = context.getResources().getStringArray(
				R.array.rss_action_menu);
		firstButton.setText(buttons[0]);
		firstButton.setTag(buttons[0]);
		secondButton.setText(buttons[1]);
		secondButton.setTag(buttons[1]);
		thirdButton.setText(buttons[2]);
		thirdButton.setTag(buttons[2]);
		fourthButton.setText(buttons[3]);
		fourthButton.setTag(buttons[3]);
		
		firstButton.setTextColor(theme.getColorStateList2(R.color.rss_content_detail_action_text));
		secondButton.setTextColor(theme.getColorStateList2(R.color.rss_content_detail_action_text));
		thirdButton.setTextColor(theme.getColorStateList2(R.color.rss_content_detail_action_text));
		fourthButton.setTextColor(theme.getColorStateList2(R.color.rss_content_detail_action_text));
		
		Window window = this.getWindow();

		window.setBackgroundDrawable(theme.getDrawable2(R.drawable.action_menu_bg));
		WindowManager.LayoutParams wl = window.getAttributes();
		// With top-left gravity, x and y are offsets from the top-left corner: the menu sits 50
		// pixels in, and a 60-pixel-tall anchor puts it 55 pixels down.
		wl.gravity = Gravity.LEFT | Gravity.TOP;
		int x = 50;

		wl.x = x;
		wl.y = anchorView.getHeight() - 5;
		window.setAttributes(wl);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
	}

	private void setupBackground(){
		Drawable divider = theme.getDrawable2(R.drawable.action_menu_seperator);
		this.findViewById(R.id.line1).setBackgroundDrawable(divider);
		this.findViewById(R.id.line2).setBackgroundDrawable(divider);
		this.findViewById(R.id.line3).setBackgroundDrawable(divider);
	}
	/**
	 * The buttons are looked up in the constructor, so listeners can be set any time after
	 * construction.
	 */
	public void setFirstClickListener(View.OnClickListener listener){
		firstButton.setOnClickListener(listener);
	}
	public void setSecondClickListener(View.OnClickListener listener){
		secondButton.setOnClickListener(listener);
	}
	public void setThirdClickListener(View.OnClickListener listener){
		thirdButton.setOnClickListener(listener);
	}
	public void setFourthClickListener(View.OnClickListener listener){
		fourthButton.setOnClickListener(listener);
	}
	
}
