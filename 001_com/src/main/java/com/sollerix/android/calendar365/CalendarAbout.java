/*
 * Builds the about screen. initViews inflates the layout and loads five menu icons, a text color
 * and a row background from SkinManager. It then reads the distribution channel from manifest
 * meta-data to decide whether a store row is shown, and finally fills the menu list and the title
 * bar. The icon, color and background fields are package-private, so the adapter and listeners
 * that receive this activity can reach them. onThemeChanged reloads the same skin resources into
 * those fields and redraws the list, and it dereferences fields that only initViews sets.
 */
package com.sollerix.android.calendar365;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

public class CalendarAbout extends ThemeActivity {
    /**
     * Custom linear layout used as the menu list; setupListView gives it the adapter and the item
     * click listener, and onThemeChanged re-themes it.
     */
    private LinearLayoutForListView listView;

    String[] menuTitles;

    private CalendarAboutAdapter adapter;

    /**
     * Five slots, filled in the same order in initViews and in onThemeChanged; a change to their
     * order or count must be made in both places.
     */
    Drawable[] menuIcons;
    ColorStateList textColors;
    Drawable backgroundDrawable;
    Drawable imageDrawable;

    /**
     * Created during construction with this activity, before any view exists; setupListView
     * attaches it to the list.
     */
    View.OnClickListener itemClickListener = new CalendarAboutItemClickListener(this);
    View.OnTouchListener touchListener = new CalendarAboutTouchListener(this);

