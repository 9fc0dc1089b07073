/*
 * Builds an untitled, themed message box. Callers fill it by chaining setHeader, setMessage and
 * the two button setters. Each setter makes its part of text_message_dialog visible and returns
 * the dialog. A button tap goes through PositiveClickListener or NegativeClickListener, which call
 * the caller's listener and then cancel the dialog. Tapping the close image cancels the dialog
 * directly. The window is centred, dims what lies behind it, and is as wide as the skin's
 * background image.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;

public class MessageDialog extends Dialog {
	Context context;

	SkinManager theme;

	public MessageDialog(Context context) {
		super(context);
		this.context = context;
		theme = SkinManager.getInstance(context);
		// Android only accepts window feature requests before content is set, so this call must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.text_message_dialog);
		this.setCanceledOnTouchOutside(true);
		setupWindow();

		ImageView closeButton = (ImageView) findViewById(R.id.image_close);
		closeButton.setImageDrawable(theme.getDrawable2(R.drawable.message_close));
		closeButton.setOnClickListener(new MessageDialogCloseListener(this));
	}

	private void setupWindow() {
		Window window = this.getWindow();
		window.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.dialog_window_bg));
		// A second copy of the background drawable is fetched only to read its intrinsic width,
		// which becomes the window width in pixels.
		Drawable windowBg = theme.getDrawable2(R.drawable.dialog_window_bg);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = windowBg.getIntrinsicWidth();
		// The 0.3 dim level takes effect only because FLAG_DIM_BEHIND is added below.
		lp.dimAmount = 0.3f;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * The title view is made visible here, so a dialog without setHeader shows whatever state the
	 * layout gives it.
	 */
	public MessageDialog setHeader(String title) {
		TextView header = (TextView) findViewById(R.id.dialog_title);
		header.setVisibility(View.VISIBLE);
		header.setText(title);
		return this;
	}

	/**
	 * The listener is attached to the whole layout_right area, so a tap anywhere in it counts, not
	 * only a tap on the text.
	 */
	public MessageDialog setPositiveButton(String text, android.content.DialogInterface.OnClickListener listener) {
		View layout = findViewById(R.id.layout_right);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new PositiveClickListener(this, listener));
		TextView rightButton = (TextView) findViewById(R.id.right_button);
		rightButton.setText(text);
		rightButton.setTextColor(theme.getColorStateList2(R.color.dialog_right_button));
		rightButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.pos_button));
		return this;
	}

	public MessageDialog setMessage(String message) {
		TextView messageText = (TextView)findViewById(R.id.dialog_message);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(message);
		messageText.setTextColor(theme.getColorStateList2(R.color.dialog_message));
		return this;
	}

	public MessageDialog setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		View layout = findViewById(R.id.layout_left);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new NegativeClickListener(this, listener));
		TextView leftButton = (TextView)findViewById(R.id.left_button);
		leftButton.setText(text);
		leftButton.setTextColor(theme.getColorStateList2(R.color.dialog_left_button));
		leftButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.neg_button));
		return this;
	}
}
