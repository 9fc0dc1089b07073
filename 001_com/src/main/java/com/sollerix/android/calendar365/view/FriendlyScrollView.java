/*
 * Scroll view that also passes every touch event to a GestureDetector set from outside, while
 * keeping normal scrolling. setGestureDetector must be called before the first touch, because both
 * touch methods use the detector without a null check.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FriendlyScrollView extends ScrollView {

	GestureDetector gestureDetector;
	
	public FriendlyScrollView(Context context) {
        super(context);
    }

    public FriendlyScrollView(Context context, AttributeSet attr) {
        super(context,attr);

    }

    public FriendlyScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context,attr,defStyle);

    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// The detector sees each event before the children do. Returning true claims the whole
    	// gesture for this view, whatever the children reported.
    	gestureDetector.onTouchEvent(ev);

        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
    
    public void setGestureDetector(GestureDetector gestureDetector) {
    	this.gestureDetector = gestureDetector;
    }
}
