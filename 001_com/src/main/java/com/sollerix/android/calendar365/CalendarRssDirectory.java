/*
 * Shows one level of a category directory: a paged list of categories, plus a grid of subscribed
 * categories and a grid of recommended ones, each grid laid out three per row. readIntent reads
 * city_id, directory_id and the title from the launching Intent and hands directoryId to
 * LoadDirectoryTask, which fills the list behind a fresh adapter. Taps open either a nested
 * instance of this activity or CalendarRssDirectoryDetail, both under request code 10.
 * onActivityResult then uses the returned index to find the model again in categoryList,
 * subscribedList or recommendedList, and updates that row's button or rebuilds the grids.
 * Theme-dependent drawables and colors are cached in fields and recomputed in onThemeChanged.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CategorieModel;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalendarRssDirectory extends ThemeActivity {
    /**
     * Custom list container; loadDirectory and loadNextPage replace its adapter each time rather
     * than notifying the old one.
     */
    LinearLayoutForListView listView = null;

    /**
     * Backing list of the directory rows. The index that openDetail sends for list rows, and that
     * result code 2 reads back, points into this list.
     */
    List categoryList = new ArrayList();
    /**
     * Same list object that was last passed to showSubscribedList, not a copy, so the add and
     * remove calls in onActivityResult change it directly.
     */
    private List subscribedList = new ArrayList();
    /**
     * Unfiltered copy of the last input to showRecommendedList, so it still holds entries that are
     * hidden because they are subscribed. Indices sent for listType -3 and read back for result
     * code 5 refer to this copy.
     */
    private List recommendedList = new ArrayList();

    SubscriptionApi loader = new SubscriptionApi();

    /**
     * Counts "more" taps. loadNextPage increments it and then requests page pageIndex + 1, so the
     * first tap asks for page 2.
     */
    public int pageIndex = 0;
    /**
     * A fetch that returns exactly this many items is taken to mean another page exists, and the
     * footer is added again.
     */
    int pageSize = 30;

    /**
     * Both ids come from Intent extras, defaulting to -1. For directoryId, 0 shows the header
     * without a share button, -2 switches paging to listUserCategories, and a result-code-2 reply
     * can overwrite it.
     */
    Long cityId = null;
    Long directoryId = null;
    private String directoryTitle = "";

    RelativeLayout headerLayout;

    private LinearLayout subscribedContainer;
    private LinearLayout subscribedGrid;

    private LinearLayout recommendedContainer;
    private LinearLayout recommendedGrid;

    private TextView headerText;
    private TextView recommendedTitle;
    private TextView countText;

    Toast toast;

    ProgressBar loadingBar;
    ProgressBar pageLoadingBar;
    CategoryAdapter listAdapter;
    private View footerView;
    TextView emptyText;

    /**
     * Button styles for subscribed and unsubscribed states. They are cached so that
     * onActivityResult can restyle a row without going back to the theme; onThemeChanged
     * recomputes them.
     */
    Drawable subscribeBackground;
    Drawable unsubscribeBackground;
    int subscribeTextColor;
    int unsubscribeTextColor;
    int accentColor;
    int hintColor;

    private int themeTextColor;

    /**
     * One listener instance per role, shared by every row. Each view carries its CategorieModel in
     * its tag.
     */
    View.OnClickListener categoryClickListener = new CategoryClickListener(this);
    View.OnClickListener recommendClickListener = new CategoryToggleClickListener(this);
    View.OnClickListener subscribeClickListener = new SubscribeClickListener2(this);
    View.OnClickListener unsubscribeClickListener = new UnsubscribeClickListener(this);
    View.OnClickListener itemClickListener = new CategoryClickListener2(this);
    private SkinManager themeManager;
    View.OnClickListener refreshClickListener = new ShowListClickListener(this);

    /**
     * Static helper so the listener classes, which only hold this activity, can open a child
     * directory.
     */
    static void launchDirectory(CalendarRssDirectory directory, CategorieModel model) {
        directory.openDirectory(model);
    }

    /**
     * Opens a nested instance of this activity for a child category, passing on the current
     * cityId. Request code 10 lets this instance see the child's result codes, such as 6 when the
     * child is closed with the back key.
     */
    void openDirectory(CategorieModel model) {
        Intent intent = new Intent(this, CalendarRssDirectory.class);
        intent.putExtra("city_id", cityId);
        intent.putExtra("directory_id", model.getCategoryId());
        intent.putExtra("rss_directory_title_text", model.getName());
        startActivityForResult(intent, 10);
    }

    /**
     * Packs everything the detail screen shows, plus listType under "yiguanzhu_f", so the detail
     * knows which list it came from. indexOf returns -1 when the model is not in the chosen list.
     */
    final void openDetail(CategorieModel model, long listType) {
        Intent intent = new Intent(this, CalendarRssDirectoryDetail.class);
        // -2: subscribed grid, -3: recommended grid, otherwise the directory list
        if (listType == -2L) {
            intent.putExtra("index", subscribedList.indexOf(model));
        } else if (listType == -3L) {
            intent.putExtra("index", recommendedList.indexOf(model));
        } else {
            intent.putExtra("index", categoryList.indexOf(model));
        }
        intent.putExtra("name", model.getName());
        intent.putExtra("description", model.getTag());
        intent.putExtra("isSubscribed", model.isSelected());
        intent.putExtra("parented", model.getParentId());
        intent.putExtra("directory_id", model.getCategoryId());
        intent.putExtra("rss_directory_title_text", directoryTitle);
        intent.putExtra("city_id", cityId);
        intent.putExtra("yiguanzhu_f", listType);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which initViews calls; calling
        // it the other way round makes Android throw.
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

    /**
     * Binds views and caches theme values. The subscribed grid is bound to the layout's
     * recommended_container ids, and the recommended grid to the ids ending in 2.
     */
    private void initViews() {
        setContentView(R.layout.calendar_rss_directory);

        themeManager = SkinManager.getInstance(this);

        listView = (LinearLayoutForListView)findViewById(R.id.directory_list);

        loadingBar = (ProgressBar)findViewById(R.id.loading);
        headerText = (TextView)findViewById(R.id.directory_text);
        headerLayout = (RelativeLayout) findViewById(R.id.directory_header);

        subscribedContainer = (LinearLayout)findViewById(R.id.recommended_container);
        subscribedGrid = (LinearLayout)findViewById(R.id.recommended_grid);
        recommendedContainer = (LinearLayout)findViewById(R.id.recommended_container2);
        recommendedGrid = (LinearLayout)findViewById(R.id.recommended_grid2);
        recommendedTitle = (TextView)findViewById(R.id.recommended_text);
        countText = (TextView)findViewById(R.id.recommended_page_count);


        // Filled here as well as in onThemeChanged, so rows styled before any theme callback still
        // have values.
        subscribeBackground = themeManager.getDrawable2(R.drawable.green_button_styles);
        unsubscribeBackground = themeManager.getDrawable2(R.drawable.grayed_button_styles);
        subscribeTextColor = themeManager.getColorStateList2(R.color.theme_swatch_2_text).getDefaultColor();
        unsubscribeTextColor = themeManager.getColorStateList2(R.color.theme_default_button_text).getDefaultColor();
        accentColor = themeManager.getColorStateList2(R.color.theme_theme_text).getDefaultColor();
        hintColor = themeManager.getColorStateList2(2131427426).getDefaultColor();

        // Header clicks are bound before readIntent starts the first load.
        bindHeaderClicks();
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        cityId = intent.getLongExtra("city_id", -1);
        directoryId = intent.getLongExtra("directory_id", -1);

        directoryTitle = intent.getStringExtra("rss_directory_title_text");

        final Button btnTitle = (Button) findViewById(R.id.title_text);
        btnTitle.setText(directoryTitle);
        final ImageView share = (ImageView)findViewById(R.id.button_done);
        headerLayout.setOnClickListener(new DirectoryShareClickListener(this));
        // Example: directoryId 0 hides the share icon and keeps the header; directoryId 7 shows
        // the share icon and hides the header. The header click listener is set in both cases.
        if (0 == directoryId) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        loadDirectory(directoryId);
    }

    /**
     * Swaps in an empty list and a new adapter before the task starts, so old rows vanish and only
     * the loading bar shows until the data arrives.
     */
    private void loadDirectory(Long directoryId) {
        setDirectoryList(new ArrayList());
        listAdapter = new CategoryAdapter(this, this, getDirectoryList());
        listView.setAdapter(listAdapter);

        loadingBar.setVisibility(View.VISIBLE);

        new LoadDirectoryTask(this).execute(new Long[] { directoryId });
    }

    /**
     * Only reading and swapping the reference hold the activity's lock. loadNextPage mutates the
     * returned list after the lock is released.
     */
    public synchronized List getDirectoryList() {
        return categoryList;
    }

    public synchronized void setDirectoryList(List items) {
        categoryList = items;
    }


    /**
     * Adds the "load more" row under the list, whose tap loads the next page (ShowListClickListener).
     */
    final void onHasMorePages() {
        // Inflates a new footer on every call; emptyText and pageLoadingBar then point at the
        // newest footer's views.
        footerView = LayoutInflater.from(this).inflate(R.layout.rss_more_footer, null);
        emptyText = (TextView)footerView.findViewById(R.id.rss_more_text);
        pageLoadingBar = (ProgressBar)footerView.findViewById(R.id.rss_more_progress);
        footerView.setOnClickListener(refreshClickListener);
        // Using getChildCount as the index places the footer after every row already added.
        listView.addView(footerView, listView.getChildCount());
    }

    final void loadNextPage() {
        pageIndex++;
        List items = null;
        // directoryId -2 pages through the user's own categories with no directory id. Any other
        // id pages through that directory's categories. Both request page pageIndex + 1.
        if (-2L == directoryId) {
            items = loader.listUserCategories(CalendarRssDirectory.this, cityId, 1, pageIndex + 1);
        } else {
            items = loader.listCategories(CalendarRssDirectory.this, cityId, 1, directoryId, pageIndex + 1);
        }
        // Appends rather than replaces, so indices of rows from earlier pages stay valid for
        // openDetail and onActivityResult.
        getDirectoryList().addAll(items);

        // Drops the old footer, rebinds the whole list, then re-adds the footer only for a full
        // page. Example: 30 items give a footer again; 12 items end the paging.
        removeFooter();
        listView.setOnItemClickLinstener(itemClickListener);
        listAdapter = new CategoryAdapter(this,this, getDirectoryList());
        listView.setAdapter(listAdapter);
        if (items.size() == pageSize) {
            onHasMorePages();
        }
    }

    private void removeFooter() {
        // Clearing the field makes a second call a no-op.
        if (footerView != null) {
            listView.removeView(footerView);
            footerView = null;
        }
    }

    final void showRecommendedList(List list) {
        // Copies the input before filtering, because the loop below removes entries from the
        // caller's list itself.
        List oldList = new ArrayList(list);
        recommendedList = oldList;
        // Drop categories that already appear among the subscribed ones
        if (subscribedList != null) {
            Iterator iter1 = subscribedList.iterator();
                // For each subscribed model, removes the first recommended entry with the same
                // category id, comparing long values so different Long objects still match. The
                // break leaves the inner iterator before it is used again after list.remove.
                // Example: subscribed {5}, recommended {3,5,8} leaves {3,8} on screen.
                for (; iter1.hasNext();) {
                    CategorieModel item1 = (CategorieModel) iter1.next();
                    Iterator iter2 = list.iterator();
                    for (; iter2.hasNext();) {
                        CategorieModel item2 = (CategorieModel) iter2.next();
                        if (item1.getCategoryId().longValue() == item2.getCategoryId().longValue()) {
                            list.remove(item2);
                            break;
                        } else {
                            System.out.println("sssssssssssssss" + item1.getCategoryId().longValue() +"==" +item2.getCategoryId().longValue());
                        }
                    }
                }
        }
        // Clears old rows so that repeated calls replace the grid instead of appending to it.
        recommendedGrid.removeAllViews();

        if (list.size() > 0) {
            recommendedContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Full rows of three come first, then one partial row for the remainder. Example: 7
            // items give 2 full rows (indices 0 to 5) and a remainder row holding index 6.
            int row = list.size()/3;
            for (int i = 0; i < row; ++i) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);

                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem2 = (TextView)item.findViewById(R.id.item_2);
                buttonItem2.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem2.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem3 = (TextView)item.findViewById(R.id.item_3);
                buttonItem3.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem3.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));


                CategorieModel directory1 = (CategorieModel)list.get(3 * i);
                // Every model shown here is marked not subscribed before being tagged onto its
                // cell for recommendClickListener.
                directory1.setSubscribed(false);

                CategorieModel directory2 = (CategorieModel)list.get(3 * i + 1);
                directory2.setSubscribed(false);

                CategorieModel directory3 = (CategorieModel)list.get(3 * i + 2);
                directory3.setSubscribed(false);

                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(recommendClickListener);

                buttonItem2.setText(directory2.getName());
                buttonItem2.setTag(directory2);
                buttonItem2.setOnClickListener(recommendClickListener);

                buttonItem3.setText(directory3.getName());
                buttonItem3.setTag(directory3);
                buttonItem3.setOnClickListener(recommendClickListener);
                recommendedGrid.addView(item);
            }

            // A remainder of 1 fills only item_1 and a remainder of 2 fills item_1 and item_2.
            // With no remainder, no extra row is added.
            int mod = list.size() % 3;
            if (1 == mod) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);
                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));
                CategorieModel directory1 = (CategorieModel)list.get(3 * row);
                directory1.setSubscribed(false);
                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(recommendClickListener);
                recommendedGrid.addView(item);

            } else if (2 == mod) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);

                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem2 = (TextView)item.findViewById(R.id.item_2);
                buttonItem2.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem2.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));


                CategorieModel directory1 = (CategorieModel)list.get(3 * row);
                directory1.setSubscribed(false);
                CategorieModel directory2 = (CategorieModel)list.get(3 * row + 1);
                directory2.setSubscribed(false);
                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(recommendClickListener);
                buttonItem2.setText(directory2.getName());
                buttonItem2.setTag(directory2);
                buttonItem2.setOnClickListener(recommendClickListener);

                recommendedGrid.addView(item);
            }
        } else {
            // An empty filtered list hides the whole recommended block.
            recommendedContainer.setVisibility(View.GONE);
        }
    }

    final void showSubscribedList(List list) {
        // Stores the caller's list itself and leaves the models' flags untouched. Cells use
        // categoryClickListener rather than the recommendation listener.
        subscribedList = list;
        if (list.size() > 0) {
            subscribedContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            int row = subscribedList.size() / 3;
            subscribedGrid.removeAllViews();
            for (int i = 0; i < row; ++i) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);

                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem2 = (TextView)item.findViewById(R.id.item_2);
                buttonItem2.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem2.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem3 = (TextView)item.findViewById(R.id.item_3);
                buttonItem3.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem3.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));


                CategorieModel directory1 = (CategorieModel)subscribedList.get(3 * i);
                CategorieModel directory2 = (CategorieModel)subscribedList.get(3 * i + 1);
                CategorieModel directory3 = (CategorieModel)subscribedList.get(3 * i + 2);
                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(categoryClickListener);
                buttonItem2.setText(directory2.getName());
                buttonItem2.setTag(directory2);
                buttonItem2.setOnClickListener(categoryClickListener);
                buttonItem3.setText(directory3.getName());
                buttonItem3.setTag(directory3);
                buttonItem3.setOnClickListener(categoryClickListener);
                subscribedGrid.addView(item);
            }

            // Same remainder handling as the recommended grid. Example: 4 subscribed items give
            // one full row plus a row holding index 3.
            int mod = subscribedList.size() % 3;
            if (1 == mod) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);
                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));
                CategorieModel directory1 = (CategorieModel)subscribedList.get(3 * row);
                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(categoryClickListener);
                subscribedGrid.addView(item);
            } else if (2 == mod) {
                View item = inflater.inflate(R.layout.calendar_rss_directory_row, null);

                TextView buttonItem1 = (TextView)item.findViewById(R.id.item_1);
                buttonItem1.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem1.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                TextView buttonItem2 = (TextView)item.findViewById(R.id.item_2);
                buttonItem2.setTextColor(themeManager.getColorStateList2(R.color.list_item_facultative_text));
                buttonItem2.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.list_item_facultative_background));

                CategorieModel directory1 = (CategorieModel)subscribedList.get(3 * row);
                CategorieModel directory2 = (CategorieModel)subscribedList.get(3 * row + 1);
                buttonItem1.setText(directory1.getName());
                buttonItem1.setTag(directory1);
                buttonItem1.setOnClickListener(categoryClickListener);
                buttonItem2.setText(directory2.getName());
                buttonItem2.setTag(directory2);
                buttonItem2.setOnClickListener(categoryClickListener);

                subscribedGrid.addView(item);
            }
        } else {
            subscribedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back finishes with result 6. A parent directory screen that has directoryId 0 reacts to
        // 6 by reloading its grids.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(6);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onThemeChanged() {
        ((LinearLayout)findViewById(R.id.head)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.actionbar_layout));
        ((Button)findViewById(R.id.title_text)).setTextColor(themeManager.getColorStateList2(R.color.actionbar_text));
        ((RelativeLayout)findViewById(R.id.menu_bar)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.menu_bar));
        ImageView back = (ImageView)findViewById(R.id.button_cancel);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.back_normal_icon));
        back.setBackgroundDrawable(themeManager.getDrawable2(2130837684));
        ImageView next = (ImageView)findViewById(R.id.button_done);
        next.setImageDrawable(themeManager.getDrawable2(R.drawable.next_normal_icon));
        next.setBackgroundDrawable(themeManager.getDrawable2(2130837684));

        headerText.setTextColor(themeManager.getColorStateList2(R.color.theme_theme_text).getDefaultColor());
        headerLayout.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.container_3_layout));

        subscribeBackground = themeManager.getDrawable2(R.drawable.green_button_styles);
        unsubscribeBackground = themeManager.getDrawable2(R.drawable.grayed_button_styles);
        subscribeTextColor = themeManager.getColorStateList2(R.color.theme_swatch_2_text).getDefaultColor();
        unsubscribeTextColor = themeManager.getColorStateList2(R.color.theme_default_button_text).getDefaultColor();
        accentColor = themeManager.getColorStateList2(R.color.theme_theme_text).getDefaultColor();
        hintColor = themeManager.getColorStateList2(2131427426).getDefaultColor();

        subscribedContainer.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.container_2_layout));
        recommendedContainer.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.container_2_layout));
        recommendedTitle.setTextColor(themeManager.getColorStateList2(R.color.theme_theme_text).getDefaultColor());
        countText.setTextColor(themeManager.getColorStateList2(R.color.theme_theme_text).getDefaultColor());

        themeTextColor = themeManager.getColorStateList2(R.color.theme_container_text).getDefaultColor();
        listView.setTheme(themeManager);
        listView.fillViews();
    }

    private void bindHeaderClicks() {
        ImageView cancelIcon = (ImageView)findViewById(R.id.button_cancel);
        ImageView doneIcon = (ImageView)findViewById(R.id.button_done);

        // Cancel and done icons get their own listener objects. The done icon is the share icon
        // whose visibility readIntent sets.
        cancelIcon.setOnClickListener(new CancelClickListener2(this));
        doneIcon.setOnClickListener(new DoneClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. Result 3 is passed up with setResult(3) and closes this
        // screen too, so it unwinds through every nested directory instance.
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case 3:
                        setResult(3);
                        finish();
                        break;
                    // Refresh the subscribe button of the list row that was opened
                    case 2:
                        if (data != null) {
                            // directoryId is replaced by the returned directory_id, which the
                            // detail screen fills with its parentId. The model is fetched by the
                            // index the detail echoes back.
                            int index = data.getIntExtra("index", -1);
                            directoryId = data.getLongExtra("directory_id",-1);
                            CategorieModel categorieModel = (CategorieModel)categoryList.get(index);
                            categorieModel.setSelected(data.getBooleanExtra("rssboolean",false));

                            // The holder is used here only to gather the row's button, its layout
                            // and its model. The row view is taken from the model's getView, so
                            // the row must already have been built by the adapter.
                            final CategoryViewHolder holder = new CategoryViewHolder(listAdapter);

                            holder.actionButton = (Button)categorieModel.getView().findViewById(R.id.rss_directory_item_action);
                            holder.actionLayout = (RelativeLayout)categorieModel.getView().findViewById(R.id.rss_directory_item_action_layout);
                            holder.model = categorieModel;

                            // A subscribed model shows the unsubscribe style, otherwise the
                            // subscribe style. The button and its surrounding layout get the same
                            // listener, so the whole area responds to taps.
                            if (categorieModel.isSelected()) {
                                holder.actionButton.setBackgroundDrawable(unsubscribeBackground);
                                holder.actionButton.setText(R.string.unsubscribe_button);
                                holder.actionButton.setTextColor(unsubscribeTextColor);
                                holder.actionButton.setOnClickListener(unsubscribeClickListener);
                                holder.actionLayout.setOnClickListener(unsubscribeClickListener);
                            } else {
                                holder.actionButton.setBackgroundDrawable(subscribeBackground);
                                holder.actionButton.setText(R.string.subscribe_button);
                                holder.actionButton.setTextColor(subscribeTextColor);
                                holder.actionButton.setOnClickListener(subscribeClickListener);
                                holder.actionLayout.setOnClickListener(subscribeClickListener);
                            }
                        }
                        break;
                    case 6:
                        // Only a top-level screen (directoryId 0) reloads. Both grids are hidden
                        // and the loading bar is shown while LoadCategoriesTask runs with no
                        // arguments.
                        if (directoryId == 0) {
                           subscribedContainer.setVisibility(View.GONE);
                           recommendedContainer.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.VISIBLE);
                            new LoadCategoriesTask(this).execute(new Long[0]);
                        }

                        break;
                    case 4:
                        if (data != null) {
                            // Index into subscribedList. rssboolean defaults to true, so a reply
                            // without it changes nothing.
                            int integer = data.getIntExtra("index",-1);
                            CategorieModel categorieModel = (CategorieModel)subscribedList.get(integer);
                            boolean rssbooelan = data.getBooleanExtra("rssboolean", true);
                            // Unsubscribed: drop it from the subscribed grid and rebuild both grids
                            if(!rssbooelan) {
                                // After removal, showRecommendedList works from the unfiltered
                                // copy, so the model reappears among the recommendations if it was
                                // one.
                                subscribedList.remove(categorieModel);
                                showSubscribedList(subscribedList);
                                showRecommendedList(recommendedList);
                            }
                        }
                        break;
                    case 5:// Subscribed from the recommended grid
                        // The new subscription goes to the front of subscribedList, and rebuilding
                        // the recommended grid filters it out of that grid. After this case,
                        // control falls into default, which only breaks.
                        if (data != null) {
                            int integer = data.getIntExtra("index", -1);
                            CategorieModel categorieModel = (CategorieModel) recommendedList.get(integer);
                            boolean rssbooelan2 = data.getBooleanExtra("rssboolean", false);
                            if (rssbooelan2) {
                                categorieModel.setSelected(rssbooelan2);
                                subscribedList.add(0, categorieModel);
                                showSubscribedList(subscribedList);
                                showRecommendedList(recommendedList);
                            }
                        }
                    default:
                        break;
                }
            default:
                break;
        }
    }
}
