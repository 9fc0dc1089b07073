/*
 * Keeps selectedList in step with a separator-delimited search box across the three TextWatcher
 * calls. beforeTextChanged finds which name an edit falls in. For an insert it marks that index in
 * childIndex; for a delete it removes that contact and builds corrected text in searchText.
 * onTextChanged saves the edit start in pendingIndex. afterTextChanged either writes searchText
 * back, or edits, splits or adds contacts and then refreshes the list for the text after the last
 * separator.
 */
package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.sollerix.android.calendar365.c.Contact;

class SelectContactTextWatcher implements TextWatcher {
	final SelectContact contact;
	
	SelectContactTextWatcher(SelectContact contact) {
		this.contact = contact;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		contact.hintLayout.setVisibility(View.GONE);

		if (contact.contactList != null && contact.contactList.getExpandableListAdapter() != null) {
			ContactExpandableAdapter adapter2 = (ContactExpandableAdapter) contact.contactList.getExpandableListAdapter();
			adapter2.removeEmptyGroup();
		}
		
		// setText re-enters this watcher. The nested beforeTextChanged nulls searchText and
		// returns early on isSearching. searchEnabled is still false from the delete, so the
		// nested afterTextChanged only refreshes the list.
		if (contact.searchText != null) {
			contact.isSearching = true;
			contact.searchInput.setText(contact.searchText);
			contact.searchInput.setSelection(contact.groupIndex);
		} else {
			//开始搜索，刷新列表
			int curIndex = contact.pendingIndex;
			if (contact.searchEnabled) {
				// childIndex != -1 means the insertion fell inside an existing name. The scan to
				// the right stops at the next ',' or at the end of the text.
				if (contact.childIndex != -1) {
					// Example: in "Ann,Bob,", typing 'x' at 5 gives "Ann,Bxob,". start settles at
					// 4 and end at 8, so the entry at childIndex becomes "Bxob" as both name and
					// phone, with id -1.
					char lastChar = s.charAt(curIndex);
					int start = curIndex - 1;
					while (start >= 0 && s.charAt(start) != ',') {
						start--;
					}
					start++;
					int end = curIndex + 1;
					while (end < s.length() && s.charAt(end) != ',') {
						end++;
					}
					// A ',' typed inside a name splits it. The left part becomes the edited entry,
					// and the right part is inserted as a new contact at the next index, after
					// it.
					if (lastChar == ',') {
						// Example: in "Ann,Bob,", typing ',' at 5 gives "Ann,B,ob,". The edited
						// entry becomes "B", and "ob" is inserted after it unless an equal contact
						// is already selected.
						contact.selectedList.get(contact.childIndex)
								.setId(-1);
						contact.selectedList.get(contact.childIndex).setPhone(
								s.toString().substring(start, curIndex));
						contact.selectedList.get(contact.childIndex)
								.setName(
										s.toString().substring(start, curIndex));
						Contact newContact = new Contact(s.toString()
								.substring(curIndex + 1, end), s
								.toString().substring(++curIndex, end),
								-1);
						if (!contact.selectedList.contains(newContact)) {
							contact.selectedList.add(contact.childIndex + 1, newContact);
						}
					} else {
						contact.selectedList.get(contact.childIndex)
								.setId(-1);
						contact.selectedList.get(contact.childIndex).setPhone(
								s.toString().substring(start, end));
						contact.selectedList.get(contact.childIndex)
								.setName(
										s.toString()
												.substring(start, end));
					}
					return;
				}
				// A separator typed outside any name closes the last name. "Ann,Bob" plus ',' adds
				// "Bob", the text between the previous ',' and the final character, as name and
				// phone with type -1.
				if (s.charAt(curIndex) == SelectContact.separator.charAt(0)) {
					String fragment = s.toString();
					fragment = fragment.substring(0, fragment.length() - 1);
					fragment = fragment
							.substring(fragment.lastIndexOf(',') + 1);
					Contact newContact = new Contact(fragment, fragment, -1);
					if (!contact.selectedList.contains(newContact)) {
						contact.selectedList.add(newContact);
					}
				}
			}
			
			// Only the text after the last separator is searched: "Ann,Bo" searches "Bo", and
			// "Ann," searches an empty string.
			String search = s.toString();
			String fragment = search.substring(search
					.lastIndexOf(SelectContact.separator) + 1);
			contact.refreshContacts(fragment);
			
			if (!contact.contactList.isGroupExpanded(0)) {
				contact.contactList.expandGroup(0);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		contact.inputText = s.toString();
		contact.searchText = null;
		contact.childIndex = -1;
		
		if (contact.isSearching) {
			contact.isSearching = false;
			return;
		}
		
		if (count != after) {
			if (count < after) { // new input
				contact.searchEnabled = true;
				String fragment = s.toString();
				// nameCount counts the separators strictly before start, giving the index of the
				// name being edited. Example: for "Ann,Bob,", an edit at 5 counts the ',' at 3 and
				// stops at 7, so nameCount is 1. An edit at 8 counts 2, which equals a two-name
				// list, so no entry is marked.
				int nameCount = 0;
				int pos = 0;
				while ((pos = fragment.indexOf(SelectContact.separator.charAt(0),
						pos)) != -1) {
					if (start <= pos) {
						break;
					}
					pos = pos + 1;
					nameCount++;
				}

				if (nameCount < contact.selectedList.size()) {
					contact.childIndex = nameCount;
				} else {
					System.out.println("add last");
				}
				return;
			} else { // delete
				contact.searchEnabled = false;
				String fragment = s.toString();
				int nameCount = 0;
				int pos = 0;
				while ((pos = fragment.indexOf(SelectContact.separator.charAt(0),
						pos)) != -1) {
					if (start <= pos) {
						break;
					}
					pos = pos + 1;
					nameCount++;
				}
				if (nameCount < contact.selectedList.size()) {
					contact.selectedList.remove(nameCount);
					// Deleting a separator removes the whole name before it. In "Ann,Bob,Cy",
					// deleting the ',' at 7 removes entry 1 and sets searchText to "Ann,Cy", with
					// groupIndex 4, just after "Ann,".
					if (s.charAt(start) == SelectContact.separator.charAt(0)) {
						fragment = fragment.substring(0, start - 1);
						fragment = fragment.substring(0,
								(fragment.lastIndexOf(SelectContact.separator.charAt(0)) + 1));
						contact.groupIndex = fragment.length();
						fragment += s.toString().substring(start + 1);
						contact.searchText = fragment;
					} else {
						// A deletion inside a name drops that name and keeps the names around it.
						// The text after the next ',' is searched.
						fragment = s.toString().substring(0,start);
						contact.searchText = fragment.substring(0,
								(fragment.lastIndexOf(SelectContact.separator.charAt(0)) + 1));
					fragment = s.toString().substring(start + 1);
					fragment = fragment.substring(fragment.indexOf(',') + 1);
						contact.groupIndex = contact.searchText.length();
						// Without a later ',' only the prefix is kept. In "Ann,Bob", deleting 'o'
						// at 5 leaves searchText as "Ann," and searches "b".
						if (s.toString().indexOf(',', start) != -1) {
							contact.searchText += fragment;
						}
						contact.refreshContacts(fragment);
					}
				}
			}
		} else {
			Log.e(SelectContact.actionSelectContact,"beforeTextChanged " + "count " + count + " ,after " + after);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		contact.pendingIndex = start;
	}
}
