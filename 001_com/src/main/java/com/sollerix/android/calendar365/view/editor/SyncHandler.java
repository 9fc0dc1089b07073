/*
 * Updates the owning dialog's sync row as messages arrive. A message whose what is 1 first
 * switches the header to its syncing state. Every message then sets the sync item's label to
 * MessageHub's text for that message. When what is 2, the header is then refreshed through
 * updateHeader.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;

class SyncHandler extends Handler {
    final ViewSwitchDialog owner;

    SyncHandler(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 开始同步
            owner.showSyncingHeader(owner.contentView);
        }

        View syncItem = owner.contentView.findViewById(R.id.sync_item);
        TextView tv = (TextView) syncItem.findViewById(R.id.item_name);
        tv.setText(MessageHub.getInstance().getMessageText(owner.context, msg));

        if (msg.what == 2) {
            // 结束同步
            System.out.println("The msg is: end sync msg");
            owner.updateHeader(owner.contentView);
        }
    }
}