    private void initViews() {
        setContentView(R.layout.activity_calendar_about);
        SkinManager manager = SkinManager.getInstance(this);
        menuIcons = new Drawable[5];
        menuIcons[0] = manager.getDrawable2(R.drawable.ic_phone);
        menuIcons[1] = manager.getDrawable2(R.drawable.ic_message);
        menuIcons[2] = manager.getDrawable2(R.drawable.ic_weibo);
        menuIcons[3] = manager.getDrawable2(R.drawable.ic_weixin);
        menuIcons[4] = manager.getDrawable2(R.drawable.ic_wap);
        textColors = manager.getColorStateList2(R.color.high_light_text_color);
        listView = (LinearLayoutForListView)findViewById(R.id.list_view);
        backgroundDrawable = manager.getDrawable2(R.drawable.ic_more_section_bg_middle);

        // Stays null if the package lookup fails, which leaves the channel at its default below.
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Distribution channel from the manifest meta-data; some channels get a store entry
        String umeng_string = "test";
        // If the lookup failed, the channel stays "test" and neither store row is shown. With no
        // UMENG_CHANNEL entry, String.valueOf yields the text "null", with the same result.
        if (appInfo != null)
            umeng_string = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));

        // Both channel branches reuse the single layout_91 row and change only its icon, label and
        // click listener; since the channel is one string, at most one branch runs.
        if (umeng_string.equals("91")) {
            View layout91 = findViewById(R.id.layout_91);
            layout91.setVisibility(View.VISIBLE);
            TextView textView = (TextView) layout91.findViewById(R.id.title);
            ImageView m91LogoImage = (ImageView) layout91
                    .findViewById(R.id.menu_icon);
            m91LogoImage.setImageResource(R.drawable.ic_label_download91);
            textView.setText("91助手");
            textView.setTextColor(manager.getColorStateList2(R.color.high_light_text_color));
            layout91.setBackgroundDrawable(manager.getDrawable2(
                    R.drawable.section_item_bg));
            layout91.setOnClickListener(new Download91Listener(this));
        }

        if (umeng_string.equals("hiapk")) {
            View layout91 = findViewById(R.id.layout_91);
            layout91.setVisibility(View.VISIBLE);
            TextView textView = (TextView) layout91.findViewById(R.id.title);
            ImageView m91LogoImage = (ImageView) layout91
                    .findViewById(R.id.menu_icon);
            m91LogoImage.setImageResource(R.drawable.ic_label_hiapk);
            textView.setText("安卓市场");
            textView.setTextColor(manager.getColorStateList2(R.color.high_light_text_color));
            layout91.setBackgroundDrawable(manager.getDrawable2(
                    R.drawable.section_item_bg));
            layout91.setOnClickListener(new HiapkDownloadListener(this));
        }

        // The layout_bds row is made visible for every channel and, unlike the store row, gets no
        // click listener here.
        View layoutBds = findViewById(R.id.layout_bds);
        layoutBds.setVisibility(View.VISIBLE);
        TextView textView = (TextView) layoutBds.findViewById(R.id.title);
        ImageView m91LogoImage = (ImageView) layoutBds
                .findViewById(R.id.menu_icon);
        m91LogoImage.setImageResource(R.drawable.ic_label_bds);
        textView.setText("百度云提供技术支持");
        textView.setTextColor(manager.getColorStateList2(R.color.high_light_text_color));
        layoutBds.setBackgroundDrawable(manager.getDrawable2(
                R.drawable.section_item_bg));

        // Must run after listView is looked up above, because setupListView sets the adapter and
        // click listener on it.
        setupListView();
        setupBottomBar();
    }

    private void setupListView() {
        // Titles are loaded before the adapter is created and set on the list.
        menuTitles = getResources().getStringArray(R.array.about);
        adapter = new CalendarAboutAdapter(this, this);
        listView.setOnItemClickLinstener(itemClickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Hides the secondary bar background image, wires the back arrow to CalendarAboutBackListener
     * and titles the bar with the about string.
     */
    private void setupBottomBar() {
        ImageView imageView = ((ImageView) findViewById(R.id.secondary_bar_background));
        imageView.setVisibility(View.GONE);

        ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
        backButton.setOnClickListener(new CalendarAboutBackListener(this));

        Button btnTitle = ((Button) findViewById(R.id.secondaryBarTitle));
        btnTitle.setText(getResources().getString(R.string.about_calendar));
    }

    /**
     * Reapplies the current skin to the backgrounds and text colors. It then reloads menuIcons,
     * textColors and backgroundDrawable with the same resource ids as initViews, pushes the skin
     * into the list with setTheme, rebuilds its rows with fillViews and notifies the adapter. It
     * dereferences listView and adapter, so initViews must have run first.
     */
    @Override
    protected void onThemeChanged() {
        SkinManager manager = SkinManager.getInstance(this);

        findViewById(R.id.body_linear_layout).setBackgroundDrawable(manager.getDrawable2(R.drawable.win_body_bg));
        RelativeLayout secondaryBarLayout = (RelativeLayout)findViewById(R.id.secondary_Bar);
        secondaryBarLayout.setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_bg));

        // secondaryBarTitle
        Button btnTitle = ((Button) findViewById(R.id.secondaryBarTitle));
        btnTitle.setTextColor(manager.getColorStateList2(R.color.button_text_color));

        ImageView backButton = (ImageView) findViewById(R.id.title_bar_back_button);
        backButton.setImageDrawable(manager.getDrawable2(R.drawable.back_button));
        backButton.setBackgroundDrawable(manager.getDrawable2(R.drawable.secondary_bar_button_background));

        ImageView versionImage = (ImageView)findViewById(R.id.version_image);
        versionImage.setImageDrawable(manager.getDrawable2(R.drawable.ic_about_logo));

        TextView textView = (TextView) findViewById(R.id.versionname);
        textView.setTextColor(manager.getColorStateList2(R.color.about_title_color));

        textView = (TextView) findViewById(R.id.copyright);
        textView.setTextColor(manager.getColorStateList2(R.color.text_hint_color));

        textView = (TextView)findViewById(R.id.configuration);
        textView.setTextColor(manager.getColorStateList2(R.color.about_configuration_color));

        menuIcons[0] = manager.getDrawable2(R.drawable.ic_phone);
        menuIcons[1] = manager.getDrawable2(R.drawable.ic_message);
        menuIcons[2] = manager.getDrawable2(R.drawable.ic_weibo);
        menuIcons[3] = manager.getDrawable2(R.drawable.ic_weixin);
        menuIcons[4] = manager.getDrawable2(R.drawable.ic_wap);
        textColors = manager.getColorStateList2(R.color.high_light_text_color);
        backgroundDrawable = manager.getDrawable2(R.drawable.ic_more_section_bg_middle);

        listView.setTheme(manager);
        listView.fillViews();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * requestWindowFeature has to come before setContentView, which initViews calls; initViews
     * itself runs before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
