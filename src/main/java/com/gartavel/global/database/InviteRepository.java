/*
 * Stores friend invitations in the invite table, one row per invite id. saveInvite fills in the
 * session uid when the entry carries -1, stamps the row with the current time, marks it as invited
 * and replaces any row with the same id. findByCurrentUid lists one user's invites newest first,
 * and updateStatus changes a status while refreshing the time stamp. The delete helpers remove one
 * invite by id, all invites with one username, or every invite.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.adapter.AdapterItem;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.model.InviteStatus;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InviteRepository extends BaseRepository<AdapterItem, Serializable> {

    @Override
    public void delete(AdapterItem item) {
        delete((InviteEntry) item);
    }

    @Override
    public void delete(Serializable id) {
        delete((Long) id);
    }

    public InviteRepository(DatabaseHelper helper) {
        super(helper);
    }

    public void saveInvite(InviteEntry entity) {
        SQLiteDatabase database = getDatabase();
        if (database.isOpen()) {
            Logger.debug("InviteRepository  ------ entity" + entity.toString());
            // Local time is formatted as yyMMddHHmmss and parsed to a long, so a larger value is a
            // later time and sorting by create_date follows time.
            long timestamp = Long.valueOf(new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE).format(new Date()));
            ContentValues values = new ContentValues();
            values.put("id", entity.getId());
            // -1 marks an entry with no owner yet; it is replaced by the session uid both in the
            // row and on the passed entity.
            if (entity.getCurrentUid() == -1) {
                entity.setCurrentUid((AppSession.getInstance().getUid()));
            }
            values.put("current_uid", entity.getCurrentUid());
            values.put("avatar", entity.getAvatar());
            values.put("nick_name", entity.getNickName());
            values.put("create_date", timestamp);
            // The status is always set to the BEINVITEED ordinal, whatever status the entity
            // carries.
            values.put("status", InviteStatus.BEINVITEED.ordinal());
            values.put("hxusername", entity.getHxUsername());

            // id is the primary key, so saving an invite whose id already exists overwrites that
            // row.
            database.replace("invite", null, values);
        }
    }

    public int hasInvites() {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = database.query("invite", null, null, null, null, null, null);
        try {
            // Returns 1 when the table holds any invite of any user and 0 when it is empty.
            return cursor.moveToNext() ? 1 : 0;
        } finally {
            cursor.close();
        }
    }
    public void updateStatus(int status, long id) {
        long timestamp = Long.valueOf(new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE).format(new Date()));
        SQLiteDatabase database = getDatabase();
        // The three values are concatenated into the SQL; all are numbers, so they appear as
        // numeric literals.
        String updateInviteSQL = "UPDATE invite  SET  create_date = " + timestamp + " , status =  " + status + " WHERE id  = " + id;
        database.execSQL(updateInviteSQL);
    }

    /**
     * Left empty, and the AdapterItem and Serializable overrides route to these two methods, so
     * those calls change nothing.
     */
    public void delete(InviteEntry entity) {
    }

    public void delete(Long uid) {
    }

    /**
     * Removes every invite of every user.
     */
    public void delete() {
        SQLiteDatabase database = getDatabase();
        if (database.isOpen()) {
            database.delete("invite", null, null);
        }
        database.close();
    }

    public List findByCurrentUid(long currentUid) {
        List<InviteEntry> invites = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        // Lists the invites newest first by the yyMMddHHmmss stamp; an unknown uid gives an empty
        // list.
        Cursor cursor = db.rawQuery("select id , current_uid , status , avatar , hxusername , nick_name from invite WHERE current_uid = " + currentUid + " ORDER by  create_date desc", null);
        while (cursor.moveToNext()) {
            InviteEntry entry = new InviteEntry();
            entry.setId(cursor.getLong(0));
            entry.setCurrentUid(cursor.getInt(1));
            entry.setStatus(cursor.getInt(2));
            entry.setAvatar(cursor.getString(3));
            entry.setHxUsername(cursor.getString(4));
            entry.setNickName(cursor.getString(5));
            invites.add(entry);
        }
        cursor.close();
        return invites;
    }

    public void deleteById(long id) {
        SQLiteDatabase database = getDatabase();
        if (database.isOpen()) {
            database.delete("invite", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Removes all invites with that username, whichever user they belong to.
     */
    public void deleteByUsername(String contactUsername) {
        SQLiteDatabase database = getDatabase();
        if (database.isOpen()) {
            database.delete("invite", "hxusername = ?", new String[]{contactUsername});
        }
    }
}
