package com.sollerix.android.calendar365.view.editor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tool list in this order: "设置", "消息" when messages are enabled, the loaded tools,
 * "更多插件", and then "精品推荐" unless the channel is "goapk".
 */
class ToolAdapter extends BaseAdapter {
    final ViewSwitchDialog owner;

    List<ToolInfo> items = new ArrayList<ToolInfo>();
    LayoutInflater inflater;

    public ToolAdapter(ViewSwitchDialog owner) {
        this.owner = owner;
        inflater = LayoutInflater.from(owner.context);
        loadTools();
    }

    public ToolInfo getTool(int position) {
        return items.get(position);
    }

    public void loadTools() {
        // Cleared first, so repeated reloads from AdapterRefresher do not duplicate entries.
        items.clear();
        MyToolInfo info = new MyToolInfo();
        info.setName5(owner.context.getPackageName() + ".CalendarSetup");
        info.setName("设置");
        info.setIcon(owner.context.getResources().getDrawable(
                R.drawable.tab_setup));

        items.add(info);
        if (owner.messageBox.isUsing()) {
            MyToolInfo m = new MyToolInfo();
            m.setName("消息");
            m.setName5("com.sollerix.android.calendar365.messagebox.MessageManager");
            m.setIcon(owner.context.getResources().getDrawable(R.drawable.tab_message));
            items.add(m);
        }
        items.addAll(ToolManager.loadToolIcons(owner.context));
        MyToolInfo e = new MyToolInfo();
        e.setName5(owner.context.getPackageName() + ".CalendarTool");
        e.setName("更多插件");
        e.setIcon(owner.context.getResources().getDrawable(R.drawable.tab_extension));
        items.add(e);
        ApplicationInfo appInfo = null;
        try {
            appInfo = owner.context.getPackageManager().getApplicationInfo(
                    owner.context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String channelType = "test";
        if (appInfo != null) {
            Object channelNameObject = appInfo.metaData.get("UMENG_CHANNEL");
            // When the metadata key is absent, String.valueOf gives "null". That is not "goapk",
            // so the entry is still added.
            channelType = String.valueOf(channelNameObject);
        }
        if (!channelType.equals("goapk")) {
            MyToolInfo obj = new MyToolInfo();
            obj.setName5(owner.context.getPackageName() + ".UmengExcange");
            obj.setName("精品推荐");
            obj.setIcon(owner.context.getResources().getDrawable(R.drawable.more_group_buying));
            items.add(obj);

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getTool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolViewHolder holder = null;
        if (convertView == null) {
            holder = new ToolViewHolder(this);
            convertView = inflater.inflate(R.layout.view_switch_item2, null);
            holder.title = (TextView) convertView.findViewById(R.id.tool_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.tool_icon);
            holder.badge = (TextView) convertView
                    .findViewById(R.id.unread_count);
            convertView.setBackgroundDrawable(owner.theme
                    .getDrawable2(R.drawable.list_bg));
            convertView.setTag(holder);
        } else {
            holder = (ToolViewHolder) convertView.getTag();
        }

        ToolInfo tool = getTool(position);
        // The second-to-last row is tinted. Which tool that is depends on whether "精品推荐" was
        // appended last.
        if (position == this.getCount() - 2) {
            SpannableStringBuilder   builder   =   new   SpannableStringBuilder(tool.getName());
            ForegroundColorSpan   redSpan   =   new   ForegroundColorSpan(Color.parseColor("#85ccfd"));
            builder.setSpan(redSpan, 0, tool.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(builder);
        } else {
            holder.title.setText(tool.getName());
        }
        holder.icon.setImageDrawable(tool.getIcon());
        // Rows are recycled, so the badge is hidden by default and shown again only for the
        // message entry.
        holder.badge.setVisibility(View.INVISIBLE);

        if (tool instanceof MyToolInfo) {
            MyToolInfo info = (MyToolInfo) tool;
            if (info.getName5().equals(
                    "com.sollerix.android.calendar365.messagebox.MessageManager")) {
                int unreadCount = owner.messageBox.getTotalCount();
                if (unreadCount > 0) {
                    holder.badge.setVisibility(View.VISIBLE);
                    // Counts of 1–99 are shown as digits, counts above 99 as "n", and zero or less
                    // hides the badge.
                    if (unreadCount > 99) {
                        holder.badge.setText("n");
                    } else {
                        holder.badge.setText(unreadCount + "");
                    }
                } else {
                    holder.badge.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }
}
