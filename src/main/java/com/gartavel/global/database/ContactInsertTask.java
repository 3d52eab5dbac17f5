/*
 * Writes a list of contacts into the contact table. Each entry's fields are bound to the INSERT OR
 * REPLACE statement cached on its ContactDao, and the statement is then executed.
 * ContactDao.replaceAll compiles that statement before handing this task to runInTransaction, so
 * run depends on it being non-null.
 */
package com.gartavel.global.database;

import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.StringUtil;

import java.util.Iterator;
import java.util.List;

class ContactInsertTask implements Runnable {

	private final List conEntries;
	private final ContactDao owner;

	ContactInsertTask(ContactDao owner, List conEntries) {
		this.owner = owner;
		this.conEntries = conEntries;
	}

	public void run() {
		// Read once, so every row in this batch gets the same uid.
		long uid = AppSession.getInstance().getUid();
		for (Iterator it = conEntries.iterator(); it.hasNext();) {
			ContactEntry ce = (ContactEntry) it.next();
			// Each bind overwrites the previous row's value, so one compiled statement serves all
			// entries.
			owner.insertStatement.bindLong(1, ce.getId());
			owner.insertStatement.bindLong(2, uid);
			// The username is bound as is; a null username makes bindString throw
			// IllegalArgumentException.
			owner.insertStatement.bindString(3, ce.getUsername());
			// When StringUtil.isEmpty reports the value empty, "" is bound in its place.
			owner.insertStatement.bindString(4, StringUtil.isEmpty(ce.getAvatar()) ? "" : ce.getAvatar());
			owner.insertStatement.bindString(5, StringUtil.isEmpty(ce.getNickName()) ? "" : ce.getNickName());
			owner.insertStatement.bindString(6, StringUtil.isEmpty(ce.getNickNameEn()) ? "" : ce.getNickNameEn());
			owner.insertStatement.bindLong(7, ce.getCreateDate());
			owner.insertStatement.bindString(8, StringUtil.isEmpty(ce.getCreateTime()) ? "" : ce.getCreateTime());
			// status column: 1 for every inserted contact
			owner.insertStatement.bindLong(9, 1L);
			owner.insertStatement.execute();
		}
	}
}
