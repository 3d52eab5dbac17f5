/*
 * The push categories that PushMessage derives from a message's "from" field.
 */
package com.gartavel.global.model;

public enum PushType {

    MOMENTS,

    /**
     * 添加好友
     */
    ADDFRIEND,

    /**
     * 确认好友
     */
    CONFIRMFRIEND,

    /**
     * 删除好友
     */
    DELETEFRIEND
}
