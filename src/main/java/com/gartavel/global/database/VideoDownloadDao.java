/*
 * Keeps a per-user list of video downloads in the SQLite table video_download, keyed by video_id
 * together with the uid held by AppSession. Moment objects carry each download's fields:
 * getUserName fills video_id, getContent title, getAvatar cover, getGendar status, getCreateTime
 * uri, getVisitDate total_bytes, getCreateDate current_bytes and getLocation hint. The read
 * methods map the same columns back through the matching setters. saveVideo creates a row or
 * refreshes its status, and the update methods change status and byte counts on existing rows.
 * Several methods check isOpen and then close the database when they finish. Status 103 means
 * finished, 100 and 101 loading, 104 error, and 102 counts as unfinished.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.base.BaseEntity;
import com.gartavel.global.components.downloads.pages.LoadState;
import com.gartavel.global.model.Moment;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.FileNameUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class VideoDownloadDao extends BaseRepository<BaseEntity, Serializable> {
    @Override
    public void delete(BaseEntity entity) {
        // Casting selects the Moment overload; without it this method would call itself. Any other
        // BaseEntity subtype throws ClassCastException.
        delete((Moment) entity);
    }

    @Override
    public void delete(Serializable serializable) {
        // Casting selects delete(Long). A key of another Serializable type throws
        // ClassCastException.
        delete((Long) serializable);
    }

    public VideoDownloadDao(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public void saveVideo(Moment moment) {
        SQLiteDatabase db = getDatabase();
        // The row key is the pair of video_id, taken from getUserName, and the current session
        // uid.
        long uid = AppSession.getInstance().getUid();
        String videoId = moment.getUserName();
        if (db.isOpen()) {
            String selection = "video_id=? AND uid=?";
            String[] selectionArgs = new String[]{videoId,
                    String.valueOf(uid)};
            ContentValues values;
            Cursor cursor = db.query("video_download", null, selection,
                    selectionArgs, null, null, null);
            // A row that already exists only gets its status refreshed, so title, uri, sizes and
            // lastmod stay as first stored. A new row starts with current_bytes 0 and lastmod set
            // to the current time, which getAllVideos uses for ordering.
            if (cursor.getCount() > 0) {
                cursor.close();
                values = new ContentValues();
                values.put("status", moment.getGendar());
                db.update("video_download", values, selection, selectionArgs);
            } else {
                cursor.close();
                values = new ContentValues();
                values.put("title", moment.getContent());
                values.put("video_id", moment.getUserName());
                values.put("cover", moment.getAvatar());
                values.put("status", moment.getGendar());
                values.put("uri", moment.getCreateTime());
                values.put("lastmod", System.currentTimeMillis());
                values.put("uid", uid);
                values.put("current_bytes", 0);
                values.put("total_bytes", moment.getVisitDate());
                values.put("hint", moment.getLocation());
                db.insert("video_download", null, values);
            }
            db.close();
        }
    }

    public void updateVideos(Set<Long> videoIds, ContentValues values) {
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // All updates share one transaction and commit together. Rows are matched by the _id
            // column, not video_id, and the same values are applied to each one. An _id stored
            // under another uid matches nothing.
            db.beginTransaction();
            Iterator iterator = videoIds.iterator();
            String selection = "_id=? AND uid=?";
            while (iterator.hasNext()) {
                String[] selectionArgs = new String[]{String.valueOf(((Long) iterator.next()).longValue()),
                        String.valueOf(uid)};
                db.update("video_download", values, selection, selectionArgs);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public void updateProgress(Moment moment) {
        // Writes status, total_bytes and current_bytes to the row matched by video_id and session
        // uid. If no row matches, nothing changes. There is no isOpen check or close here.
        long uid = AppSession.getInstance().getUid();
        ContentValues values = new ContentValues();
        values.put("status", (moment.getGendar()));
        values.put("total_bytes", moment.getVisitDate());
        values.put("current_bytes", moment.getCreateDate());
        getDatabase().update("video_download", values, "video_id=? AND uid=?", new String[]{moment.getUserName(), String.valueOf(uid)});
    }

    public Moment loadVideo(Long videoId) {
        Moment moment = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // The lookup is by _id. The result leaves the Moment's id, current_bytes and hint
            // unset, and is null when no row matches or the database is closed.
            Cursor cursor = db.query("video_download", null, "_id=? AND uid=?", new String[]{String.valueOf(videoId), String.valueOf(uid)}, null, null, null);
            if (cursor.moveToFirst()) {
                int status = cursor.getColumnIndex("status");
                moment = new Moment();
                moment.setHeadPic(cursor.getString(cursor.getColumnIndex("title")));
                moment.setAvatar(cursor.getString(cursor.getColumnIndex("cover")));
                moment.setGendar(cursor.getInt(status));
                moment.setCreateTime(cursor.getString(cursor.getColumnIndex("uri")));
                moment.setUserName(cursor.getString(cursor.getColumnIndex("video_id")));
                moment.setVisitDate(cursor.getLong(cursor.getColumnIndex("total_bytes")));
            }
            cursor.close();
            db.close();
        }
        return moment;
    }

    public Moment findVideo(String videoId) {
        Moment moment = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // Looks up by video_id and fills the full mapping, including _id into setId,
            // current_bytes into setCreateDate and hint into setLocation.
            Cursor cursor = db.query("video_download", null, "video_id=? AND uid=?", new String[]{videoId, String.valueOf(uid)}, null, null, null);
            if (cursor.moveToFirst()) {
                moment = new Moment();
                int status = cursor.getColumnIndex("status");
                moment.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                moment.setHeadPic(cursor.getString(cursor.getColumnIndex("title")));
                moment.setAvatar(cursor.getString(cursor.getColumnIndex("cover")));
                moment.setGendar(cursor.getInt(status));
                moment.setVisitDate(cursor.getLong(cursor.getColumnIndex("total_bytes")));
                moment.setCreateDate(cursor.getLong(cursor.getColumnIndex("current_bytes")));
                moment.setUserName(cursor.getString(cursor.getColumnIndex("video_id")));
                moment.setLocation(cursor.getString(cursor.getColumnIndex("hint")));
                moment.setCreateTime(cursor.getString(cursor.getColumnIndex("uri")));
            }
            cursor.close();
            db.close();
        }
        return moment;
    }

    public Moment findCompletedVideo(String videoId) {
        Moment moment = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            Cursor cursor = db.query("video_download", null, "video_id=? AND uid=?", new String[]{videoId, String.valueOf(uid)}, null, null, null);
            if (cursor.moveToFirst()) {
                // Only a stored status of 103 gives a result. That Moment carries just title and
                // cover, and its status is set to 200 instead of the stored value. Any other
                // status returns null.
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                if (status == 103) {
                    moment = new Moment();
                    moment.setHeadPic(cursor.getString(cursor.getColumnIndex("title")));
                    moment.setAvatar(cursor.getString(cursor.getColumnIndex("cover")));
                    moment.setGendar(200);
                }
            }
            cursor.close();
            db.close();
        }
        return moment;
    }

    public ArrayList getAllVideos() {
        ArrayList videos = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // Rows are ordered by status ascending, then by newest lastmod. For example, rows with
            // statuses 103, 100 and 100 come back as both 100 rows, the newer one first, then the
            // 103 row.
            Cursor cursor = db.query("video_download", null, "uid=?", new String[]{String.valueOf(uid)}, null, null, "status ASC, lastmod DESC");
            // The list is empty rather than null when the user has no rows. It is null only when
            // the database is closed.
            videos = new ArrayList();
            while (cursor.moveToNext()) {
                int status = cursor.getColumnIndex("status");
                Moment moment = new Moment();
                moment.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                moment.setHeadPic(cursor.getString(cursor.getColumnIndex("title")));
                moment.setAvatar(cursor.getString(cursor.getColumnIndex("cover")));
                moment.setGendar(cursor.getInt(status));
                moment.setVisitDate(cursor.getLong(cursor.getColumnIndex("total_bytes")));
                moment.setCreateDate(cursor.getLong(cursor.getColumnIndex("current_bytes")));
                moment.setUserName(cursor.getString(cursor.getColumnIndex("video_id")));
                moment.setLocation(cursor.getString(cursor.getColumnIndex("hint")));
                videos.add(moment);
            }
            cursor.close();
        }
        db.close();
        return videos;
    }

    // Downloads with status 100, 101 or 102 are not finished yet.
    public ArrayList getUnfinishedVideos() {
        ArrayList videos = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // Unlike getAllVideos, each entry here carries uri but no byte counts or hint.
            Cursor cursor = db.query("video_download", null, "(status=100 OR status=101 OR status=102) AND uid=?", new String[]{String.valueOf(uid)}, null, null, "status ASC, lastmod DESC");
            videos = new ArrayList();
            while (cursor.moveToNext()) {
                int status = cursor.getColumnIndex("status");
                Moment moment = new Moment();
                moment.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                moment.setHeadPic(cursor.getString(cursor.getColumnIndex("title")));
                moment.setAvatar(cursor.getString(cursor.getColumnIndex("cover")));
                moment.setGendar(cursor.getInt(status));
                moment.setUserName(cursor.getString(cursor.getColumnIndex("video_id")));
                moment.setCreateTime(cursor.getString(cursor.getColumnIndex("uri")));
                videos.add(moment);
            }
            cursor.close();
        }
        db.close();
        return videos;
    }

    public void updateStatuses(ArrayList<String> videoIds, long uid, int status) {
        ContentValues values = new ContentValues();
        // The uid comes from the caller rather than the session, so rows of any user can be
        // changed. The same status is written for every id.
        values.put("status", status);
        SQLiteDatabase db = getDatabase();
        if (db.isOpen()) {
            // The per-id updates run in one transaction and commit together.
            db.beginTransaction();
            String where = "video_id=? AND uid=?";
            for (String videoId : videoIds) {
                db.update("video_download", values, where, new String[]{videoId, String.valueOf(uid)});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public LoadState getDownloadStatus(String videoId) {
        // A missing row, a closed database, status 102, or any value outside 100, 101, 103 and 104
        // all give None. For example, a stored 102 maps to None, while 101 maps to Loading.
        LoadState state = LoadState.None;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            Cursor cursor = db.query("video_download", new String[]{"status"}, "video_id=? AND uid=?", new String[]{videoId, String.valueOf(uid)}, null, null, null);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                if (status == 103) {
                    state = LoadState.Success;
                } else if (status == 100 || status == 101) {
                    state = LoadState.Loading;
                } else if (status == 104) {
                    state = LoadState.Error;
                }
            }
            cursor.close();
            db.close();
        }
        return state;
    }

    public void delete(Moment record) {

    }

    public void delete(Long id) {
    }

    public void delete(ArrayList<String> videoIds, String path) {
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            db.beginTransaction();
            String where = "video_id=? AND uid=?";
            // Rows are removed in one transaction first. Then, for each id, the file named by
            // FileNameUtils.getFileName and its .download counterpart under path are deleted if
            // present. When the database is closed, no rows or files are touched.
            for (String videoId : videoIds) {
                db.delete("video_download", where, new String[]{videoId, String.valueOf(uid)});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            for (String videoId : videoIds) {
                String fileName = FileNameUtils.getFileName(videoId);
                File videoFile = new File(path + "/" + fileName);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                File downloadFile = new File(path + "/" + fileName + ".download");
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
            }
        }
    }

    public void updateStatus(Moment moment) {
        ContentValues values = new ContentValues();
        // Only status is written. The byte counts stay as they were.
        values.put("status", moment.getGendar());
        long uid = AppSession.getInstance().getUid();
        getDatabase().update("video_download", values, "video_id=? AND uid=?", new String[]{moment.getUserName(), String.valueOf(uid)});
    }
}
