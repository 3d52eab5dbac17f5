/*
 * Caches feed JSON and other response data in the content_cache table, grouped by page, url and
 * user uid and keyed within a group by the item's data_id, with FriendEntry used only as a row
 * holder. replaceFeedList and mergeFeedList first trim each page/url/uid group to twenty rows
 * through trimExcess and countEntries, then add one row per JSON item through insert.
 * mergeFeedList also refreshes author fields in rows already cached and drops the old copy of any
 * item that reappears. Single-field edits such as comments, likes and user profiles read a row's
 * data JSON, change keys and write the JSON back. The async helpers hand deletes and like updates
 * to TaskRunner through the task classes of this package.
 */
package com.gartavel.global.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.adapter.AdapterItem;
import com.gartavel.global.model.FriendEntry;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.TaskRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentCacheRepository extends BaseRepository<AdapterItem, Serializable> {

    /**
     * Column order that queryEntries and findEntry read back by index: 0 id, 1 url, 2 param, 3
     * interval, 4 last_date, 5 create_date, 6 data, 7 data_id.
     */
    public static final List CONTENT_COLUMNS = Arrays.asList("id", "url", "param", "interval",
            "last_date", "create_date", "data", "data_id");

    public static final List PAGE_COLUMNS = Arrays.asList("page", "url", "param", "interval",
            "last_date", "create_date", "data", "uid", "data_id");

    @Override
    public void delete(AdapterItem item) {
        // Casts to FriendEntry, so any other AdapterItem throws ClassCastException; the
        // FriendEntry overload deletes nothing.
        delete((FriendEntry) item);
    }

    @Override
    public void delete(Serializable id) {
        // Casts to Long, so any other Serializable throws ClassCastException, and forwards to
        // delete(Long).
        delete((Long) id);
    }

    public ContentCacheRepository(DatabaseHelper helper) {
        super(helper);
    }

    public void delete(FriendEntry entity) {
        // 暂不实现
    }

    /**
     * The id is matched against the uid column, so this removes every cached row of that user
     * across all pages and urls, not one row by primary key.
     */
    public void delete(Long id) {
        getDatabase().delete("content_cache", "uid = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * 将列表写入缓存
     */
    public void replaceFeedList(String page, String url, long currentId, JSONArray list) {
        // A null list counts as empty: nothing is inserted, but trimming and the deleteByParam
        // step still run.
        int size = 0;
        if (list != null) {
            size = list.length();
        }
        // Trimming first makes room for the new items: with 15 cached rows and 10 new items the
        // total is 25, so the 5 rows with the oldest create_date are deleted.
        trimExcess(size, currentId, url, page);
        // Uses the fixed url /feed/list.do rather than the url argument, and removes only rows
        // whose param is "1"; insert stores each item's isTop string as param.
        deleteByParam(page, "/feed/list.do", "1", currentId);

        for (int i = 0; i < size; i++) {
            JSONObject item = list.optJSONObject(i);
            // insert maps alias to page, mobile to the data JSON, remark to data_id, lastOpenDate
            // to uid, nickName to url and avatar to param.
            FriendEntry entry = new FriendEntry();
            entry.setAlias(page);
            entry.setMobile(item.toString());
            entry.setRemark(item.optString("id"));
            entry.setCreateDate(item.optLong("createDate"));
            // Adding the index keeps last_date distinct and rising in list order within one call,
            // e.g. items 0 and 1 get now and now+1.
            entry.setUpdateDate(i  + System.currentTimeMillis());
            entry.setLastOpenDate(currentId);
            entry.setNickName(url);
            entry.setAvatar(item.optString("isTop"));
            insert(entry);
        }
    }

    /**
     * 减去多余
     */
    public void trimExcess(int listSize, long uid, String url, String page) {
        // Counts the rows about to be added together with those already cached; when the sum is 20
        // or less nothing is deleted, and deleteOldest can never remove more rows than the group
        // holds.
        int count = countEntries(page, url, uid);
        int total = count + listSize;
        int max = 20;
        if (total > max) {
            deleteOldest(page, url, uid, total - max);
        }
    }

    /**
     * 将列表写入缓存，并用最新的用户资料刷新已缓存的条目
     */
    public void mergeFeedList(String page, String url, long currentId, JSONArray list, HashMap<Long, UserProfile>  userProfiles ) {
        // A null list counts as empty, as in replaceFeedList.
        int size = 0;
        if (list != null) {
            size = list.length();
        }
        trimExcess(size, currentId, url, page);
        deleteByParam(page, "/feed/list.do", "1", currentId);
        // The cached rows are read after the deletes above, so rows they removed take no part in
        // the refresh or in oldList.
        SQLiteDatabase db = getDatabase();
        // Holds the data_id of each cached row, read as a long, so a new item with the same id
        // replaces its old row instead of adding a second copy.
        Set<Long> oldList = new HashSet<>();
        Cursor cursor = db.query("content_cache", null, "page =? AND uid=? AND url=?", new String[]{page, String.valueOf(currentId),url}, null, null, null);
        while (cursor.moveToNext()) {
            try {
                JSONObject cache = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                long updateTime = cache.optLong("lastEditDate", 0);
                long userId = cache.optLong("userId");
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                long data_id = cursor.getLong(cursor.getColumnIndex("data_id"));
                // A lastEditDate that is 0 or missing skips the profile refresh, but the row's
                // data_id is still recorded.
                if (updateTime == 0){
                    oldList.add(data_id);
                    continue;
                }
                // avatar, nickName and lastEditDate are rewritten only when the profile's
                // last-active value differs from the cached one; the update targets this one row
                // by its id within the same uid and url.
                if(userProfiles.containsKey(userId)){
                    UserProfile userProfile = userProfiles.get(userId);
                    if (updateTime != userProfile.getLastActive()){
                        cache.put("avatar",userProfile.getAvatar());
                        cache.put("nickName",userProfile.getNickName());
                        cache.put("lastEditDate",userProfile.getLastActive());
                        ContentValues values = new ContentValues();
                        values.put("data", cache.toString());
                        db.update("content_cache", values, "id=? AND uid=? AND url=?", new String[]{String.valueOf(id),String.valueOf(currentId),url});
                    }
                }
                oldList.add(data_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        for (int i = 0; i < size; i++) {
            JSONObject item = list.optJSONObject(i);
            FriendEntry entry = new FriendEntry();
            entry.setAlias(page);
            entry.setMobile(item.toString());
            entry.setRemark(item.optString("id"));
            entry.setCreateDate(item.optLong("createDate"));
            entry.setUpdateDate(i  + System.currentTimeMillis());
            entry.setLastOpenDate(currentId);
            entry.setNickName(url);
            entry.setAvatar(item.optString("isTop"));
            // optLong gives 0 when the item has no numeric id, and 0 is looked up like any other
            // id.
            long itemId = item.optLong("id");
            if(oldList.contains(itemId)){
                // The older copy of this item in the same page/url/uid group is deleted first,
                // since insert always adds a new row.
                db.delete("content_cache", "data_id=? AND page=? AND url=? AND uid=?", new String[]{String.valueOf(itemId),page,url,String.valueOf(currentId)});
            }
            insert(entry);
        }
    }

    /**
     * Binds currentUid as a long; both feed writers call it with the feed url and param "1".
     */
    private void deleteByParam(String page, String url, String param, long currentUid) {
        String sql = "delete from content_cache WHERE  page = ? and url = ? and uid = ?  and param = ? ";
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql, new Object[]{page, url, currentUid, param});
    }

    /**
     * Returns at once; the delete runs later on TaskRunner through this repository and matches
     * page, url, uid and data_id whatever the param.
     */
    public void deleteByDataIdAsync(String page, String url, long uid, String data_id) {
        TaskRunner.start(new DeleteCacheTask(this, page, url, uid, data_id));
    }

    /**
     * Deletes up to limit rows of the group, oldest create_date first; the ids are collected and
     * the cursor closed before any delete runs. trimExcess calls it only with a positive limit.
     */
    public void deleteOldest(String page, String url, long uid, int limit) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM content_cache WHERE  page = ? and url = ? and uid = ? order by create_date asc",
                new String[]{page, url, String.valueOf(uid)});
        Object[] ids = new Object[limit];
        int count = 0;
        while (cursor.moveToNext()) {
            ids[count] = cursor.getLong(0);
            count++;
            if (count >= limit) {
                break;
            }
        }
        cursor.close();
        if (count > 0) {
            for (Object id : ids) {
                getDatabase().execSQL("delete from content_cache where id = ?", new Object[]{id});
            }
        }
    }

    /**
     * Counts the rows of one page/url/uid group; trimExcess uses the result to decide how many
     * rows to drop.
     */
    public int countEntries(String page, String url, long uid) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*)  FROM content_cache WHERE  page = ? and url = ? and uid = ?  ",
                new String[]{page, url, String.valueOf(uid)});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 通过URL获取缓存数据
     */
    public String getDataByUrl(String url) {
        // Returns the data of the first row with this url in any page or uid, or null when no row
        // matches or the database is not open.
        String result = null;
        SQLiteDatabase database = getDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.query("content_cache", null, "url = ?", new String[]{url}, null, null, null, null);
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("data"));
            }
            cursor.close();
            // Closing here releases only the reference taken in getDatabase.
            database.close();
        }
        return result;
    }

    /**
     * 通过URL设置缓存
     */
    public void putByUrl(String url, String data) {
        // Upserts by url alone: every row with that url gets the new data, and a new row holds
        // only url and data, leaving page, uid and data_id null.
        SQLiteDatabase database = getDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", data);
        if (database.isOpen()) {
            Cursor cursor = database.query("content_cache", null, "url = ? ", new String[]{url}, null, null, null, null);
            boolean contains = cursor.moveToFirst();
            cursor.close();
            if (contains) {
                database.update("content_cache", values, "url = ? ", new String[]{url});
            } else {
                database.insert("content_cache", null, values);
            }
            database.close();
        }
    }

    /**
     * The values carry no id and content_cache has no key but its autoincrement id, so replace
     * always adds a new row rather than overwriting a match.
     */
    public void insert(FriendEntry entry) {

        ContentValues values = new ContentValues();
        values.put("page", entry.getAlias());
        values.put("url", entry.getNickName());
        // A null avatar is stored as an empty param, so it is matched by "" rather than by NULL.
        values.put("param", entry.getAvatar() == null ? "" : entry.getAvatar());
        // The feed writers above never call setGendar, so interval receives whatever the entry
        // holds by default.
        values.put("interval", entry.getGendar());
        values.put("last_date", entry.getUpdateDate());
        values.put("create_date", entry.getCreateDate());
        values.put("data", entry.getMobile());
        values.put("uid", entry.getLastOpenDate());
        values.put("data_id", entry.getRemark());
        getDatabase().replace("content_cache", null, values);
    }

    /**
     * Returns the rows of one page/url/uid/param group, newest create_date first, or an empty
     * list; fields are filled back by CONTENT_COLUMNS index in the same mapping insert uses, and
     * alias comes from the page argument.
     */
    public List queryEntries(String page, String url, String param, long uid) {
        String CONTENT_COLUMNS_AS_STRING = StringUtil.join(CONTENT_COLUMNS, ",");
        String sql = "SELECT " + CONTENT_COLUMNS_AS_STRING + " FROM content_cache WHERE  page = ? and url = ? and uid = ?  and param  = ? order by create_date desc";
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{page, url, String.valueOf(uid), param});
        List<FriendEntry> entries = new ArrayList<>();
        while (cursor.moveToNext()) {
            FriendEntry e = new FriendEntry();
            e.setId(cursor.getLong(0));
            e.setAlias(page);
            e.setNickName(cursor.getString(1));
            e.setAvatar(cursor.getString(2));
            e.setGendar(cursor.getInt(3));
            e.setUpdateDate(cursor.getLong(4));
            e.setCreateDate(cursor.getLong(5));
            e.setMobile(cursor.getString(6));
            e.setRemark(cursor.getString(7));
            entries.add(e);
        }
        cursor.close();
        return entries;
    }

    /**
     * Removes only rows whose param equals the given value; uid is bound as a long and data_id as
     * text.
     */
    public void deleteByDataId(String page, String url, long uid, String data_id, String param) {
        String sql = "delete from content_cache WHERE  page = ? and url = ? and uid = ?  and data_id = ?  and param = ? ";
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql, new Object[]{page, url, uid, data_id, param});
    }

    /**
     * Static variant that reaches the repository through the DatabaseManager singleton when the
     * task runs and removes only rows with param "1".
     */
    public static void removeDataAsync(String page, String url, long uid, long dataId) {
        TaskRunner.start(new DeleteByDataIdTask(page, url, uid, dataId));
    }

    /**
     * When several rows share the data_id the last one read is returned; null means no row
     * matched.
     */
    public FriendEntry findEntry(String page, String url, long uid, String data_id) {
        String CONTENT_COLUMNS_AS_STRING = StringUtil.join(CONTENT_COLUMNS, ",");
        String sql = "SELECT " + CONTENT_COLUMNS_AS_STRING + " FROM content_cache WHERE  page = ? and url = ? and uid = ?  and data_id = ? ";
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{page, url, String.valueOf(uid), data_id});
        FriendEntry e = null;
        while (cursor.moveToNext()) {
            e = new FriendEntry();
            e.setId(cursor.getLong(0));
            e.setAlias(page);
            e.setNickName(cursor.getString(1));
            e.setAvatar(cursor.getString(2));
            e.setGendar(cursor.getInt(3));
            e.setUpdateDate(cursor.getLong(4));
            e.setCreateDate(cursor.getLong(5));
            e.setMobile(cursor.getString(6));
        }
        cursor.close();
        return e;
    }

    /**
     * Replaces the whole data JSON of one row, chosen by primary key.
     */
    public void updateDataById(long id, String data) {
        String sql = "update content_cache set data = ?  WHERE  id = ? ";
        getDatabase().execSQL(sql, new Object[]{data, String.valueOf(id)});
    }

    public void updateComment(long data_id, String comment) {
        SQLiteDatabase database = getDatabase();
        // Rows are matched by data_id under the session's uid, across all pages and urls.
        long uid = AppSession.getInstance().getUid();
        if (database.isOpen()) {
            Cursor cursor = database.query("content_cache", null, "data_id = ? AND uid = ? ", new String[]{String.valueOf(data_id), String.valueOf(uid)}, null, null, null);
            // Only the first matching row is read, but the update writes its JSON to every row
            // with the same data_id and uid.
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                try {
                    JSONObject entry = new JSONObject(data);
                    // The comment key is replaced only when the cached JSON already holds it;
                    // otherwise the JSON is written back unchanged.
                    if (entry.has("comment")) {
                        entry.put("comment", comment);
                    }
                    ContentValues values = new ContentValues();
                    values.put("data", entry.toString());
                    database.update("content_cache", values, "data_id = ? AND uid = ? ", new String[]{String.valueOf(data_id), String.valueOf(uid)});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            database.close();
        }
    }

    /**
     * The id is passed on as the data_id; the update runs on TaskRunner through the
     * DatabaseManager singleton.
     */
    public static void updateLikeAsync(long id, String likeCount, boolean isLike) {
        TaskRunner.start(new UpdateLikeTask(id, likeCount, isLike));
    }

    public void updateLike(long data_id, String likeCount, boolean isLike) {
        SQLiteDatabase database = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (database.isOpen()) {
            Cursor cursor = database.query("content_cache", null, "data_id = ? AND uid = ? ", new String[]{String.valueOf(data_id), String.valueOf(uid)}, null, null, null);
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                try {
                    JSONObject entry = new JSONObject(data);
                    // like and isLike are each changed only when present, so a row lacking both is
                    // rewritten as it was.
                    if (entry.has("like")) {
                        entry.put("like", likeCount);
                    }
                    if (entry.has("isLike")) {
                        entry.put("isLike", isLike);
                    }
                    ContentValues values = new ContentValues();
                    values.put("data", entry.toString());
                    database.update("content_cache", values, "data_id = ? AND uid = ? ", new String[]{String.valueOf(data_id), String.valueOf(uid)});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            database.close();
        }
    }

    public void updateUserProfile(String page, UserProfile userProfile, String url) {
        SQLiteDatabase database = getDatabase();
        long uid = AppSession.getInstance().getUid();
        if (database.isOpen()) {
            // Scans the rows of this page and url for the session uid and updates those whose JSON
            // userId equals the profile's uid; rows with invalid JSON are logged and skipped.
            Cursor cursor = database.query("content_cache", null, "page = ? AND uid = ? AND url=?", new String[]{String.valueOf(page), String.valueOf(uid),url}, null, null, null);
            while (cursor.moveToNext()) {
                try {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    JSONObject cache = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                    long userId = cache.optLong("userId");
                    if (userId == userProfile.getUid()) {
                        cache.put("nickName", userProfile.getNickName());
                        cache.put("avatar", userProfile.getAvatar());
                        cache.put("lastEditDate", userProfile.getLastActive());
                        ContentValues values = new ContentValues();
                        values.put("data", cache.toString());
                        database.update("content_cache", values, "id=? AND page = ? AND uid = ? AND url=?", new String[]{String.valueOf(id),String.valueOf(page), String.valueOf(uid),url});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            database.close();
        }
    }

    /**
     * Sets param to "0" for this data_id in every page, url and user, which takes those rows out
     * of the param "1" matches used by deleteByParam and DeleteByDataIdTask.
     */
    public void clearParamByDataId(long data_id) {
        ContentValues values = new ContentValues();
        values.put("param", "0");
        getDatabase().update("content_cache", values, "data_id=? ", new String[]{String.valueOf(data_id)});
    }
}
