/*
 * Handles a tap on a contact-picker row. It records the tapped item on SelectContact, hides the
 * hint and ignores the type-1 placeholder row. It then drops the type-0 group from the top of the
 * list and hides the keyboard. A tapped saved group (type 0) puts its name in the search box and
 * adds its members to selectedList. A tapped contact (type 1) is added, and its name replaces the
 * partial text after the last separator; if it is already selected, a toast says so.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.sollerix.android.calendar365.c.Contact;

class SelectContactChildClickListener implements ExpandableListView.OnChildClickListener {
	final SelectContact contact;
	
	SelectContactChildClickListener(SelectContact contact) {
		this.contact = contact;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ContactExpandableAdapter adapter = (ContactExpandableAdapter)parent.getExpandableListAdapter();
		ContactGroup group = (ContactGroup)adapter.getGroup(groupPosition);
		ContactItem ci = group.getChild(childPosition);
		contact.selectedChild = ci;
		contact.hintLayout.setVisibility(View.GONE);
		
		ContactExpandableAdapter adapter2 = (ContactExpandableAdapter) parent.getExpandableListAdapter();
		if(adapter2==null) return true;
		ContactGroup group2 = (ContactGroup)adapter2.getGroup(groupPosition);
		if(group2==null) return true;
		ContactItem ci2 = group2.getChild(childPosition);
		if(ci2==null) return true;
		// type 1 groups show a placeholder entry when there are no contacts
		if(group2.getType()==1 
			&& ci2.getName().equals("联系人为空")) {
			return true;
		}

		// group2 was fetched before this removal, so the switch below still sees the tapped group
		// even when that group is the one removed.
		adapter2.removeEmptyGroup();
		contact.hideKeyboard();

		switch (group2.getType()) {
		case 0: // a saved group of contacts
		{
			// isSearching makes the text watcher's beforeTextChanged return early, so the setText
			// below is not handled as typing or deletion.
			contact.isSearching = true;
			contact.searchInput.setText(ci2.getName() + SelectContact.separator);
			contact.searchInput.setSelection(contact.searchInput.getText().length());
			long groupId = ci2.getId();
			ContactSelection cs = contact.recentContacts.get(groupId);
			// As in the single-contact case, entries already selected are skipped.
			for(int i=0; i<cs.getCount(); i++) {
				if(!contact.selectedList.contains(cs.getEntry(i))) {
					contact.selectedList.add(cs.getEntry(i));
				}
			}
			break;
		}
		case 1: // a single contact with name and number
		{
			String phone = ci2.getNumber();
			String name = ci2.getName();
			int type = ci2.getSubType();
			Contact newContact = new Contact(name, phone, type);
			contact.isLoaded = false;
			if(!contact.selectedList.contains(newContact)) {
				contact.isSearching = true;
				contact.selectedList.add(newContact);
				String t = contact.searchInput.getText().toString();
				// Everything after the last separator is replaced by the chosen name and a
				// separator. With a ',' separator, "Ann,Bo" becomes "Ann,Bob,". With no separator,
				// lastIndexOf gives -1, so "Bo" becomes "Bob,".
				t = t.substring(0, t.lastIndexOf(SelectContact.separator)+1)
					+ newContact.getName() + SelectContact.separator;
				contact.searchInput.setText(t);
				contact.searchInput.setSelection(contact.searchInput.getText().length());
			} else {
				Toast.makeText(contact, R.string.contact_already_selected, 1000).show();
			}
			break;
		}
		default:
			break;
		}
		
		return true;
	}

}
