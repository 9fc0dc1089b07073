/*
 * Shows the built-in themes as a list and switches the app's skin when one is chosen. onCreate
 * loads the entries from ThemeListLoader into themeList and binds them, through ThemeListAdapter,
 * to a LinearLayoutForListView whose item clicks go to ThemeApplyListener. When a result with
 * request code 13 comes back, the entry at selectedTheme is applied if its skin package is
 * installed or it is named default, and ThemeRegistry observers are told. onThemeChanged restyles
 * the header and list from SkinManager and keeps a drawable and two text colours in fields.
 * selectedTheme survives recreation through the saved-state bundle.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.theme.ThemeEntity;
import com.sollerix.android.calendar365.theme.ThemeListLoader;
import com.sollerix.android.calendar365.theme.ThemeRegistry;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

public class CalendarSetupTheme extends ThemeActivity {

    /**
     * Found in initViews; bindThemeList and onThemeChanged both call methods on it, so initViews
     * has to run before either.
     */
    private LinearLayoutForListView themeListView;
    private boolean restored;
    private boolean installDone;

    ThemeListAdapter themeAdapter;

    /**
     * Raw list filled by getBuiltinThemes; the cast in onActivityResult relies on its elements
     * being ThemeEntity.
     */
    List themeList;
    ThemeLoadTask installTask;
    /**
     * Index into themeList of the entry to apply: 0 on a fresh start, or read back from the bundle
     * after recreation; it must be a valid index when request 13 returns.
     */
    int selectedTheme;

    boolean loading;

    /**
     * Taken from the current skin in onThemeChanged, together with the two colours below.
     */
    Drawable themeDrawable;

    int primaryTextColor;
    int secondaryTextColor;

    private void initViews()
    {
        Button header = (Button)findViewById(R.id.headText);
        header.setText(R.string.theme_choice);
        ImageView backButton = (ImageView)findViewById(R.id.backButton);
        backButton.setOnClickListener(backClickListener);
        themeListView = (LinearLayoutForListView) findViewById(R.id.theme_list);
    }

    View.OnClickListener backClickListener = new ThemeSetupCloseListener(this);

    /**
     * Creates a new adapter over the current themeList on every call and replaces the list's
     * adapter with it.
     */
    final void bindThemeList()
    {
        themeListView.setOnItemClickLinstener(itemClickListener);
        themeAdapter = new ThemeListAdapter(this, this,themeList);
        themeListView.setAdapter(themeAdapter);
    }

    View.OnClickListener itemClickListener = new ThemeApplyListener(this);

    @Override
    protected void onThemeChanged()
    {
        SkinManager theme  = SkinManager.getInstance(this);
        ScrollView layout = (ScrollView) findViewById(R.id.settingsLayout);
        layout.setBackgroundDrawable(theme.getDrawable2(R.drawable.common_scrollview_bg));

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.year_view_top_bg));

        Button headerText = (Button) findViewById(R.id.headText);
        headerText.setTextColor(theme.getColorStateList2(R.color.day_top_text_color));

        ImageView cancelButton = (ImageView) findViewById(R.id.settingsButton);
        cancelButton.setVisibility(View.GONE);

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_button_back));
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar_icon_bg));

        themeDrawable = theme.getDrawable2(R.drawable.edit_bg);
        // getDefaultColor keeps only the colour for the default state, so pressed or selected
        // variants of these lists are dropped.
        primaryTextColor = theme.getColorStateList2(
                R.color.eventinfo_first_row_text).getDefaultColor();
        secondaryTextColor = theme.getColorStateList2(
                R.color.eventinfo_time_text).getDefaultColor();

        // setTheme comes before fillViews so the list already holds the current skin when it fills
        // its views.
        themeListView.setTheme(theme);
        themeListView.fillViews();

    }

    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Only request code 13 is handled; any other result just reaches the superclass.
            if(requestCode == 13)
            {
                ThemeListLoader loader = new ThemeListLoader(this);
                // For example, with selectedTheme 2 the third built-in entry is the one checked
                // and applied.
                ThemeEntity entity = (ThemeEntity)themeList.get(selectedTheme);

                // Switch to the selected theme once its skin is installed
                if(loader.checkSkinInstalled(entity.getPackageName())
                        || entity.getName().equals("default"))
                {
                    // Reached when the package is installed or when the entry is named default,
                    // which needs no installed package.
                    String newName = entity.getName();
                    loader.onSkinChanged(newName);
                    bindThemeList();
                    // The list is rebound and the skin manager re-initialised before the
                    // registry's observers are notified.
                    SkinManager.getInstance(getApplicationContext()).init();
                    ThemeRegistry registry = ThemeRegistry.getInstance();
                    registry.setChanged();
                    registry.notifyObservers();
                }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature has to be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_setup_layout);
        initViews();
        loading = false;
        restored = false;

        if(savedInstanceState != null)
        {
            // Keys match those written in onSaveInstanceState; a missing key reads as false or 0.
            restored = savedInstanceState.getBoolean("isSavedInstanceState");
            selectedTheme = savedInstanceState.getInt("selectTheme");
        }

        themeList = new ArrayList();
        ThemeListLoader loader = new ThemeListLoader(this);
        themeList = loader.getBuiltinThemes();
        bindThemeList();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // A task that is null or already cancelled is left alone.
        if(installTask != null && !installTask.isCancelled())
        {
            installTask.cancel(false);
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The true flag lets onCreate tell a recreation from a first start.
        outState.putBoolean("isSavedInstanceState", true);
        outState.putBoolean("doneInstall", installDone);
        outState.putInt("selectTheme", selectedTheme);
        super.onSaveInstanceState(outState);
    }

}
