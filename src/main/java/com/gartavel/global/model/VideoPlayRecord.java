/*
 * Holds one play record: which user watched which video, how far, in what play mode, plus the
 * video's name and cover images and two timestamps. toContentValues turns the record into a
 * ContentValues row keyed by column names. getKey exposes the record id so the record can act as
 * an AdapterItem keyed by that id.
 */
package com.gartavel.global.model;

import android.content.ContentValues;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;

public class VideoPlayRecord implements AdapterItem{
    /**
     * 播放记录id
     */
    private Long recordId;

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 用户id
     */
    private long uid;

    /**
     * 播放进度
     */
    private long progress;

    /**
     * 播放模式
     */
    private int playMode;

    /**
     * 视频的远程URL
     */
    private String remoteUrl;

    /**
     * 视频的名称
     */
    private String videoName;

    /**
     * 视频封面图
     */
    private String videoImage;

    /**
     * 视频大幅封面图
     */
    private String videoImageLarge;

    /**
     * 创建时间
     */
    private long createTime;
    
    /**
     * 上次同步时间
     */
    private long syncTime;


    public VideoPlayRecord() {
    }

    public long getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public String getVideoId() {
		return videoId;
	}

	public long getUid() {
		return uid;
	}

	public long getProgress() {
		return progress;
	}

	public int getPlayMode() {
		return playMode;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public String getVideoImageLarge() {
		return videoImageLarge;
	}

	public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }



    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoImageLarge(String videoImageLarge) {
        this.videoImageLarge = videoImageLarge;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getRecordId() {
        return recordId;
    }


    /**
     * Builds a row from set fields only: a null string or a zero number is left out rather than
     * written, so a value of 0 or null cannot be stored through this map, and an update given it
     * touches only the columns present. recordId and syncTime are never put. For example, a record
     * with only videoId "v1" and progress 3000 yields just two entries, video_id and progress.
     */
    public ContentValues toContentValues() {
        ContentValues ret = new ContentValues();
        if (videoId != null) {
            ret.put("video_id", videoId);
        }
        if (uid != 0) {
            ret.put("uid", uid);
        }
        if (playMode != 0) {
            ret.put("video_play_mode", playMode);
        }
        if (progress != 0) {
            ret.put("progress", progress);
        }
        if (remoteUrl != null) {
            ret.put("video_remote_url", remoteUrl);
        }
        if (videoName != null) {
            ret.put("video_name", videoName);
        }
        if (videoImage != null) {
            ret.put("video_image", videoImage);
        }
        if (videoImageLarge != null) {
            ret.put("video_image_large", videoImageLarge);
        }
        if(createTime != 0){
            ret.put("create_time", createTime);
        }
        return ret;
    }

	/**
	 * Keys the item by its record id, which is null until set, so records without an id all share
	 * a null key.
	 */
	@Override
	public Serializable getKey() {
		return getRecordId();
	}
}
