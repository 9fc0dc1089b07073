/*
 * Lets the user reorder tool entries in a draggable list. onCreate lays out the screen, takes the
 * skin, and sets up the title bar and icon drawables. It then loads the tools from ToolManager
 * into a ToolOrderAdapter on a TouchListView with a drag listener, and sets result 0. Pressing
 * back saves toolList through ToolManager, and a result for request code 1 reloads the list.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.RangeListener;
import com.sollerix.android.calendar365.view.TouchListView;

import java.util.ArrayList;

public class ToolOrderDialog extends ThemeActivity {

    ToolOrderAdapter adapter;
    TouchListView listView;
    /**
     * The list given to the adapter and saved on back; loadTools replaces it with a freshly loaded
     * list.
     */
    ArrayList<ToolInfo> toolList;
    SkinManager theme;
    /**
     * The icon drawables are read once from the skin in initViews and are not refreshed by
     * onThemeChanged.
     */
    Drawable normalIcon;
    Drawable selectedIcon;
    Drawable hiddenIcon;
    Drawable dragIcon;
    Drawable fixedIcon;
    Drawable doneIcon;
    private RangeListener dragListener;


    /**
     * The drag listener is built with this activity and attached to the list in loadTools.
     */
    public ToolOrderDialog() {
        dragListener = new ToolOrderDragListener(this);
    }


    private void setTitleBar(String title) {
        Button titleButton = (Button) findViewById(R.id.title);
        titleButton.setText(title);
        ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.GONE);
        ImageView backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setOnClickListener(new ToolOrderConfirmListener(this));
        // Reads theme, which is why initViews takes the skin before calling this.
        titleButton.setTextColor(theme.getColorStateList2(R.color.title_button_text_color).getDefaultColor());
    }

    private void initViews() {
        requestWindowFeature(1);
        setContentView(R.layout.popup_tool_order);
        listView = (TouchListView) findViewById(R.id.listview);
        theme = SkinManager.getInstance(this);
        setTitleBar(getString(R.string.str_tool_order_title));

        normalIcon = theme.getDrawable2(R.drawable.tool_rank_drag);
        selectedIcon = theme.getDrawable2(R.drawable.tool_rank_selected);
        dragIcon = theme.getDrawable2(R.drawable.tool_rank_bg);
        hiddenIcon = theme.getDrawable2(R.drawable.tool_rank_blocked);
        fixedIcon = theme.getDrawable2(R.drawable.tool_rank_dot);
        doneIcon = theme.getDrawable2(R.drawable.tool_rank_add);
        loadTools();
        // Result 0 is set up front, so leaving without another setResult call returns 0.
        setResult(0);
    }

    @Override
    protected void onThemeChanged() {
        findViewById(R.id.schedule_content_layout).setBackgroundDrawable(theme.getDrawable2(R.drawable.bg));
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
        titleLayout.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
        Button titleButton = (Button) findViewById(R.id.title);
        titleButton.setTextColor(theme.getColorStateList2(R.color.title_button_text_color).getDefaultColor());
        ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
        backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_bar_tick));
        backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));
    }

    /**
     * Each call builds a new adapter over a newly loaded list, reattaches the drag listener and
     * clears the list's item click listener.
     */
    public void loadTools() {
        toolList = (ArrayList) ToolManager.loadToolIcons(this);
        adapter = new ToolOrderAdapter(this, this);
        listView.setDragListener(dragListener);
        listView.setAdapter(adapter);
        adapter.setItems(toolList);
        listView.setOnItemClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1)
            loadTools();
    }

    @Override
    public void onBackPressed() {
        // The order is saved before the base class handles back and finishes the screen.
        ToolManager.saveRegisterList(this, toolList);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
    }
}
