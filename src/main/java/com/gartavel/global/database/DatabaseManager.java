/*
 * Abstract access point for the repositories; its constructor stores each new subclass object as
 * the static instance that the tasks and static helpers reach through getInstance.
 */
package com.gartavel.global.database;

public abstract class DatabaseManager {

    private static DatabaseManager instance;

    public static DatabaseManager getInstance() {
        return instance;
    }
    /**
     * 内联邀请数据库操作
     */
    public abstract InviteRepository getInviteRepository();

    public abstract UserDao getUserRepository();

    /**
     * 视频下载存储
     */
    public abstract VideoDownloadDao getFeedRepository();

    /**
     * 视频收藏存储
     */
    public abstract VideoFavoriteDao getContactRepository();

    /**
     * 视频存储
     */
    public abstract VideoPlayDao getVideoRepository();

    /**
     * 缓存操作
     */
    public abstract ContentCacheRepository getCacheRepository();

    public abstract ContactDao getDownloadRepository();

    /**
     * getInstance returns null until a subclass is built, and the most recently built manager
     * replaces any earlier one.
     */
    protected DatabaseManager() {
        instance = this;
    }



}
