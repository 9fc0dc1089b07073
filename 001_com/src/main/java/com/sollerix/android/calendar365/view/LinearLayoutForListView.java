/*
 * Builds a non-scrolling vertical list by asking a BaseAdapter for every item view at once and
 * adding each as a child. Each row gets a themed background chosen by its position: single, top,
 * alternating middle styles, and a bottom style for the last row. fillViews rebuilds all rows from
 * the adapter. The addView override accepts only an append at the end and restyles the row that
 * was last. applyDisabledBackground swaps one row to a disabled look. Item click and touch
 * listeners are stored here and copied onto each child during fillViews.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter = null;
    /**
     * These listeners are applied to the children only while fillViews runs. Setting them later
     * has no effect on existing rows until the next rebuild.
     */
    private OnClickListener clickListener = null;
    private OnTouchListener touchListener = null;
    private SkinManager theme;
     
    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        theme = SkinManager.getInstance(context);
    }
     
    public LinearLayoutForListView(Context context) {
        super(context);
        theme = SkinManager.getInstance(context);
    }
 
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
        fillViews();
    }
     
    public BaseAdapter getAdpater(){
        return adapter;
    }
     
    public OnClickListener getOnclickListner() {
        return clickListener;
    }
     
    public void setOnItemClickLinstener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
     
    public OnTouchListener getOnTouchListener() {
        return touchListener;
    }
     
    /**
     * Overrides View's version, so the listener is kept for the item rows and is not attached to
     * this layout itself.
     */
    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
     
    public void fillViews(){
        if(adapter != null){
        	removeAllViewsInLayout();
             
            // Views are requested with no convertView and no parent, so no recycled view is ever
            // offered to the adapter.
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                final View v = adapter.getView(i, null, null);
                if(count == 1){
                	v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_single));
                }
                else{
                	if(i == 0){
                		v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_top));
                	} else {
	                	// Worked pattern for count 4: index 0 top, 1 middle_white, 2 middle, 3
	                	// bottom_white. Odd rows use the white variants, even rows the plain ones,
	                	// and the last row takes the bottom style of its parity.
	                	if(i % 2 == 1){
	                		if(i == count - 1){
	                			v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_bottom_white));
	                		}else{
	                			v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_middle_white));
	                		}
		                } else {
		                	if(i == count - 1){
		                		v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_bottom));
		                	} else {
		                		v.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_middle));
		                	}
		                }
                	}
                }
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                v.setOnTouchListener(touchListener);
                v.setOnClickListener(clickListener);
                // The child id equals its position, so a click listener can read the row index
                // from the view's id.
                v.setId(i);
                // Calls super directly, so the append logic in this class's addView override is
                // bypassed.
                super.addView(v, i);
            }
            Log.v("countTAG", "" + count);
        }
    }
    
    public void setIndexOnclickDisable(int index){
    	applyDisabledBackground(index);
    }
    
    private void applyDisabledBackground(int index){

    	// Uses the current child count, not the adapter count, to decide top, middle and bottom.
    	// An index past the last child is ignored.
    	int count = getChildCount();
    	if(index > count-1)
    		return;
    	
    	View v = getChildAt(index);
    	if(count == 1) {
    		v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_single));
    	} else {
    		if(index == 0) {
    			v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_top));
    		} else {
    			// Parity is the reverse of the selector naming here: odd rows take the plain
    			// disabled drawables and even rows the _black ones. For example, index 2 of 3 gets
    			// disabled_bottom_black.
    			if(index % 2 == 1) {
    				if(index == count - 1) {
    					v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_bottom));
    				} else {
    					v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_middle));
    				}
    			} else {
    				if(index == count - 1) {
    					v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_bottom_black));
    				} else {
    					v.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_widget_listitem_disabled_middle_black));
    				}
    			}
    		}
    	}
    }
    
    @Override
    public void addView(View child, int index) {
    	// Only an append at index == adapter.getCount() is handled, which expects the adapter
    	// count to still equal the number of existing rows. Any other index, or a null adapter,
    	// leaves the child unadded.
    	if(adapter != null){
    		int count = adapter.getCount();
    		if(index > 0 && index == count){
    			View tail = super.getChildAt(index-1);
    			// With one existing row, that row becomes top and the new one bottom_white.
    			// Otherwise the new row takes the bottom style of its parity and the old tail
    			// becomes the middle style of the opposite parity. For example, at index 4 the
    			// child gets bottom and row 3 gets middle_white.
    			if(count == 1){
                	tail.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_top));
                	child.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_bottom_white));
                }
                else{
                	if(index % 2 == 1){
                		child.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_bottom_white));
                		tail.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_middle));
	                } else {
	                	child.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_bottom));
	                	tail.setBackgroundDrawable(theme.getDrawable2(R.drawable.selector_calendar_widget_listitem_middle_white));
	                }
            	}
                child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                child.setId(index);
                super.addView(child, index);
    		}
    	}
    }
    
    /**
     * Affects only backgrounds assigned after this call. Existing rows keep theirs until fillViews
     * or applyDisabledBackground runs again.
     */
    public void setTheme(SkinManager theme){
    	this.theme = theme;
    }
}
