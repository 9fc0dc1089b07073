/*
 * Switches the query screen among four display versions by list position. Each version shows
 * exactly one of the body, footer, bottom and container layouts, and sets the version label, the
 * static queryType, the text colors and the title bar background. Afterwards the title and nav
 * state are reset, the day is redrawn and the selector closes.
 */
package com.sollerix.huangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.R;
class VersionItemClickListener implements AdapterView.OnItemClickListener {
    final HuangLiQuery query;

    VersionItemClickListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        int position = arg2;

        // Positions 0 and 1 share the default colors and plain title bar and differ only in the
        // visible layout; position 2 uses white and position 3 uses red.
        if(position == 0){
            query.bodyLayout.setVisibility(View.VISIBLE);
            query.footerLayout.setVisibility(View.GONE);
            query.bottomLayout.setVisibility(View.GONE);
            query.containerLayout.setVisibility(View.GONE);
            query.versionLabel.setText("专业版");
            // queryType is static, so the choice is shared by all HuangLiQuery instances rather
            // than held per screen.
            HuangLiQuery.queryType = 0;
            query.applyDefaultTextColors();
            query.contentLayout.setBackgroundResource(R.drawable.title_bar);
        }else if(position == 1){
            query.bodyLayout.setVisibility(View.GONE);
            query.footerLayout.setVisibility(View.VISIBLE);
            query.bottomLayout.setVisibility(View.GONE);
            query.containerLayout.setVisibility(View.GONE);
            query.versionLabel.setText("通俗版");
            HuangLiQuery.queryType = 1;
            query.applyDefaultTextColors();
            query.contentLayout.setBackgroundResource(R.drawable.title_bar);
        }else if(position == 2){
            query.bodyLayout.setVisibility(View.GONE);
            query.footerLayout.setVisibility(View.GONE);
            query.bottomLayout.setVisibility(View.VISIBLE);
            query.containerLayout.setVisibility(View.GONE);
            query.versionLabel.setText("宅男版");
            HuangLiQuery.queryType = 2;
            query.applyWhiteTextColors();
            query.contentLayout.setBackgroundResource(R.drawable.title_bar_white);
        }else if(position == 3){
            query.bodyLayout.setVisibility(View.GONE);
            query.footerLayout.setVisibility(View.GONE);
            query.bottomLayout.setVisibility(View.GONE);
            query.containerLayout.setVisibility(View.VISIBLE);
            query.versionLabel.setText("萝莉版");
            HuangLiQuery.queryType = 3;
            query.applyRedTextColors();
            query.contentLayout.setBackgroundResource(R.drawable.title_bar_red);
        }

        // This tail runs for every position, including any beyond 3 that changed no layout.
        query.subtitleLabel.setText("切换趣味版");
        query.titleLayout.setBackgroundResource(R.drawable.nav_select);
        // updateDayDisplay runs only after queryType and the visible layout have been set.
        query.updateDayDisplay();
        query.selectorView.dismiss();
    }
}
