/*
 * Keeps per-user video play history in the SQLite table video_play and converts it to and from
 * JSON. Most methods scope rows to the uid currently held by AppSession; queryByUid takes the uid
 * as an argument, and insert uses the record's own uid. Deleting stamps a time in AppSession that
 * exportToJson later uses as a floor for lastSyncTime. importHistory replaces the current user's
 * rows from a server-style array, and exportToJson produces the matching list. Most methods close
 * the database after use; insert, replaceAll and getLatestUpdateTime do not.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayDao extends BaseRepository<VideoPlayRecord, Long> {

	public VideoPlayDao(DatabaseHelper helper) {
		super(helper);
	}

	/**
	 * The record's sync time is written to update_time and its uid to the uid column as given. The
	 * database is not checked for being open and is not closed.
	 */
	public void insert(VideoPlayRecord record) {
		SQLiteDatabase db = getDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("video_id", record.getVideoId());
		cv.put("video_play_mode", record.getPlayMode());
		cv.put("update_time", record.getSyncTime());
		cv.put("progress", record.getProgress());
		cv.put("video_name", record.getVideoName());
		cv.put("video_image", record.getVideoImage());
		cv.put("video_image_large", record.getVideoImageLarge());
		cv.put("uid", record.getUid());

		db.insert("video_play", null, cv);
	}

	/**
	 * Each id is deleted only for the current uid. If the database is open, the deletion time is
	 * stamped even when no ids were passed, which raises the lastSyncTime reported by
	 * exportToJson.
	 */
	public void delete(String... videoId) {
		long currentUid = AppSession.getInstance().getUid();
		SQLiteDatabase db = getDatabase();
		if (db.isOpen()) {
			for (String id : videoId) {
				db.delete("video_play", "video_id = ? AND uid=?", new String[] {
						id, String.valueOf(currentUid) });
			}
			
			AppSession.getInstance().setDeleteVideoTime(System.currentTimeMillis());
		}
		db.close();
	}

	/**
	 * Removes all of the current user's rows and then inserts each element, outside any
	 * transaction. Each element must be a VideoPlayRecord, or the cast throws.
	 */
	public void replaceAll(List l) {
		if (getDatabase().isOpen()) {
			getDatabase().delete("video_play", "uid=?", new String[] {
					String.valueOf(AppSession.getInstance().getUid()) });
			for (VideoPlayRecord vp : (List<VideoPlayRecord>)l) {
				insert(vp);
			}
		}
	}

	/**
	 * The database is closed before returning, so callers must call getDatabase again afterwards.
	 */
	private boolean exists(String videoId) {
		boolean exist = false;
		SQLiteDatabase db = getDatabase();
		if (db.isOpen()) {
			Cursor myCursor = db.query("video_play", null, "video_id=? AND uid=?", new String[] { videoId,
					String.valueOf(AppSession.getInstance().getUid()) }, null, null, null, null);
			if (myCursor.moveToFirst()) {
				exist = true;
			}
			myCursor.close();
			db.close();
		}

		return exist;
	}

	/**
	 * The record's own update_time is overwritten with the current time. The result is the new row
	 * id, or -1 for a null record, a closed database or a failed insert.
	 */
	public long save(VideoPlayRecord record) {
		long result = -1;
		if (record != null) {
			ContentValues cv = record.toContentValues();
			cv.put("update_time", System.currentTimeMillis());
			SQLiteDatabase db = getDatabase();
			if (db.isOpen()) {
				result = db.insert("video_play", null, cv);
				db.close();
			}
		}
		return result;
	}

	/**
	 * Replaces the current user's history with the server list. The delete runs before
	 * beginTransaction, so it is not undone if the inserts fail. Missing fields fall back to
	 * optString's "" and optLong's or optInt's 0, and lastPlayTime fills both update_time and
	 * create_time.
	 */
	public void importHistory(JSONArray videoList) {
		long currentUid = AppSession.getInstance().getUid();		
		SQLiteDatabase db = getDatabase();	
		if (db.isOpen()) {			
			db.delete("video_play", "uid=?", new String[] { String.valueOf(currentUid) });				
			db.beginTransaction(); 			
			for (int i = 0; i < videoList.length(); i++) {
				JSONObject record =  videoList.optJSONObject(i);
				ContentValues cv = new ContentValues();				
				cv.put("video_id", record.optString("videoId"));
				cv.put("uid", currentUid);
				cv.put("progress", record.optLong("playPosition"));
			   	cv.put("video_play_mode", record.optInt("playMode"));			   	
			   	cv.put("video_name", record.optString("name"));
			   	cv.put("video_image", record.optString("image"));
				cv.put("video_image_large", record.optString("largeImage"));	
			    cv.put("update_time", record.optLong("lastPlayTime"));
				cv.put("create_time", record.optLong("lastPlayTime"));
				db.insert("video_play", null, cv);
			} 			
			// Marking success makes endTransaction commit all inserts at once instead of rolling
			// them back.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();		
		}			
			
	}

	/**
	 * Updates the row if exists finds one; otherwise it inserts through save. The result is the
	 * number of updated rows, or -1 when the insert path ran (even if it succeeded) or the
	 * database was closed.
	 */
	public int updateByVideoId(String videoId, VideoPlayRecord record) {
		int rows = -1;
		if (exists(videoId)) {
			ContentValues cv = record.toContentValues();
			long uid = AppSession.getInstance().getUid();
			cv.put("update_time", System.currentTimeMillis());
			SQLiteDatabase db = getDatabase();
			if (db.isOpen()) {
				rows = db
						.update("video_play", cv, "video_id=? AND uid =?",
								new String[] { videoId, String.valueOf(uid) });
				db.close();
			}
		} else {
			save(record);
		}

		return rows;
	}

	@Override
	public void delete(VideoPlayRecord record) {

	}

	@Override
	public void delete(Long recordId) {

	}

	/**
	 * The result is null if the database is closed, and otherwise a list ordered newest first.
	 * Only record id, video id, progress, play mode and sync time are filled in.
	 */
	public List queryByUid(long uid) {
		ArrayList<VideoPlayRecord> result = null;
		SQLiteDatabase db = getDatabase();
		String where = "uid=?";
		String param = String.valueOf(uid);
		if (db.isOpen()) {
			result = new ArrayList<VideoPlayRecord>();
			Cursor myCursor = db.query("video_play", null, where,
					new String[] { param }, null, null, "update_time DESC");
			while (myCursor.moveToNext()) {
				VideoPlayRecord record = new VideoPlayRecord();
				record.setRecordId(myCursor.getInt(myCursor
						.getColumnIndex("_id")));
				record.setVideoId(myCursor.getString(myCursor
						.getColumnIndex("video_id")));
				record.setProgress(myCursor.getLong(myCursor
						.getColumnIndex("progress")));
				record.setPlayMode(myCursor.getInt(myCursor
						.getColumnIndex("video_play_mode")));
				record.setSyncTime(myCursor.getLong(myCursor
						.getColumnIndex("update_time")));
				result.add(record);
			}
			myCursor.close();
			db.close();
		}
		return result;
	}

	/**
	 * Builds an object holding videoPlayHistoryList (newest first), clientId and lastSyncTime.
	 * lastSyncTime is the newest update_time, replaced by the deletion time when that is at least
	 * as large. Example: newest row 1000 and deletion 1500 give 1500; with no rows the deletion
	 * time is used if it is 0 or more.
	 */
	public JSONObject exportToJson() {
		JSONObject result = new JSONObject();
		SQLiteDatabase db = getDatabase();
		long currentUid = AppSession.getInstance().getUid();
		long lastSyncTime = 0;
		

		long deleteVideoTime = AppSession.getInstance().getDeleteVideoTime();
	
		
		String where = "uid=?";
		String param = String.valueOf(currentUid);
		if (db.isOpen()) {
			Cursor myCursor = db.query("video_play", null, where,
					new String[] { param }, null, null, "update_time DESC");
			JSONArray os = new JSONArray();
			try {
				// The array is added before it is filled; org.json keeps the reference, so rows
				// added later appear in the result.
				result.put("videoPlayHistoryList", os);
				result.put("clientId", AppSession.getInstance().getClientId());
				
				while (myCursor.moveToNext()) {
					JSONObject obj = new JSONObject();
					obj.put("videoId",
							myCursor.getString(myCursor
									.getColumnIndex("video_id")));
					obj.put("playMode",
							myCursor.getInt(myCursor
									.getColumnIndex("video_play_mode")));
					obj.put("lastPlayTime",
							myCursor.getLong(myCursor
									.getColumnIndex("update_time")));
					obj.put("playPosition",
							myCursor.getLong(myCursor
									.getColumnIndex("progress")));
					os.put(obj);

					// Rows are sorted by update_time descending, so the first row holds the newest
					// time.
					if (myCursor.isFirst()) {
						lastSyncTime = myCursor.getLong(myCursor
								.getColumnIndex("update_time"));
					}
				}
				if (deleteVideoTime >= lastSyncTime)
				{
					lastSyncTime = deleteVideoTime;
				}
				result.put("lastSyncTime", lastSyncTime);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			myCursor.close();
			db.close();
		}
		return result;
	}

	/**
	 * Returns the current user's items newest first, or null if the database is closed. Each row's
	 * _id goes into the video type field.
	 */
	public ArrayList queryCurrentUserItems() {
		ArrayList<VideoItem> result = null;
		String where = "uid=?";
		SQLiteDatabase db = getDatabase();
		if (db.isOpen()) {
			result = new ArrayList<VideoItem>();
			String param = String.valueOf(AppSession.getInstance().getUid());
			Cursor myCursor = db.query("video_play", null, where,
					new String[] { param }, null, null, "update_time DESC");
			while (myCursor.moveToNext()) {
				VideoItem item = new VideoItem();
				item.setVideoType(myCursor.getInt(myCursor
						.getColumnIndex("_id")));
				item.setVideoId(myCursor.getString(myCursor
						.getColumnIndex("video_id")));
				item.setVideoImage(myCursor.getString(myCursor
						.getColumnIndex("video_image")));
				item.setVideoName(myCursor.getString(myCursor
						.getColumnIndex("video_name")));
				item.setPlayTime(myCursor.getLong(myCursor
						.getColumnIndex("update_time")));
				item.setLastPosition(myCursor.getLong(myCursor
						.getColumnIndex("progress")));
				result.add(item);
			}
			
			myCursor.close();
			db.close();
		}
		return result;
	}

	/**
	 * Returns the current user's newest update_time, or -1 when there are no rows. Only the cursor
	 * is closed; the database stays open.
	 */
	public long getLatestUpdateTime() {
		SQLiteDatabase db = getDatabase();
	
		long uid = AppSession.getInstance().getUid();
		
		Cursor myCursor = db.query("video_play", new String[] { "update_time"},
				"uid=?", new String[] {String.valueOf(uid)}, null, null, "update_time DESC");
		long time = -1;
		if (myCursor.moveToFirst()) {
			time = myCursor.getLong(0);
		}
		myCursor.close();
		return time;
	}
}
