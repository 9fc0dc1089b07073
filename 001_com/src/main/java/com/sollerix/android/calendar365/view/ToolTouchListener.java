/*
 * Records the touched cell's tool on the layout and sets pressCount to 1 on every touch event, so
 * that GalleryTouchListener keeps the choice and ToolClickListener opens it. Returning false lets
 * the gallery still handle the touch.
 */
package com.sollerix.android.calendar365.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolTouchListener implements OnTouchListener {
	final ToolGridAdapter adapter;
	
	ToolTouchListener(ToolGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
    	System.out.println("The on touch");
		adapter.layout.pressCount = 1;
		adapter.layout.selectedTool = (ToolInfo) view.getTag();
		return false;
	}

}
