/*
 * Builds and shows a post dialog from a layout. It fills in the account name, hides one view when
 * doubleWeibo is false and attaches a remaining-character watcher to the content field. It wires
 * the cancel and post buttons to the dialog, pre-fills the content and returns the static posted
 * flag. startUpload runs a FollowWeiboTask with the given context.
 */
package com.sollerix.android.calendar365.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class WeiboPostDialog
{
	/**
	 * This is static, so every dialog shares one flag, and each call to showPostDialog resets it.
	 */
	public static boolean posted = false;

	public static boolean showPostDialog(Context context, String accountName, String initContent, boolean doubleWeibo) {
		System.out.println("The post Weibo");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(2130903221, null);

		TextView remainWordView = (TextView)view.findViewById(2131100378);

		if (!doubleWeibo) {
			view.findViewById(2131100380).setVisibility(8);
		}
		CheckBox followCheckBox = (CheckBox)view.findViewById(2131100381);
		((TextView)view.findViewById(2131100377)).setText(accountName);

		EditText contentEdit = (EditText)view.findViewById(2131099710);
		// The watcher is attached before the initial setText, so the pre-filled content also
		// passes through it.
		contentEdit.addTextChangedListener(new WeiboTextWatcher(contentEdit, remainWordView));

		builder.setTitle(2131165421).setView(view);
		AlertDialog dialog = builder.create();
		final Button postButton = (Button)view.findViewById(2131100382);
		Button cancelButton = (Button)view.findViewById(2131100383);

		posted = false;
		// The post is answered after this returns, so the result here is always false; a context
		// that listens hears when the dialog closes and reads posted then.
		if (context instanceof DialogInterface.OnDismissListener)
			dialog.setOnDismissListener((DialogInterface.OnDismissListener) context);
		cancelButton.setOnClickListener(new DismissDialogListener(dialog));
		// Both listeners get the dialog created above, and the post listener also gets the follow
		// checkbox and the doubleWeibo choice.
		postButton.setOnClickListener(new PostWeiboClickListener(context, contentEdit, initContent, dialog, doubleWeibo, followCheckBox));

		contentEdit.setText(initContent);
		dialog.show();
		return posted;
	}

	static void startUpload(Context context) {
		FollowWeiboTask followTask = new FollowWeiboTask();
		// The context is the task's single parameter; this returns at once without waiting for the
		// task.
		followTask.execute(new Context[] { context });
	}
}
