/*
 * Model for one video comment. parseList builds comments from a JSON array, reading id, headPic,
 * userName, content and timeStr from each element; timeStr is stored through setTime.
 */
package com.gartavel.main.pages.videoDetail.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频评论
 */
public class Comment {
    private String headPic;
    private String userName;
    private String timeStr;
    private String content;
    private int id;

    public static ArrayList parseList(JSONArray data) {
        ArrayList comments;
        // A null array gives an empty list rather than null, so callers can append or replace
        // without checking.
        if (data == null) {
            comments = new ArrayList();
        } else {
            comments = new ArrayList();
            // Entries keep the array's order, and optInt reads a missing id as 0.
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                Comment vc = new Comment();
                vc.id = jsonObject.optInt("id");

                vc.setHeadPic(jsonObject.optString("headPic"));
                vc.setUserName(jsonObject.optString("userName"));
                vc.setContent(jsonObject.optString("content"));
                vc.setTime(jsonObject.optString("timeStr"));
                comments.add(vc);
            }
        }
        return comments;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return timeStr;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTime(String time) {
        this.timeStr = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
