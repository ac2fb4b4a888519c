package vk.milyang;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Groups;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The phone's visible contact groups with their member counts. A group opens Phonebook with its
 * row id as "groupid". The system titles are shown in Korean and "Starred" is left out, as in the
 * group spinners of the other screens.
 */
public class GroupManager extends ListActivity {
	private ArrayList<String> groupids = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> groups = new ArrayList<String>();
		Cursor cursor = managedQuery(Groups.CONTENT_SUMMARY_URI, new String[] { Groups._ID, Groups.TITLE, Groups.SUMMARY_COUNT },
				Groups.DELETED + "=0 AND " + Groups.GROUP_VISIBLE + "=1", null, null);
		while (cursor.moveToNext()) {
			String title = cursor.getString(1);
			if (title.startsWith("Friends")) {title = "친구";}
			if (title.startsWith("Coworkers")) {title = "동료";}
			if (title.startsWith("My Contacts")) {title = "지인";}
			if (title.startsWith("Family")) {title = "가족";}
			if (!title.startsWith("Starred")) {
				groupids.add(cursor.getString(0));
				groups.add(title + " (" + cursor.getInt(2) + ")");
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, groups));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, Phonebook.class);
		intent.putExtra("groupid", groupids.get(position));
		startActivity(intent);
	}
}
