/*
 * Records which videos the session user has marked as favourites, in the SQLite table
 * video_favorite, with each row tagged by the uid held by AppSession. addFavorite inserts a
 * VideoRecord's own column values plus that uid. removeFavorites deletes by video ids.
 * getFavorites rebuilds VideoItem objects newest first, and isFavorite checks whether a row
 * exists. Every query and delete filters on the current session uid, so favourites saved under
 * another uid are not visible.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.base.BaseEntity;
import com.gartavel.global.model.VideoRecord;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoFavoriteDao extends BaseRepository<BaseEntity, Serializable> {
    @Override
    public void delete(BaseEntity entity) {
        // The cast picks the VideoRecord overload instead of recursing. Any other BaseEntity
        // subtype throws ClassCastException.
        delete((VideoRecord) entity);
    }

    @Override
    public void delete(Serializable serializable) {
        // The cast picks delete(Long). A key of another Serializable type throws
        // ClassCastException.
        delete((Long) serializable);
    }

    public VideoFavoriteDao(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public void delete(VideoRecord record) {

    }

    public void delete(Long id) {

    }

    public void removeFavorites(String... videoIds) {
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            // Each id is deleted with its own statement and no transaction. Called with no
            // arguments, it deletes nothing. Unlike the other methods, it leaves the database
            // open.
            for (String videoId : videoIds) {
                db.delete("video_favorite", "video_id=? AND uid=?", new String[]{videoId, String.valueOf(uid)});
            }
        }
    }

    public void addFavorite(VideoRecord video) {
        SQLiteDatabase db = getDatabase();
        if (db.isOpen()) {
            ContentValues values = video.toContentValues();
            // Putting uid after toContentValues replaces any uid that map already held, so the row
            // is filed under the session user.
            values.put("uid", AppSession.getInstance().getUid());
            db.insert("video_favorite", null, values);
            db.close();
        }
    }

    public ArrayList getFavorites() {
        ArrayList favorites = null;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            Cursor cursor = db.query("video_favorite", null, "uid=?", new String[]{String.valueOf(uid)}, null, null, "create_time DESC");
            // With no rows, or a closed database, the method returns null rather than an empty
            // list, so callers must check for null.
            if (cursor.getCount() > 0) {
                favorites = new ArrayList();
                while (cursor.moveToNext()) {
                    VideoItem video = new VideoItem();
                    video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
                    video.setVideoName(cursor.getString(cursor.getColumnIndex("name")));
                    video.setVideoImage(cursor.getString(cursor.getColumnIndex("image")));
                    // create_time becomes the item's play time and also drives the newest-first
                    // sort order.
                    video.setPlayTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                    favorites.add(video);
                }
            }
            cursor.close();
            db.close();
        }
        return favorites;
    }

    public boolean isFavorite(String videoId) {
        boolean result = false;
        SQLiteDatabase db = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (db.isOpen()) {
            Cursor cursor = db.query("video_favorite", null, "video_id=? AND uid=?", new String[]{videoId, String.valueOf(uid)}, null, null, null);
            // The result is true when at least one row matches this video_id for the session uid.
            if (cursor.moveToFirst()) {
                result = true;
            }
            cursor.close();
            db.close();
        }
        return result;
    }
}
