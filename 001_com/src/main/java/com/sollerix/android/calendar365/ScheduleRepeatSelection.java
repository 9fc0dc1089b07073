/*
 * Shows a list of repeat options for a schedule. onCreate takes the skin and the "type" extra into
 * repeatType, then fills a LinearLayoutForListView from a RepeatOptionAdapter with a click
 * listener. It also sets up a title bar with a back button and a hidden right button.
 * onThemeChanged repaints the backgrounds, repeats the header setup and makes the list rebuild its
 * rows with the current skin.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class ScheduleRepeatSelection extends ThemeActivity {
    LinearLayoutForListView repeatList;
    /**
     * Stays 0 when the intent carries no extras.
     */
    int repeatType;
    SkinManager theme;

    private void initRepeatList() {
        repeatList = (LinearLayoutForListView) findViewById(R.id.repeat_option_list);
        repeatList.setOnItemClickLinstener(new RepeatItemClickListener(this));
        repeatList.setAdapter(new RepeatOptionAdapter(this, this));
        initHeaderButtons();
    }

    private void initHeaderButtons() {
        ImageView rightButton = (ImageView) findViewById(R.id.title_right_image);
        rightButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));

        ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));
        rightButton.setVisibility(View.GONE);

        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_bar_arrow_white));
        backButton.setOnClickListener(new RepeatSelectionCancelListener(this));
    }

    @Override
    protected void onThemeChanged() {
        ((ScrollView) findViewById(R.id.schedule_content_layout)).
                setBackgroundDrawable(theme.getDrawable2(R.drawable.bg));
        ((RelativeLayout) findViewById(R.id.titlelayout)).
                setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
        ((Button) findViewById(R.id.title)).
                setTextColor(theme.getColorStateList2(R.color.title_button_text_color));
        // The header setup is repeated so the button backgrounds and back arrow come from the new
        // skin; fillViews then rebuilds the option rows.
        initHeaderButtons();
        repeatList.setTheme(theme);
        repeatList.fillViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        setContentView(R.layout.schedule_repeat_select);
        // The skin is read before initRepeatList because initHeaderButtons draws the header
        // buttons from it.
        theme =SkinManager.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            repeatType = bundle.getInt("type");
        }
        initRepeatList();
        super.onCreate(savedInstanceState);
    }
}
