package com.sollerix.huangli.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;
class QueryListItemClickListener implements AdapterView.OnItemClickListener {
    final HuangLiQuery query;

    QueryListItemClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getChildAt counts only visible children, so the first visible position is subtracted. A
        // null child skips the hide.
        View preView = query.leftListView.getChildAt(query.detailIndex - query.leftListView.getFirstVisiblePosition());
        if(preView != null) ((ImageView) preView.findViewById(R.id.item_check)).setVisibility(View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.item_check)).setVisibility(View.VISIBLE);
        query.detailIndex = position;
    }
}
