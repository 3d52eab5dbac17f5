/*
 * Data for one video row, holding the id, name, image address, play time, last position and a
 * selected flag that only the list UI changes. The two static loaders return the current user's
 * local videos from the video repository and the favourites from the contact repository.
 */
package com.gartavel.usercenter.pages.myVideo.model;

import com.gartavel.global.database.DatabaseManager;

import java.util.ArrayList;

public class VideoItem {
    /**
     * Written through setVideoType only; this class has no getter for it.
     */
    private int videoType;
    private String videoId;
    private String videoName;
    private String videoImage;
    private long playTime;
    /**
     * Selection state for the list UI, flipped by VideoAdapter and SelectClickListener alongside
     * the adapter's id list.
     */
    private boolean selected;
    private long lastPosition;

    public static ArrayList loadLocalVideos() {
        return DatabaseManager.getInstance().getVideoRepository().queryCurrentUserItems();
    }

    public static ArrayList loadFavorites() {
        return DatabaseManager.getInstance().getContactRepository().getFavorites();
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public long getPlayTime() {
        return playTime;
    }


    @Override
    public String toString() {
        // Prints only the name, image and play time under the label FavoriteVideo; the id and
        // positions are left out.
        return "FavoriteVideo{" +
                "videoName='" + videoName + '\'' +
                ", videoImage='" + videoImage + '\'' +
                ", videoPlayTime='" + playTime + '\'' +
                '}';
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
