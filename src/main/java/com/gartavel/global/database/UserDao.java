/*
 * Stores the signed-in user's profile as rows of the SQLite table user, reached through the
 * database handle that BaseRepository's getDatabase() supplies. saveUser empties the table and
 * then inserts one row built from a UserProfile. loadUser, getFirstUid, getSex and getHeadPic read
 * that row back. The update methods change single columns of the row whose uid matches.
 * getHxCredentials keys its lookup on the uid held by AppSession, so it only finds a row once
 * saveUser has stored that same uid.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.gartavel.global.base.BaseEntity;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.session.AppSession;

import java.io.Serializable;

public class UserDao extends BaseRepository<BaseEntity, Serializable> {
    @Override
    public void delete(BaseEntity entity) {
        // The cast selects the UserProfile overload; without it this call would recurse into
        // itself. Any other BaseEntity subtype throws ClassCastException here.
        delete((UserProfile) entity);
    }

    @Override
    public void delete(Serializable serializable) {
        // The cast picks delete(Long). A key of another Serializable type, such as an Integer,
        // throws ClassCastException.
        delete((Long) serializable);
    }

    public UserDao(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public void delete(Long id) {
    }

    // Reads the first stored user; columns are taken by position.
    public UserProfile loadUser(Long id) {
        // When the table has no rows this blank profile is returned rather than null.
        UserProfile profile = new UserProfile();
        getDatabase();
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM user", null);
        if (cursor.moveToFirst()) {
            // Columns are read by index, so positions 1 and 2 are skipped and indexes 0 and 3 to
            // 10 must match the table's column order. Adding or reordering a column in the schema
            // shifts every read below.
            profile.setUid(Long.valueOf(cursor.getLong(0)));
            profile.setAvatar(cursor.getString(3));
            profile.setTeamAge(cursor.getString(4));
            profile.setCity(cursor.getString(5));
            profile.setMobile(cursor.getString(6));
            profile.setNickName(cursor.getString(7));
            profile.setTeam(cursor.getString(8));
            profile.setGendar(cursor.getInt(9));
            profile.setBirthday(cursor.getString(10));
        }
        cursor.close();
        return profile;
    }

    public void updateUserInfo(String userName, String headImg, long uid) {
        // Each field is checked on its own, so a non-empty name with an empty image still updates
        // the name. A uid of -1, which getFirstUid returns for an empty table, skips both updates.
        if ((!TextUtils.isEmpty(headImg)) && uid != -1) {
            updateHeadPic(headImg, uid);
        }
        if (!TextUtils.isEmpty(userName) && uid!=-1) {
            updateUserName(userName, uid);
        }
    }

    public int getFirstUid() {
        Cursor cursor = getDatabase().rawQuery(" SELECT uid FROM user", null);
        // On a fresh cursor, moveToNext lands on the first row, so with several rows only the
        // first uid is read. -1 marks an empty table.
        int uid = cursor.moveToNext() ? cursor.getInt(0) : -1;
        cursor.close();
        return uid;
    }

    public UserProfile getHxCredentials() {
        // The lookup uses the session uid. With no matching row, both credentials stay unset on
        // the returned profile.
        String sql = " SELECT hxusername ,hxpassword FROM user WHERE uid = " + AppSession.getInstance().getUid();
        Cursor cursor = getDatabase().rawQuery(sql, null);
        UserProfile profile = new UserProfile();
        if (cursor.moveToNext()) {
            profile.setHxPassword(cursor.getString(1));
            profile.setHxUserName(cursor.getString(0));
        }
        cursor.close();
        return profile;
    }

    public void saveUser(UserProfile profile) {
        // Existing rows are cleared first so the table holds only the profile being saved. If the
        // database is closed, delete() skips the clear, but the insert below still runs.
        delete();
        ContentValues values = new ContentValues();
        values.put("uid", profile.getId());
        values.put("status", Integer.valueOf(profile.getStatus()));
        values.put("sex", Integer.valueOf(profile.getGendar()));
        values.put("userName", profile.getNickName());
        // Optional fields are put only when non-null, so absent values are left out of the insert
        // instead of being written explicitly. create_date is stored only when it is greater than
        // 0.
        if (profile.getAvatar() != null) {
            values.put("headPic", profile.getAvatar());
        }
        if (profile.getBirthday() != null) {
            values.put("birthday", profile.getBirthday());
        }
        if (profile.getTeam() != null) {
            values.put("danceTeamName", profile.getTeam());
        }
        if (profile.getTeamAge() != null) {
            values.put("teamAge", profile.getTeamAge());
        }
        if (profile.getMobile() != null) {
            values.put("mobile", profile.getMobile());
        }
        if (profile.getCity() != null) {
            values.put("city", profile.getCity());
        }
        if (profile.getCreateDate() > 0L) {
            values.put("create_date", Long.valueOf(profile.getCreateDate()));
        }
        if (profile.getHxUserName() != null) {
            values.put("hxusername", profile.getHxUserName());
        }
        if (profile.getHxPassword() != null) {
            values.put("hxpassword", profile.getHxPassword());
        }
        getDatabase().insert("user", null, values);
    }

    public void updateUserProfile(UserProfile profile, long uid) {
        ContentValues values = new ContentValues();
        // Nickname, sex and headPic are written unconditionally, so a null avatar writes NULL into
        // headPic. Birthday, city and team keep their stored values when the new ones are empty.
        values.put("userName", profile.getNickName());
        values.put("sex", Integer.valueOf(profile.getGendar()));
        values.put("headPic", profile.getAvatar());
        if (!TextUtils.isEmpty(profile.getBirthday())) {
            values.put("birthday", profile.getBirthday());
        }
        if (!TextUtils.isEmpty(profile.getCity())) {
            values.put("city", profile.getCity());
        }
        if (!TextUtils.isEmpty(profile.getTeam())) {
            values.put("danceTeamName", profile.getTeam());
        }
        // Only the row with a matching uid changes. If none exists, nothing is inserted.
        getDatabase().update("user", values, "uid = ? ", new String[]{String.valueOf(uid)});
    }

    public void updateHeadPic(String headPic, long uid) {
        // headPic is passed as a bound argument, while the long uid is formatted into the
        // statement text.
        String sql = "UPDATE user SET headPic = ? WHERE uid = " + uid;
        getDatabase().execSQL(sql, new Object[]{headPic});
    }

    public void updateUserName(String userName, long uid) {
        String sql = "UPDATE user SET userName = ? WHERE uid = " + uid;
        getDatabase().execSQL(sql, new Object[]{userName});
    }

    public void delete(UserProfile profile) {
    }

    public void delete() {
    // When the database is closed this does nothing. The null where clause removes every row of
    // the table.
    if (getDatabase().isOpen())
      getDatabase().delete("user", null, null);
      }

    public void updateTeamAge(String teamAge, long uid) {
        // -1 is the no-user value from getFirstUid, so no statement runs for it.
        if (uid != -1L) {
            String sql = "UPDATE user SET teamAge = ? WHERE uid = " + uid;
            getDatabase().execSQL(sql, new Object[]{teamAge});
        }
    }

    public int getSex(long uid) {
        String sql = "SELECT sex FROM user WHERE uid = " + uid;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        int sex = 0;
        // If several rows match, the last one wins. With no match the result stays 0.
        while (cursor.moveToNext()) {
            sex = cursor.getInt(0);
        }
        cursor.close();
        return sex;
    }

    public String getHeadPic(long uid) {
        String headPic = null;
        String sql = "SELECT headPic FROM user WHERE uid = " + uid;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        // If several rows match, the last one wins. With no match, null is returned.
        while (cursor.moveToNext()) {
            headPic = cursor.getString(0);
        }
        cursor.close();
        return headPic;
    }
}
