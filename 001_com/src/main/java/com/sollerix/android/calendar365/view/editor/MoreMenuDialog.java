/*
 * A floating menu dialog placed relative to an anchor view. The constructor configures the window
 * and then calls setupWindow, which wires and themes every button and positions the window from
 * the anchor's on-screen bounds. Four buttons pass this dialog to a listener held in a package
 * field, if one is set, and then cancel it. Those fields are read only at click time, so setting a
 * listener after construction still takes effect. The quit button uses ConfirmClickListener
 * instead.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.theme.SkinManager;

import java.util.List;

public class MoreMenuDialog extends Dialog {
	private Context context;
	private View anchorView;
	private SkinManager themeHelper;
	private int anchorOffset;

	public MoreMenuDialog(Context context, View anchorView, int anchorOffset) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.anchorOffset = anchorOffset;
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_float_view);
		setCanceledOnTouchOutside(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		themeHelper = SkinManager.getInstance(context);
		// Must run after themeHelper is assigned, because every button setup reads drawables from
		// it.
		setupWindow();
	}

	/**
	 * Each init method finds its button, attaches a click listener holding this dialog, sets the
	 * 15sp label and applies the themed pressed-state icon.
	 */
	private void initTopButton() {
		View refreshButton = findViewById(R.id.menu_first_button);
		refreshButton.setOnClickListener(new FirstOptionClickListener(this));
		TextView refreshText = (TextView) refreshButton
				.findViewById(R.id.item_name);
		refreshText.setTextSize(15f);
		refreshText.setText(R.string.sync_now2);
		ImageView refreshIcon = (ImageView) refreshButton
				.findViewById(R.id.item_image);
		refreshIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.bg_menu_press));
	}

	private void initMiddleButton() {
		View exportBtn = findViewById(R.id.menu_second_btn);
		exportBtn.setOnClickListener(new SecondOptionClickListener(this));
		TextView refreshText = (TextView) exportBtn
				.findViewById(R.id.item_name);
		refreshText.setTextSize(15f);
		refreshText.setText(R.string.menu_dialog_second_btn);
		ImageView refreshIcon = (ImageView) exportBtn
				.findViewById(R.id.item_image);
		refreshIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.bg_menu_press));
	}

    private void initCalendarButton() {
        View calButton = findViewById(R.id.menu_cal_button);
        // The calendar button and its divider appear only when more than one editable calendar
        // exists; with zero or one, both are hidden.
        if (this.hasMultipleCalendars()) {
            findViewById(R.id.item_divider_1).setVisibility(View.VISIBLE);
            calButton.setVisibility(View.VISIBLE);
            calButton.setOnClickListener(new ThirdOptionClickListener(this));
            TextView text = (TextView) calButton.findViewById(R.id.item_name);
            text.setTextSize(15f);
            text.setText(R.string.menu_dialog_cal_btn);
            ImageView icon = (ImageView) calButton.findViewById(R.id.item_image);
            icon.setImageDrawable(themeHelper.getDrawable2(R.drawable.bg_menu_press));
        } else {
            findViewById(R.id.item_divider_1).setVisibility(View.GONE);
            calButton.setVisibility(View.GONE);
        }
    }

    /**
     * Queries ScheduleDao each time it is called; an empty or single-entry list gives false.
     */
    private boolean hasMultipleCalendars() {
        ScheduleDao dao = new ScheduleDao(this.context);
        List<?> cals = dao.getEditableCalendars();
        return cals.size() > 1;
    }

	private void initBottomButton() {
		View exportButton = findViewById(R.id.menu_project_button);
		exportButton.setOnClickListener(new FourthOptionClickListener(this));
		TextView exportText = (TextView) exportButton
				.findViewById(R.id.item_name);
		exportText.setTextSize(15f);
		exportText.setText(R.string.menu_dialog_project_btn);
		ImageView exportIcon = (ImageView) exportButton
				.findViewById(R.id.item_image);
		exportIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.bg_menu_press));
	}

	/**
	 * Unlike the other buttons, this one is bound to ConfirmClickListener rather than to one of
	 * this dialog's listener fields.
	 */
	private void initLastButton() {
		View refreshButton = findViewById(R.id.menu_quit_button);
		refreshButton.setOnClickListener(new ConfirmClickListener(this));
		TextView refreshText = (TextView) refreshButton
				.findViewById(R.id.item_name);
		refreshText.setTextSize(15f);
		refreshText.setText(R.string.menu_dialog_quit_btn);
		ImageView refreshIcon = (ImageView) refreshButton
				.findViewById(R.id.item_image);
		refreshIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.bg_menu_press));

	}

	public void setupWindow() {
		initTopButton();
		initMiddleButton();
        initCalendarButton();
		initBottomButton();
		initLastButton();
		findViewById(R.id.item_divider_0).setBackgroundDrawable(
				themeHelper.getDrawable2(R.drawable.divider_vertical_popout));
		findViewById(R.id.item_divider_1).setBackgroundDrawable(
				themeHelper.getDrawable2(R.drawable.divider_vertical_popout));
        findViewById(R.id.item_divider_2).setBackgroundDrawable(
                themeHelper.getDrawable2(R.drawable.divider_vertical_popout));
		findViewById(R.id.item_divider_3).setBackgroundDrawable(
				themeHelper.getDrawable2(R.drawable.divider_vertical_popout));

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();

		Window window = getWindow();
		window.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.bg_quit_button));

		Drawable bg = themeHelper.getDrawable2(R.drawable.bg_quit_button);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is one and a half times the background's intrinsic width, and height follows the
		// content.
		lp.width = (int) (1.5 * bg.getIntrinsicWidth());
		// The 0.3 dim takes effect only because FLAG_DIM_BEHIND is added after the attributes are
		// set.
		lp.dimAmount = 0.3f;

		Rect rect = new Rect();
		anchorView.getGlobalVisibleRect(rect);
		// With TOP|LEFT gravity, lp.x and lp.y are offsets from the screen's top-left corner.
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		// Centre of the anchor minus anchorOffset dp: an anchor spanning 100 to 200 px with offset
		// 50 at density 2 gives 150 - 100 = 50. The window top sits 25 dp above the anchor's
		// bottom edge.
		int x = (int) ((rect.right + rect.left) / 2.0f - anchorOffset
				* dm.density);
		int y = (int) (rect.bottom - 25 * dm.density);
		lp.x = x;
		lp.y = y;

		window.setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Any listener may stay null; the matching click listener then only cancels the dialog.
	 */
	OnDialogSelectListener firstListener = null;
	OnDialogDismissListener secondListener = null;
    OnDialogConfirmListener thirdListener = null;
	OnDialogCancelListener fourthListener = null;
	OnDialogShowListener fifthListener = null;

    public void setThirdListener(OnDialogConfirmListener newListener) {
        this.thirdListener = newListener;
    }

	public void setFourthListener(OnDialogCancelListener newListener) {
        this.fourthListener = newListener;
    }

	public void setSecondListener(OnDialogDismissListener newListener) {
        this.secondListener = newListener;
    }

	public void setFifthListener(OnDialogShowListener newListener) {
        this.fifthListener = newListener;
    }

	public void setFirstListener(OnDialogSelectListener newListener) {
		this.firstListener = newListener;
	}
}
