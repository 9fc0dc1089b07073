/*
 * Dropdown of five sort options placed under an anchor view. The constructor reads the saved
 * sortWay, binds each option's handler and title, then sizes and positions the window against the
 * anchor. Each click goes to the optional SortDialogListener and then cancels the dialog. Options
 * one to three call onOptionOne, onOptionTwo and onOptionThree. Options four and five call
 * onOptionOneWith and onOptionTwoWith, and whichever one matches sortWay gets the arrow icon.
 */
package com.sollerix.birthday.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.birthday.R;

public class SortDialog extends Dialog {

    private Context context;
    private View anchor;
    SortDialogListener listener = null;
    private Resources resources;
    /**
     * Read once in the constructor: 0 marks option four, 1 marks option five, and any other value
     * marks neither.
     */
    private int sortWay;

    public SortDialog(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903085);
        setCanceledOnTouchOutside(true);
        // FLAG_ALT_FOCUSABLE_IM inverts how the window's focusability relates to the input method.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        resources = context.getResources();
        // Mode 0 is private; with no stored value, sortWay defaults to 0, which marks option four.
        SharedPreferences pref = context.getSharedPreferences("birthday", 0);
        sortWay = pref.getInt("sortWay", 0);
        // layoutWindow must run after sortWay is set, because the option binders read it.
        layoutWindow();
    }

    private void bindFirstOption() {
        View option1 = findViewById(R.id.option_1);
        option1.setOnClickListener(new SortFirstClickListener(this));
        TextView optionOne = (TextView)option1.findViewById(R.id.title);
        optionOne.setTextSize(15);
        optionOne.setText(2131165184);
    }

    private void bindSecondOption() {
        View option2 = findViewById(R.id.option_2);
        option2.setOnClickListener(new SortSecondClickListener(this));
        TextView optionTwo = (TextView)option2.findViewById(R.id.title);
        optionTwo.setTextSize(15);
        optionTwo.setText(2131165185);
    }

    private void bindThirdOption() {
        View option3 = findViewById(R.id.option_3);
        View divider = findViewById(R.id.divider);
        // Option three and its divider are forced visible here, while the other options keep the
        // visibility the layout gives them.
        divider.setVisibility(View.VISIBLE);
        option3.setVisibility(View.VISIBLE);
        option3.setOnClickListener(new SortThirdClickListener(this));
        TextView optionThree = (TextView)option3.findViewById(R.id.title);
        optionThree.setTextSize(15);
        optionThree.setText(2131165186);
    }

    private void bindFourthOption() {
        View option4 = findViewById(R.id.option_4);
        option4.setOnClickListener(new SortFourthClickListener(this));
        TextView optionFour = (TextView)option4.findViewById(R.id.title);
        optionFour.setTextSize(15);
        optionFour.setText(2131165187);
        if (sortWay == 0) {
            ImageView arrow = (ImageView)option4.findViewById(R.id.arrow);
            arrow.setImageDrawable(resources.getDrawable(2130837622));
        }
    }

    private void bindFifthOption() {
        View option5 = findViewById(R.id.option_5);
        option5.setOnClickListener(new SortFifthClickListener(this));
        TextView optionFive = (TextView)option5.findViewById(R.id.title);
        optionFive.setTextSize(15);
        optionFive.setText(2131165188);
        if (sortWay == 1) {
            ImageView arrow = (ImageView)option5.findViewById(R.id.arrow);
            arrow.setImageDrawable(resources.getDrawable(2130837622));
        }
    }

    /**
     * Each call rebinds every option with new handlers and recomputes the position from the
     * anchor's current on-screen rectangle.
     */
    public void layoutWindow() {
        bindFirstOption();
        bindSecondOption();
        bindThirdOption();
        bindFourthOption();
        bindFifthOption();
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        float density = metrics.density;
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(resources.getDrawable(2130837617));
        Drawable background = resources.getDrawable(2130837617);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window width equals the background drawable's intrinsic width in pixels, and the
        // height wraps the content.
        params.width = background.getIntrinsicWidth();
        params.dimAmount = 0.3f;
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, matching the global
        // coordinates of the anchor rectangle.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Centres the popup under the anchor. Example: anchor left 100, right 300 and width 240
        // give x = 200 - 120 = 80; width / 2 is integer division.
        params.x = (int)((anchorRect.right + anchorRect.left) / 2f - params.width / 2);
        // Raises the popup 25 dp into the anchor. Example: bottom 400 at density 2 gives y = 400 -
        // 50 = 350.
        params.y = (int)(anchorRect.bottom - density * 25);
        dialogWindow.setAttributes(params);
        // Dims what lies behind the popup by the dimAmount of 0.3 set above.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setListener(SortDialogListener l) {
        listener = l;
    }
}
