package com.gartavel.usercenter.pages.pickContactNoCheckBox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.usercenter.adapter.ContactAdapter;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * 选择一个好友（单选，无复选框）
 */
public class PickContactNoCheckboxActivity extends IMBaseActivity {

	protected ContactAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact_no_checkbox);

		List<ContactEntry> contacts = DatabaseManager.getInstance().getDownloadRepository().getAllContacts();
		// The adapter shows a letter on the first row of each letter's run.
		Collections.sort(contacts, new ContactLetterComparator());
		// Read-only rows: a tap goes to the list's item click.
		contactAdapter = new ContactAdapter(this, contacts, true);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new ContactClickListener(this));
	}

	/**
	 * Returns the picked contact's chat user name as "username".
	 */
	protected void onContactSelected(int position) {
		ContactEntry contact = (ContactEntry) contactAdapter.getItem(position);
		setResult(RESULT_OK, new Intent().putExtra("username", contact.getUsername()));
		finish();
	}
}
