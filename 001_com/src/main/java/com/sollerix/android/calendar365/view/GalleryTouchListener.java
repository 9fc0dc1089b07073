/*
 * Decides, on each gallery press, whether the tool recorded by the last cell touch stays selected.
 */
package com.sollerix.android.calendar365.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class GalleryTouchListener implements OnTouchListener {
    final ToolGalleryLayout layout;

    GalleryTouchListener(ToolGalleryLayout toolGalleryLayout) {
        this.layout = toolGalleryLayout;
    }

    @Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// selectedTool is kept only if pressCount was 1, as a cell touch sets it, so that it
			// drops to 0; in every other case it is cleared. Returning false lets the gallery
			// handle the event.
			layout.pressCount--;
			if (layout.pressCount != 0)
				layout.selectedTool = null;
		}
		return false;
	}
}
