/*
 * Stores contacts in the contact table and tags each row with the uid from AppSession. Single rows
 * are written with insert, replace or delete. replaceAll clears the table and refills it inside a
 * transaction, compiling one INSERT OR REPLACE statement that ContactInsertTask binds and runs for
 * each contact. Lookup methods run SELECT queries keyed by username or id and read columns by
 * their position in the select list.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gartavel.global.adapter.AdapterItem;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 * Description
 *     好友数据库管理类
 * </Pre>
 * 
 */
public class ContactDao extends BaseRepository<AdapterItem, Serializable> {

	private AppSession userSession;
	/**
	 * Compiled once by replaceAll and reused on later calls; ContactInsertTask reads it from the
	 * same package, so it must be set before that task runs.
	 */
	SQLiteStatement insertStatement;

	@Override
	public void delete(AdapterItem item) {
		// The cast makes Java pick the ContactEntry overload instead of calling this method again.
		delete((ContactEntry) item);
	}

	@Override
	public void delete(Serializable entityId) {
		// The id must be a Long; any other Serializable throws ClassCastException.
		delete((Long) entityId);
	}

	public void delete(Long entityId) {
		// Deletes every row with this id; when no row matches, nothing happens and no error is
		// raised.
		getDatabase().delete("contact", "id = ?", new String[] { String.valueOf(entityId) });
	}

	public ContactDao(DatabaseHelper databaseHelper) {
		super(databaseHelper);
		userSession = AppSession.getInstance();
	}

	/**
	 * Synchronized, so concurrent insert2 and replaceAll calls on this object run one at a time.
	 */
	public synchronized void insert2(ContactEntry conEntry) {
		ContentValues values = new ContentValues();
		values.put("id", conEntry.getId());
		values.put("uid", AppSession.getInstance().getUid());
		// Optional columns are put only when set, so a zero create date or null text leaves that
		// column to its default; username and avatar are always written, even as null.
		if (conEntry.getCreateDate() > 0)
			values.put("create_date", conEntry.getCreateDate());
		if (conEntry.getCreateTime() != null)
			values.put("create_time", conEntry.getCreateTime());
		if (conEntry.getNickNameEn() != null)
			values.put("nick_name_en", conEntry.getNickNameEn());
		values.put("contact_username", conEntry.getUsername());
		values.put("avatar", conEntry.getAvatar());
		if (conEntry.getNickName() != null)
			values.put("nick_name", conEntry.getNickName());

		Logger.info(values.toString());
		SQLiteDatabase db = getDatabase();
		if (db.isOpen() && !db.isReadOnly())
			db.insert("contact", null, values);
		else
			getDatabase().insert("contact", null, values);

	}

	/**
	 * Writes the contact's row with the same columns as insert2: a row with the same id is
	 * replaced, a missing one is added.
	 */
	public void update(ContactEntry message) {
		ContentValues values = new ContentValues();
		values.put("id", message.getId());
		values.put("uid", AppSession.getInstance().getUid());
		if (message.getCreateDate() > 0)
			values.put("create_date", message.getCreateDate());
		if (message.getCreateTime() != null)
			values.put("create_time", message.getCreateTime());
		if (message.getNickNameEn() != null)
			values.put("nick_name_en", message.getNickNameEn());
		values.put("contact_username", message.getUsername());
		values.put("avatar", message.getAvatar());
		if (message.getNickName() != null)
			values.put("nick_name", message.getNickName());

		// replace removes any conflicting row before inserting, so columns not put here fall back
		// to their defaults rather than keeping old values.
		getDatabase().replace("contact", null, values);
	}

	public void insertOrReplace(InviteEntry inviteEntry) {
		ContentValues values = new ContentValues();
		values.put("id", inviteEntry.getId());
		values.put("uid", AppSession.getInstance().getUid());

		if (inviteEntry.getCreateDate() > 0)
			values.put("create_date", inviteEntry.getCreateDate());
		if (inviteEntry.getCreateTime() != null)
			values.put("create_time", inviteEntry.getCreateTime());
		if (inviteEntry.getNickNameEn() != null)
			values.put("nick_name_en", inviteEntry.getNickNameEn());
		// An invite gives its username through getHxUsername, which fills the same
		// contact_username column.
		values.put("contact_username", inviteEntry.getHxUsername());
		values.put("avatar", inviteEntry.getAvatar());
		if (inviteEntry.getNickName() != null)
			values.put("nick_name", inviteEntry.getNickName());

		getDatabase().replace("contact", null, values);

	}

