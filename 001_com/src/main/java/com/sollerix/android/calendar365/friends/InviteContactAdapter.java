/*
 * Shows the phone contacts on InviteContact's invite screen. The adapter holds a list of Integer
 * keys into InviteContact.contacts, and getView draws each ContactEntry's name, phone, selection
 * state and photo. Photos are read once through the contacts provider and kept in InviteContact's
 * static contactCache, even when a contact has no photo. clear and add let the screen rebuild the
 * key list, for example after filtering.
 */
package com.sollerix.android.calendar365.friends;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class InviteContactAdapter extends BaseAdapter {
  LayoutInflater     inflater;
  Context            context;
  /**
   * Defaults to an empty list so a null argument still gives a count of zero.
   */
  List               keys = new ArrayList();
  final InviteContact main;
  
  public InviteContactAdapter(InviteContact main, 
      Context context, List keys) {
    super();
    this.main = main;
    // A non-null list is used as is, so clear and add change the caller's list too.
    if (keys != null) {
      this.keys = keys;
    }
    this.context = context;
    inflater = LayoutInflater.from(context);
  }
  
  /**
   * Returns the cached or freshly decoded photo for a contact id, or null when the contact is
   * missing or has no photo.
   */
  Bitmap loadContactPhoto(long key) {
    Bitmap bitmap = null;
    // containsKey is checked rather than a null get, because null results are cached too and must
    // not trigger a second query.
    if (InviteContact.contactCache.containsKey(key)) {
      bitmap = (Bitmap) InviteContact.contactCache.get(key);
    } else {
      ContentResolver cr = main.getContentResolver();
      // The contact must exist before its photo stream is opened; otherwise the cache stores null.
      Cursor cur = cr.query(Contacts.CONTENT_URI, null,
          Contacts._ID + " = " + key, null, null);
      if (cur.moveToFirst()) {
        InputStream inputStream = Contacts
            .openContactPhotoInputStream(cr,
                ContentUris.withAppendedId(
                    Contacts.CONTENT_URI, key));
        if (inputStream != null) {
          bitmap = BitmapFactory.decodeStream(inputStream);
        }
      }
      cur.close();
      // The result is cached whether a bitmap was decoded or not.
      InviteContact.contactCache.put(key, bitmap);
    }
    return bitmap;
  }
  
  public void clear() {
    keys.clear();
  }
  
  /**
   * The int is autoboxed to Integer, the type getView casts back from.
   */
  public void add(int id) {
    keys.add(id);
  }
  
  public int getCount() {
    return keys.size();
  }

  public Object getItem(int position) {
    return keys.get(position);
  }

  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView,
      ViewGroup parent) {
    ContactItemViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.invite_contact_item, null);
      holder = new ContactItemViewHolder(main);
      holder.avatarView = (ImageView) 
          convertView.findViewById(R.id.contact_avatar);
      holder.nameView = (TextView) convertView
          .findViewById(R.id.contact_name);
      holder.phoneView = (TextView) convertView
          .findViewById(R.id.phone);
      holder.inviteButton = (Button) convertView
          .findViewById(R.id.invite_button);
      convertView.setTag(holder);
    } else {
      holder = (ContactItemViewHolder) convertView.getTag();
    }
    // Each key indexes InviteContact.contacts, not this adapter's position, so the shown order
    // follows the key list.
    int key = (Integer)(getItem(position));
    ContactEntry entry = (ContactEntry) InviteContact.contacts.get(key);
    holder.nameView.setText(entry.getName());
    holder.phoneView.setText(entry.getPhone());
    // The invite button's background reflects the entry's selected flag and is set on every bind
    // so recycled rows stay correct.
    if (entry.selected)
      holder.inviteButton.setBackgroundDrawable(context.getResources()
          .getDrawable(R.drawable.chainsaw_selected));
    else
      holder.inviteButton.setBackgroundDrawable(context.getResources()
        .getDrawable(R.drawable.chainsaw_unselected));
    
    // The button is tagged with the row position, not the contact key.
    holder.inviteButton.setTag(position);
    
    // A missing photo falls back to a stock icon, so a recycled row never keeps another contact's
    // picture.
    Bitmap bitmap = loadContactPhoto(entry.getId());
    if (bitmap != null)
      holder.avatarView.setImageBitmap(bitmap);
    else
      holder.avatarView.setImageDrawable(context
          .getResources().getDrawable(R.drawable.find_friend_ico));
    return convertView;
  }
}
