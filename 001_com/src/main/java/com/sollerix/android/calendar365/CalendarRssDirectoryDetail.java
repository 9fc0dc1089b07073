/*
 * Detail screen for a single category: shows its name, its description and a subscribe toggle,
 * plus a paged list of the category's content. readIntent fills these from the Intent that
 * CalendarRssDirectory.openDetail builds, styles the toggle from isSubscribed, and starts
 * LoadContentTask with cityId, directoryId and listType. loadNextPage appends later pages to the
 * ContentModel's list and removes the footer once the loader reports no more pages. subscribeState
 * holds the toggle's button, its styles and the current subscription flag; the button carries it
 * in its tag for the listeners. The back key returns result 2 to the opener, with the state only
 * when the detail was opened from the directory list.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.ContentModel;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.rss.ContentListAdapter;

public class CalendarRssDirectoryDetail extends ThemeActivity {
    private ListView listView;
    private TextView nameText;
    private TextView descriptionText;
    private RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    private FrameLayout footerFrame;

    /**
     * Shared between this activity and the toggle's click listeners: the button, its two
     * backgrounds, its two text colors and the subscribed flag.
     */
    FollowButtonHolder subscribeState;

    ProgressBar loadingBar;
    ProgressBar pageLoadingBar;
    ContentListAdapter adapter;
    private View footerView;
    private int textColor;
    TextView countText;
    Long parentId;
    /**
     * Copied from the "yiguanzhu_f" extra: -2 for the subscribed grid, -3 for the recommended
     * grid, any other value for the directory list. It stays null when the extra is absent.
     */
    Long listType;
    /**
     * Index into the opener's list, echoed back on the back key so the opener can find the same
     * model.
     */
    int position;
    Toast toast;
    /**
     * The adapter is bound to this model's contents list. After setContent swaps the model,
     * loadNextPage re-points the adapter through setItems.
     */
    private ContentModel content = new ContentModel();
    private int pageIndex = 0;//内容加载页面下标为0
    boolean loading;

    SubscriptionApi loader = new SubscriptionApi();
    boolean hasMore = false;

    Long directoryId = null;
    String directoryTitle = "";
    private Long cityId = null;

    BitmapDiskCache contentList = new BitmapDiskCache();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, which initViews calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarVisibility(true);
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private SkinManager themeManager;
    private void initViews() {
        setContentView(R.layout.calendar_rss_directory_detail);
        subscribeState = new FollowButtonHolder(this);

        themeManager = SkinManager.getInstance(this);

        listView = (ListView)findViewById(R.id.rss_list);

        contentLayout = (RelativeLayout)findViewById(R.id.category_description_panel);

        nameText = (TextView)findViewById(R.id.category_text);
        descriptionText = (TextView)findViewById(R.id.category_description_text);
        rootLayout = (RelativeLayout)findViewById(R.id.category_detail_root_layout);

        footerFrame = (FrameLayout)findViewById(R.id.category_detail_add_contact);
        loadingBar = (ProgressBar)findViewById(R.id.loading);

        subscribeState.button = (Button)findViewById(R.id.category_detail_add_contact_button);
        subscribeState.defaultBackground = themeManager.getDrawable2(R.drawable.green_button_styles);
        subscribeState.activeBackground = themeManager.getDrawable2(R.drawable.grayed_button_styles);
        subscribeState.normalTextColor = themeManager.getColorStateList2(R.color.theme_swatch_2_text).getDefaultColor();
        subscribeState.activeTextColor = themeManager.getColorStateList2(R.color.theme_default_button_text).getDefaultColor();
        textColor = themeManager.getColorStateList2(R.color.theme_container_text).getDefaultColor();

        // The adapter starts on the current content list, which is the empty default model until
        // content is loaded.
        adapter = new ContentListAdapter(this,getContent().getContents());
        listView.setAdapter(adapter);


        listView.setDivider(getResources().getDrawable(R.drawable.tags_help_line));
        listView.setOnScrollListener(new DetailScrollListener(this));
        bindHeaderClicks();

        readIntent();
    }

    private void readIntent() {

        // The first call finds no footer, so this only resets state ahead of the load.
        removeFooter();
        loading = false;

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        Intent intent = getIntent();
        position = intent.getIntExtra("index", -1);

        directoryId = intent.getLongExtra("directory_id", -1);
        // Falls back to directoryId when the opener sent no "parented" extra.
        parentId = intent.getLongExtra("parented", directoryId);

        directoryTitle = intent.getStringExtra("rss_directory_title_text");
        cityId = intent.getLongExtra("city_id", -1);

        if (intent.hasExtra("yiguanzhu_f")) {
            listType = (intent.getLongExtra("yiguanzhu_f", -1));
        }
        nameText.setText(intent.getStringExtra("name"));
        String description = intent.getStringExtra("description");
        // Null and empty descriptions both produce an empty description line.
        if (description != null && !description.equals("")) {
            descriptionText.setText(description);
        } else {
            descriptionText.setText("");
        }
        subscribeState.subscribed = intent.getBooleanExtra("isSubscribed", false);
        // A subscribed category shows the unsubscribe label in the active style, and the other
        // branch shows the subscribe label in the default style; each binds the matching listener
        // field.
        if (subscribeState.subscribed) {
            subscribeState.button.setText(R.string.unsubscribe_button);
            subscribeState.button.setTextColor(subscribeState.activeTextColor);
            subscribeState.button.setBackgroundDrawable(subscribeState.activeBackground);
            subscribeState.button.setOnClickListener(unsubscribeClickListener);
        } else {
            subscribeState.button.setText(R.string.subscribe_button);
            subscribeState.button.setTextColor(subscribeState.normalTextColor);
            subscribeState.button.setBackgroundDrawable(subscribeState.defaultBackground);
            subscribeState.button.setOnClickListener(subscribeClickListener);
        }

        subscribeState.button.setTag(subscribeState);

        listView.setOnItemClickListener(new DetailItemClickListener(this));

        loadingBar.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.GONE);

        // Task arguments are, in order, cityId, directoryId and listType; listType may be null
        // here.
        new LoadContentTask(this).execute(new Long[] { cityId, directoryId, listType });
    }

    View.OnClickListener headerClickListener = new RetryClickListener3(this);

    View.OnClickListener unsubscribeClickListener = new DetailSubscribeClickListener(this);

    View.OnClickListener subscribeClickListener = new DetailUnsubscribeClickListener(this);


    /**
     * Adds the "load more" footer, whose tap loads the next page (RetryClickListener3).
     */
    final void onHasMorePages() {
        // The null check ensures only one footer view is ever added, however often this is called.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.rss_more_footer, null);
            countText = (TextView)footerView.findViewById(R.id.rss_more_text);
            pageLoadingBar = (ProgressBar)footerView.findViewById(R.id.rss_more_progress);
            footerView.setOnClickListener(headerClickListener);
            listView.addFooterView(footerView);
        }
    }


    final void loadNextPage() {
        setProgressBarIndeterminateVisibility(true);
        pageIndex++;

        // Example: listType -2 (opened from the subscribed grid) sends 1; -3 or a list row sends
        // 0.
        int listTypeInt = -2L == listType ? 1:0;

        // Requests page pageIndex + 1 right after the increment, so the first call asks for page
        // 2.
        ContentModel items = loader.listContentsByCategory(this, cityId, directoryId, listTypeInt, pageIndex + 1);
        // The footer is removed as soon as the loader says there are no more pages, while this
        // last batch is still appended.
        if (!items.isHasMore())
            removeFooter();
        getContent().getContents().addAll(items.getContents());
        // The list handed to setItems is the one just appended to.
        adapter.setItems(getContent().getContents());
        setProgressBarIndeterminateVisibility(false);
    }

    final void removeFooter() {
        // The footerView reference is kept after removal.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onThemeChanged() {
        // Restyles the header, the title, the menu bar and the root background. It re-fetches the
        // toggle button and recomputes its styles in subscribeState for later toggles.
        findViewById(R.id.fixed_head).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.actionbar_layout));

        ImageView cancelIcon = (ImageView)findViewById(R.id.button_cancel);
        cancelIcon.setImageDrawable(themeManager.getDrawable2(R.drawable.back_normal_icon));
        cancelIcon.setBackgroundDrawable(themeManager.getDrawable2(2130837684));

        ImageView doneIcon = (ImageView)findViewById(R.id.button_done);
        doneIcon.setImageDrawable(themeManager.getDrawable2(R.drawable.next_normal_icon));
        doneIcon.setBackgroundDrawable(themeManager.getDrawable2(2130837684));

        Button btnTitle = (Button)findViewById(R.id.title_text);
        btnTitle.setTextColor(themeManager.getColorStateList2(R.color.actionbar_text));

        RelativeLayout footerLayout = (RelativeLayout)findViewById(R.id.menu_bar);
        footerLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.menu_bar));

        footerFrame.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.tags_help_line));

        rootLayout.setBackgroundColor(themeManager.getColorStateList2(R.color.window_bg_color).getDefaultColor());

        subscribeState.button = (Button)findViewById(R.id.category_detail_add_contact_button);
        subscribeState.defaultBackground = themeManager.getDrawable2(R.drawable.green_button_styles);
        subscribeState.activeBackground = themeManager.getDrawable2(R.drawable.grayed_button_styles);
        subscribeState.normalTextColor = themeManager.getColorStateList2(R.color.theme_swatch_2_text).getDefaultColor();
        subscribeState.activeTextColor = themeManager.getColorStateList2(R.color.theme_default_button_text).getDefaultColor();

        textColor = themeManager.getColorStateList2(R.color.theme_container_text).getDefaultColor();

    }

    public void setContent(ContentModel content2) {
        content = content2;
    }
    public ContentModel getContent() {
        return content;
    }
    private void bindHeaderClicks() {
        ImageView backButton = (ImageView)findViewById(R.id.button_cancel);
        ImageView shareButton = (ImageView)findViewById(R.id.button_done);
        Button btnTitle = (Button)findViewById(R.id.title_text);
        // The title button is hidden on this screen; the name is shown in nameText instead.
        btnTitle.setVisibility(View.GONE);
        backButton.setOnClickListener(new DetailBackClickListener(this));
        shareButton.setOnClickListener(new DetailCancelClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = null;
            // Extras are sent only for list rows. For -2 or -3 the intent stays null, so the
            // opener's result-code-2 branch skips its update. directory_id carries parentId, which
            // the opener adopts as its directoryId.
            if (listType != -2 && listType != -3) {
                intent = new Intent();
                intent.putExtra("rssboolean", subscribeState.subscribed);
                intent.putExtra("index", position);
                intent.putExtra("directory_id", parentId);
                intent.putExtra("rss_directory_title_text", directoryTitle);
            }

            setResult(2, intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
