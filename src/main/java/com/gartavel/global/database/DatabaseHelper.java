/*
 * Creates and holds the app's one SQLite database, whose eleven tables onCreate builds together
 * when the file is first made. getInstance hands out a single shared helper, so every repository
 * and each of its getDatabase calls works on the same connection. Because the version is fixed at
 * 1, no existing database is ever older than it, and onUpgrade has nothing to run.
 */
package com.gartavel.global.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper{

    public static final String DATABASE_NAME = "muse-eric.db";

    public static final int DATABASE_VERSION = 1;

    /**
     * Lazily created shared helper; the Context passed on the first call is the one kept, and
     * later contexts are ignored.
     */
    private static DatabaseHelper instance;

    private Map entries = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public static DatabaseHelper getInstance(Context context) {
        // Locks on the DATABASE_NAME string constant, so concurrent first calls still build only
        // one helper.
        synchronized (DATABASE_NAME) {
            if (instance == null) {
                instance = new DatabaseHelper(context);
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE feed("
                + "id INTEGER PRIMARY KEY, "
                + "avatar TEXT, "
                + "comment TEXT, "
                + "content TEXT, "
                + "create_date INTEGER, "
                + "create_time TEXT, "
                + "images TEXT, "
                + "nick_name TEXT, "
                + "praise TEXT, "
                + "type TEXT, "
                + "uid INTEGER);");

        db.execSQL("CREATE TABLE feed_back("
                + "id INTEGER PRIMARY KEY, "
                + "feed_id INTEGER, "
                + "uid INTEGER, "
                + "content TEXT, "
                + "create_date INTEGER, "
                + "create_time TEXT, "
                + "avatar TEXT, "
                + "nick_name TEXT );");

        db.execSQL("CREATE TABLE feed_like("
                + "id INTEGER PRIMARY KEY, "
                + "feed_id INTEGER, "
                + "uid INTEGER, "
                + "create_date INTEGER, "
                + "create_time TEXT, "
                + "avatar TEXT, "
                + "nick_name TEXT );");

        //邀请数据库也产生
        db.execSQL("CREATE TABLE invite("
                + "id INTEGER PRIMARY KEY, "
                + "current_uid INTEGER, "
                + "status INTEGER, "
                + "create_date INTEGER, "
                + "avatar TEXT, "
                + "nick_name TEXT ,"
                + "hxusername TEXT );");

        // uid is the primary key here, so the user table holds at most one row per user.
        db.execSQL("CREATE TABLE user("
                + "uid INTEGER PRIMARY KEY, "
                + "status INTEGER, "
                + "create_date INTEGER, "
                + "headPic TEXT, "
                + "teamAge TEXT, "
                + "city TEXT, "
                + "mobile TEXT, "
                + "userName TEXT, "
                + "danceTeamName TEXT, "
                + "sex INTEGER, "
                + "birthday TEXT , "
                + "hxusername TEXT , "
                + "hxpassword TEXT ,"
                + "mute INTEGER );");

        db.execSQL("CREATE TABLE contact("
                + "id INTEGER PRIMARY KEY, "
                + "uid INTEGER, "
                + "status INTEGER, "
                + "create_date INTEGER, "
                + "create_time TEXT, "
                + "nick_name_en TEXT, "
                + "contact_username TEXT, "
                + "avatar TEXT, "
                + "nick_name TEXT );");

        db.execSQL("CREATE TABLE video_entry("
                + "_id INTEGER PRIMARY KEY, "
                + "server_id TEXT, "
                + "time INTEGER, "
                + "uid INTEGER, "
                + "status INTEGER, "
                + "create_date INTEGER, "
                + "create_time TEXT, "
                + "name TEXT, "
                + "avatar TEXT, "
                + "file_size TEXT, "
                + "type INTEGER, "
                + "path TEXT, "
                + "url TEXT, "
                + "client_date INTEGER, "
                + "title TEXT );");
        db.execSQL("CREATE TABLE video_favorite("
                + "_id INTEGER PRIMARY KEY, "
                + "video_id TEXT, "
                + "uid INTEGER, "
                + "name TEXT, "
                + "image TEXT, "
                + "create_time INTEGER );");

        db.execSQL("CREATE TABLE video_play("
                + "_id INTEGER PRIMARY KEY, "
                + "video_id TEXT, "
                + "uid INTEGER, "
                + "progress INTEGER, "
                + "video_play_mode INTEGER, "
                + "video_remote_url TEXT, "
                + "video_name TEXT, "
                + "video_image TEXT, "
                + "video_image_large TEXT, "
                + "create_time INTEGER, "
                + "update_time INTEGER );");
        // url is declared INTEGER yet receives URL strings; under SQLite's type affinity, text
        // that does not look numeric is kept as text. data_id has TEXT affinity, so numeric ids
        // are stored as text. id autoincrements and is the only key, which is why
        // ContentCacheRepository's replace never overwrites a row.
        db.execSQL("CREATE TABLE content_cache("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "url INTEGER, "
                + "uid INTEGER, "
                + "last_date INTEGER, "
                + "create_date INTEGER, "
                + "interval INTEGER, "
                + "param TEXT, "
                + "page TEXT, "
                + "data_id TEXT, "
                + "data TEXT );");
        // SQLite gives BIGINT integer affinity, the same as INTEGER.
        db.execSQL("CREATE TABLE video_download("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"uri TEXT, "
                + "hint TEXT, "
                + "mimetype TEXT, "
                + "status INTEGER, "
                + "lastmod BIGINT, "
                + "total_bytes INTEGER, "
                + "current_bytes INTEGER, "
                + "description TEXT, "
                + "title TEXT, "
                + "cover TEXT, "
                + "video_id TEXT, "
                + "uid INTEGER);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
