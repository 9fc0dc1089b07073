/*
 * Binds the message list of a MessageManager to list rows, reading `manager.messages` live for
 * every count and item lookup. getView inflates a row once, caches its child views in a ViewHolder
 * stored as the row's tag, and rebinds every field on each call. Each field is rebound because
 * recycled rows may show a different message. Edit mode shows a selection box per row and wires it
 * to a MessageCheckListener. Title colour and weight follow read state, and title length follows
 * the checked state.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;

import java.text.SimpleDateFormat;

class MessageAdapter extends BaseAdapter {
	final MessageManager manager;
	private LayoutInflater inflater;

	public MessageAdapter(MessageManager manager, Context context) {
		this.manager = manager;
		this.inflater = LayoutInflater.from(context);		
	}
	
	public MessageItem getMessage(int index) {
		return (MessageItem)manager.messages.get(index);
	}
	@Override
	public int getCount() {
		return manager.messages.size();
	}
	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// This fresh holder is used only for a newly inflated row; a recycled row replaces it with
		// the holder saved in its tag.
		ViewHolder vh = new ViewHolder(manager);
		if (view == null) {
			view = inflater.inflate(R.layout.message_item, null);
			vh.layout = (RelativeLayout)view.findViewById(R.id.messageCheckLayout);
			vh.icon = (ImageView)vh.layout.findViewById(R.id.deleteImage);
			vh.title = (TextView)view.findViewById(R.id.messageTitle);
			vh.time = (TextView)view.findViewById(R.id.messageTime);
			vh.author = (TextView)view.findViewById(R.id.author);
			vh.mark = (ImageView)view.findViewById(R.id.markRead);
			view.setTag(vh);
		} else {
			vh = (ViewHolder)view.getTag();
		}
		// Position parity picks the stripe: index 0 gets the odd background and index 1 the even
		// one, so rows alternate when counted from one.
		if (index % 2 == 1)
			view.setBackgroundDrawable(manager.theme.getDrawable(R.drawable.messagebox_item_bg_even));
		else
			view.setBackgroundDrawable(manager.theme.getDrawable(R.drawable.messagebox_item_bg_odd));
		MessageItem message = getMessage(index);
		if (manager.editMode) {
			vh.layout.setVisibility(View.VISIBLE);
			if (message.isSelected())
				vh.icon.setBackgroundDrawable(manager.theme.getDrawable(R.drawable.messagebox_checked));
			else
				vh.icon.setBackgroundDrawable(manager.theme.getDrawable(R.drawable.messagebox_unchecked));
			// The tag tells MessageCheckListener which message the tapped box belongs to, so it is
			// reset on every bind.
			vh.layout.setTag(message);
			vh.layout.setOnClickListener(new MessageCheckListener(this));
		} else {
			vh.layout.setVisibility(View.GONE);
		}
		vh.title.setText(message.getContent());
		TextPaint tp = vh.title.getPaint();
		if (message.isRead()) {
			vh.title.setTextColor(manager.theme.getColor(R.color.messagebox_message_title_text_color_read));
			tp.setFakeBoldText(false);
		} else {
			vh.title.setTextColor(manager.theme.getColor(R.color.messagebox_message_title_text_color_unread));
			tp.setFakeBoldText(true);
		}
		// Checked messages show their whole text; the rest are clipped to two lines.
		if (message.isChecked())
			vh.title.setMaxLines(Integer.MAX_VALUE);
		else
			vh.title.setMaxLines(2);
		// Output has a four-digit year, then month, day and 24-hour time, each two digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		vh.time.setText(sdf.format(message.getTimestamp()));
		vh.time.setTextColor(manager.theme.getColor(R.color.messagebox_message_time_text_color));
		vh.author.setText(message.getAuthor());
		vh.author.setTextColor(manager.theme.getColor(R.color.messagebox_message_author_text_color));
		// The mark icon appears only for types 1 and 2 whose markable flag was set, for example by
		// MessageCenter.refreshReadState. INVISIBLE keeps its space in the layout so rows stay
		// aligned.
		if ((message.getType() == 1 || message.getType() == 2) && message.isMarkable())
			vh.mark.setVisibility(View.VISIBLE);
		else
			vh.mark.setVisibility(View.INVISIBLE);
		return view;
	}
}
