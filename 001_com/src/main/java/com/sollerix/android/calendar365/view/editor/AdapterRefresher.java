/*
 * Reacts to a change in usage state by reloading the tools in the owning dialog's list and asking
 * the list to redraw.
 */
package com.sollerix.android.calendar365.view.editor;

import android.widget.HeaderViewListAdapter;

import com.sollerix.android.calendar365.messagebox.UsingListener;

class AdapterRefresher implements UsingListener {
    final ViewSwitchDialog owner;

    AdapterRefresher(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onUsingChanged(boolean isUsing) {
        // Does nothing while the list view is still null.
        if (owner.listView != null) {
            // The casts assume the list's adapter is a HeaderViewListAdapter wrapping a
            // ToolAdapter; any other adapter makes them throw ClassCastException.
            HeaderViewListAdapter hadapter = (HeaderViewListAdapter) owner.listView
                    .getAdapter();
            ToolAdapter adapter = (ToolAdapter) hadapter.getWrappedAdapter();
            adapter.loadTools();
            adapter.notifyDataSetChanged();
        }
    }
}
