/*
 * Builds and shows a title-less Dialog that wraps a given view and closes when the user touches
 * outside it. show sets up the dialog, places its window with applyPosition and then displays it.
 */
package com.sollerix.huangli.view.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
	
	public static Dialog show(Context context, View view, int offsetX, int offsetY, boolean setGravity) {
		
		Dialog dialog = new Dialog(context);
		
		// Android requires window features to be requested before setContentView, so this must
		// stay first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		applyPosition(dialog, offsetX, offsetY, setGravity);
		dialog.show();
		
		return dialog;
	}

	private static void applyPosition(Dialog dialog, int offsetX, int offsetY, boolean setGravity) {
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams p = window.getAttributes();
		
		// With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner; without it,
		// they shift the window relative to its existing gravity.
		if(setGravity) {
			p.gravity = Gravity.TOP | Gravity.LEFT;
		}
		p.x = offsetX;
		p.y = offsetY;
		dialog.onWindowAttributesChanged(p);
	}


}
