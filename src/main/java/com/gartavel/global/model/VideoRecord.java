/*
 * A video history record for adapter lists that converts itself into ContentValues for a database
 * row with the video_id, create_time, name and image columns.
 */
package com.gartavel.global.model;

import android.content.ContentValues;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;

public class VideoRecord implements AdapterItem {

    /**
     * The key is the boxed id, which reads null until a value is assigned.
     */
    @Override
    public Serializable getKey() {
        return this.getId();
    }

    /**
     * ID
     */
    private Long id;

    /**
     * 视频ID
     */
    private String videoId;

    /**
     * 表项创建时间
     */
    private long createTime;

    /**
     * 图片
     */
    private String image;

    /**
     * 播放名称
     */
    private String name;

    public Long getId() {
        return id;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes only the values that are set: null strings and a createTime of 0 are left out. An
     * insert then leaves those columns to the table's defaults, and an update keeps their stored
     * values. The id is never written.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        if (this.videoId != null)
            values.put("video_id", this.videoId);
        if (this.createTime != 0)
            values.put("create_time", this.createTime);
        if (this.name != null)
            values.put("name", this.name);
        if (this.image != null)
            values.put("image", this.image);

        return values;
    }

}
