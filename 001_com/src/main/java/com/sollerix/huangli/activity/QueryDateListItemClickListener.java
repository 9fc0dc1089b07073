/*
 * Moves the check mark in the right-hand list to the tapped row and stores its position as
 * pickerSubIndex. It then updates the selection and reruns the query.
 */
package com.sollerix.huangli.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;
class QueryDateListItemClickListener implements AdapterView.OnItemClickListener {
    final HuangLiQuery query;

    QueryDateListItemClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The old row is located among the visible children only. If it has scrolled out of view,
        // no child exists and only the new check is shown.
        View preView = query.rightListView.getChildAt(query.pickerSubIndex - query.rightListView.getFirstVisiblePosition());
        if(preView != null) ((ImageView) preView.findViewById(R.id.item_check)).setVisibility(View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.item_check)).setVisibility(View.VISIBLE);
        query.pickerSubIndex = position;

        query.updateSelection();
        query.refreshResults();
    }
}
