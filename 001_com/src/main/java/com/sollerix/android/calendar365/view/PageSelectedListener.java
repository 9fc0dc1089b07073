/*
 * Keeps the page indicator in step with the gallery. A gallery position is a page index, because
 * ToolGridAdapter counts pages.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class PageSelectedListener implements OnItemSelectedListener {
    final ToolGalleryLayout layout;

    PageSelectedListener(ToolGalleryLayout layout) {
        this.layout = layout;
    }

    @Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		layout.pageIndicator.setCurrentPage(position);
	}

    /**
     * When nothing is selected, the indicator stays on its last page.
     */
    @Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