	public void delete(ContactEntry entry) {

	}

	public synchronized void replaceAll(final List conEntries) {

		SQLiteDatabase db = getDatabase();
		// The delete and the refill share this transaction, so if anything throws, endTransaction
		// rolls both back and the old rows stay.
		db.beginTransaction();
		try {
		db.delete("contact", null, null);

		// An empty list leaves the table empty after the commit; a null list throws here and the
		// delete is rolled back.
		if (getDatabase().isOpen() && (conEntries.size() > 0)) {
			// The column order in this statement fixes the bind positions 1 to 9 used by
			// ContactInsertTask.
			if (insertStatement == null)
				insertStatement = getDatabase()
						.compileStatement(
								"INSERT OR REPLACE INTO contact (id,uid,contact_username,avatar,nick_name,nick_name_en,create_date,create_time,status) VALUES (?,?,?,?,?,?,?,?,?)");

			// The task binds and executes the cached statement once per entry.
			super.runInTransaction(new ContactInsertTask(this, conEntries));
		}
		// Reached only without an exception, so the delete commits together with the inserts.
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	public List getAllContacts() {

		String sql = "SELECT contact_username , nick_name , avatar , id FROM contact";
		Cursor cur = getDatabase().rawQuery(sql, null);

		List<ContactEntry> conEntries = new ArrayList<ContactEntry>();
		// Columns are read by their position in the select list: 0 username, 1 nickname, 2 avatar,
		// 3 id.
		while (cur.moveToNext()) {
			ContactEntry coe = new ContactEntry();
			coe.setUsername(cur.getString(0));
			coe.setNickName(cur.getString(1));
			coe.setAvatar(cur.getString(2));
			coe.setId(cur.getLong(3));
			conEntries.add(coe);
		}
		cur.close();
		return conEntries;
	}

	public String getAvatarByUsername(String userName) {
		String sql = "SELECT avatar FROM contact WHERE contact_username = ?";
		// String.valueOf turns a null username into the text "null", which is then matched
		// literally.
		Cursor cur = getDatabase().rawQuery(sql, new String[] { String.valueOf(userName) });
		String avatar = null;
		// Only the first matching row is used; no match returns null.
		if (cur.moveToNext()) {
			avatar = cur.getString(0);
		}
		cur.close();
		return avatar;
	}

	public ContactEntry getContactByUsername(String userName) {
		// Returned even when no row matches, so callers get an empty entry rather than null.
		ContactEntry mce = new ContactEntry();
		String sql = "SELECT nick_name , avatar , nick_name_en , id FROM contact WHERE contact_username = ?";
		Cursor cur = getDatabase().rawQuery(sql, new String[] { String.valueOf(userName) });
		if (cur.moveToNext()) {
			mce.setNickName(cur.getString(0));
			mce.setAvatar(cur.getString(1));
			mce.setNickNameEn(cur.getString(2));
			mce.setId(cur.getLong(3));
		}
		cur.close();
		return mce;
	}

	public String getNicknameByUsername(String userName) {
		String sql = "SELECT nick_name FROM contact WHERE contact_username = ?";
		Cursor cur = getDatabase().rawQuery(sql, new String[] { String.valueOf(userName) });
		String nickName = null;
		if (cur.moveToNext()) {
			nickName = cur.getString(0);
		}
		cur.close();
		return nickName;
	}

	public String getUsernameById(long id) {
		String sql = "SELECT contact_username FROM contact WHERE id =  " + id;
		Cursor cur = getDatabase().rawQuery(sql, null);
		String userName = null;
		// No row with this id returns null.
		if (cur.moveToNext()) {
			userName = cur.getString(0);
		}
		cur.close();
		return userName;
	}
}
