/*
 * Concrete manager that wraps the shared DatabaseHelper and builds each repository on its first
 * request, reusing it afterwards, so all repositories work through the same helper and connection.
 */
package com.gartavel.global.database;

import android.content.Context;

public class DatabaseManagerImpl extends DatabaseManager {

    private DatabaseHelper databaseHelper;

    /**
     * super() registers this object as DatabaseManager's instance before the helper is fetched.
     */
    public DatabaseManagerImpl(Context context) {
        super();
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    private UserDao userRepository;

    /**
     * 用户表数据库操作
     */
    @Override
    public UserDao getUserRepository() {
        // Built on the first call and kept in the field; every getter below follows the same
        // pattern.
        if (userRepository == null) {
            userRepository = new UserDao(databaseHelper);
        }
        return userRepository;
    }

    private ContactDao downloadRepository;

    @Override
    public ContactDao getDownloadRepository() {
        if (downloadRepository == null) {
            downloadRepository = new ContactDao(databaseHelper);
        }
        return downloadRepository;
    }

    private InviteRepository inviteRepository;

    /**
     * 内联邀请数据库操作
     */
    @Override
    public InviteRepository getInviteRepository() {
        if (inviteRepository == null) {
            inviteRepository = new InviteRepository(databaseHelper);
        }
        return inviteRepository;
    }

    private VideoDownloadDao feedRepository;

    /**
     * 视频下载存储
     */
    @Override
    public VideoDownloadDao getFeedRepository() {
        if (feedRepository == null) {
            feedRepository = new VideoDownloadDao(databaseHelper);
        }
        return feedRepository;
    }

    private VideoFavoriteDao contactRepository;

    /**
     * 视频收藏存储
     */
    @Override
    public VideoFavoriteDao getContactRepository() {
        if (contactRepository == null) {
            contactRepository = new VideoFavoriteDao(databaseHelper);
        }
        return contactRepository;
    }

    private VideoPlayDao videoRepository;

    /**
     * 视频存储
     */
    @Override
    public VideoPlayDao getVideoRepository() {
        if (videoRepository == null) {
            videoRepository = new VideoPlayDao(databaseHelper);
        }
        return videoRepository;
    }

    private ContentCacheRepository cacheRepository;
    @Override
    public ContentCacheRepository getCacheRepository() {
        // This same cache repository is what the async tasks reach through
        // DatabaseManager.getInstance().
        if (cacheRepository == null) {
            cacheRepository = new ContentCacheRepository(databaseHelper);
        }
        return cacheRepository;
    }
}
