/*
 * Screen for choosing phone contacts to invite by SMS. onCreate builds the views and starts a
 * LoadContactsTask, which fills the static contacts list in the background and then gives the list
 * view an adapter of indexes into it. filterContacts rebuilds that adapter from the contacts
 * matching a term. Item taps toggle selection, the back button sends the invitation through
 * SendInviteClickListener, and the close button only finishes.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.c.Contact;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class InviteContact extends ThemeActivity {
	private SkinManager							themeHelper;
	private Button								searchButton;
	EditText									searchEdit;
	ListView									contactList;
	TextWatcher									searchWatcher		= new ContactSearchWatcher(this);
	/**
	 * Static, so the list outlives this screen and is shared with the listeners and the task that
	 * read it by class name; it is null until the first loadContacts.
	 */
	static List									contacts			= null;
	static HashMap								contactCache		= new HashMap();

	private void setupTitleBar(String title) {
		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);

		// The back button sends the invitation to the selected contacts rather than just leaving.
		backButton.setOnClickListener(new SendInviteClickListener(this));

		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setText(title);

		ImageView closeButton = (ImageView) findViewById(R.id.title_bar_close);
		closeButton.setOnClickListener(new CloseClickListener(this));

	}

	/**
	 * Replaces contacts with a fresh list, one ContactEntry per device contact in read order with
	 * selection cleared, so earlier selections are lost on reload. LoadContactsTask calls it from
	 * its background step.
	 */
	final void loadContacts() {
		List list = Contact.readContacts(getContentResolver());
		contacts = new ArrayList();
		for (int x = 0; x < list.size(); x++) {
			Contact source = (Contact) list.get(x);
			ContactEntry contact = new ContactEntry(this, source.getName(),
					source.getPhone(), source.getId(), x);
			contact.selected = false;
			contacts.add(contact);
		}
	}

	// Shows only the contacts whose name or keywords match the term.
	final void filterContacts(String term) {
		// Requires LoadContactsTask to have set the adapter already; before that getAdapter
		// returns null.
		InviteContactAdapter adapter = (InviteContactAdapter) contactList
				.getAdapter();
		adapter.clear();

		for (int x = 0; x < contacts.size(); x++) {
			ContactEntry contact = (ContactEntry) contacts.get(x);
			// A case-sensitive substring match on the name, so "An" matches "Anna" but "an" does
			// not; an empty term matches every contact. The adapter receives the index, not the
			// entry.
			if (contact.getName().indexOf(term) != -1 || contact.containsKeyword(term))
				adapter.add(x);
		}
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		themeHelper = SkinManager.getInstance(this);
		setContentView(R.layout.invite_contact);

		setupTitleBar(getString(R.string.invite_title));

		searchEdit = (EditText) findViewById(R.id.search_input);
		searchEdit.addTextChangedListener(searchWatcher);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new ClearTextClickListener(this));
		contactList = (ListView) findViewById(R.id.contacts);
		// A transparent cache hint keeps the themed background visible while the list scrolls.
		contactList.setCacheColorHint(0);
		contactList.setClickable(true);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
	}

	final void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			System.out.println("hide?");
			manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
					0);
		} else {
			System.out.println("hide failed");
		}
		searchEdit.clearFocus();
		contactList.requestFocus();
	}

	@Override
	protected void onThemeChanged() {
		((RelativeLayout) findViewById(R.id.title_bar))
				.setBackgroundDrawable(themeHelper
						.getDrawable2(R.drawable.title_bar_group_setting));
		Button titleButton = (Button) findViewById(R.id.title_bar_title);
		titleButton.setTextColor(themeHelper
				.getColorStateList2(R.color.title_text_color));

		ImageView backButton = (ImageView) findViewById(R.id.title_bar_back);
		backButton.setImageDrawable(themeHelper
				.getDrawable2(R.drawable.ic_title_back_blue));
		backButton.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.ic_bar_button));
		ImageView closeButton = (ImageView) findViewById(R.id.title_bar_close);
		closeButton.setImageDrawable(themeHelper
				.getDrawable2(R.drawable.ic_os_done));
		closeButton.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.ic_bar_button));
		RelativeLayout container = (RelativeLayout) findViewById(R.id.search_contains);
		container.setBackgroundDrawable(themeHelper
				.getDrawable2(R.drawable.search_group_background2));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		new LoadContactsTask(this).execute(new Integer[0]);
		super.onCreate(savedInstanceState);
		// Runs while contacts may still be loading; LoadContactsTask hides the keyboard again once
		// the list is filled.
		hideKeyboard();
	}
	
	
}
