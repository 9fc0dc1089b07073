/*
 * Opens the detail screen for a tapped search result. It reruns the search for the current range
 * and rule, then splits the tapped entry's packed date into year, month and day. It saves these to
 * the "data" preferences and starts HuangLiDetail.
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.data.AlmanacData;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final HuangLiQuery query;
    int year;
    int month;
    int day;

    ResultItemClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AlmanacSearch almanacsearch;
        almanacsearch = new AlmanacSearch();
        // The result list is rebuilt on every tap and stored back into query.dataList.
        query.dataList = almanacsearch.search(query.detailIndex, query, query.ruleValue,
                query.queryDay, query.queryMonth, query.queryYear, query.endDay, query.endMonth, query.endYear);

        // Row 0 maps to no result, so entry i sits at position i+1. An empty result or a tap on
        // row 0 does nothing.
        if(query.dataList.size() > 0 && position > 0)
        {
            // the date is packed as yyyyMMdd
            day = ((AlmanacData) query.dataList.get(position - 1)).getDate();
            // Example: 20000509 gives year 2000, leaving 509, which splits into month 5 and day 9.
            year = day/10000;
            day %= 10000;
            month = day/100;
            day %= 100;
            query.preferences = query.getSharedPreferences("data", Context.MODE_PRIVATE);
            // Each value is written and committed separately.
            query.preferences.edit().putInt("year", year).commit();
            query.preferences.edit().putInt("month", month).commit();
            query.preferences.edit().putInt("day", day).commit();
            Intent intent = new Intent(query, HuangLiDetail.class);
            query.startActivity(intent);
        }
    }
}
