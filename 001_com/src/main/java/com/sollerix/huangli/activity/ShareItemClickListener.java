/*
 * Toggles the share screen's checked flag and the tapped row's check icon, and picks a share
 * target from the row position.
 */
package com.sollerix.huangli.activity;

import android.view.View;

import com.sollerix.android.calendar365.R;
class ShareItemClickListener implements View.OnClickListener {
    final ShareViewHolder holder;
    final int position;
    final ShareAdapter adapter;

    ShareItemClickListener(ShareAdapter adapter, ShareViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // checked lives on HuangLiShare rather than on each row, so a tap on any row flips the
        // same flag.
        if(!adapter.share.checked){
            holder.checkView.setImageResource(R.drawable.checked_btn);
            adapter.share.checked = true;
        }else{
            holder.checkView.setImageResource(R.drawable.uncheck_btn);
            adapter.share.checked = false;
        }
        // Row 0 checked sets target 1, and row 1 checked sets target 2. Unchecking leaves
        // shareTarget as it was, and other rows never set it.
        if(position == 0 && adapter.share.checked) adapter.share.shareTarget = 1;
        if(position == 1 && adapter.share.checked) adapter.share.shareTarget = 2;
    }

}
