/*
 * Opens the weekday picker as a four-column grid of days in an untitled, dimmed dialog. The dialog
 * is sized to its background image and placed under the tapped view. Taps toggle days through the
 * item listener, and cancelling the dialog applies the choice.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

class RepeatDaysPickerClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

    RepeatDaysPickerClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.repeat_days_picker);
        dialog.setCanceledOnTouchOutside(true);

        GridView gv = (GridView) dialog.findViewById(R.id.repeat_weekdays);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(4);
        gv.setPadding(10, 15, 10, 10);
        gv.setAdapter(new RepeatDaysAdapter(screen, screen));
        gv.setOnItemClickListener(new DayItemClickListener2(this));

        // Only the density of these metrics is used, to turn dp offsets into pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = screen.getApplicationContext().getResources()
                .getDisplayMetrics();
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(screen.themeManager
                .getDrawable(R.drawable.calendar_picker_bg)); // 设置背景颜色  
        Drawable backDrawable = screen.themeManager
                .getDrawable(R.drawable.calendar_picker_bg);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes the drawable's intrinsic size, so the dialog is exactly as large as its
        // background.
        params.height = backDrawable.getIntrinsicHeight();
        params.width = backDrawable.getIntrinsicWidth();
        params.dimAmount = 0.3f;

        // position the picker just below the clicked view
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // With left-top gravity, x and y count from the screen's top-left corner. x is the view's
        // center minus 144 dp, and y is 20 dp above its bottom. At density 2, a view spanning 100
        // to 300 with bottom 500 gives x = 200 - 288 = -88 and y = 460.
        params.x = (int) ((float) (rect.right + rect.left) / 2
                - 144 * metrics.density);
        params.y = (int) ((float) rect.bottom - 20 * metrics.density);
        window.setAttributes(params);
        window.setAttributes(params);
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);// dialog从上弹出
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        dialog.setOnCancelListener(new DayPickerCancelListener(this));
    }
}
