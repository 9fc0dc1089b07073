/*
 * Scroll listener that every wheel of one picker shares. It stores the latest scroll state on the
 * picker and keeps scrollPending set while the user drags or flings. When a list goes idle, it
 * starts a ScrollIdleRunnable thread paired with a ScrollSettleHandler for that same list.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Handler;
import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	final WheelDatePicker picker;
	
	ScrollStateListener(WheelDatePicker contextpicker) {
		picker = contextpicker;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
		picker.scrollPending = true;
    }
    
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        picker.scrollState = scrollState;
        switch(scrollState){
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            picker.scrollPending = true;
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	        try{
	        	// The handler is built here on the thread that delivers scroll callbacks, so the
	        	// snap runs back on that looper after the background wait.
	        	Handler handler = new ScrollSettleHandler( this,view);
	        	new Thread(new ScrollIdleRunnable(this, view, handler)).start();
	    	}catch(RuntimeException e){
	    		e.printStackTrace();
	    	}
            break;
            
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	picker.scrollPending = true;
        default:
            break;
        }
    }
}
