/*
 * Holds one banner entry (image, name, recommend text, and an event type with its data) and turns
 * a JSON array of such objects into a list. parseList reads each element with the opt* accessors,
 * so a missing key gives 0 for eventType and an empty string for the text fields instead of
 * throwing.
 */
package com.gartavel.main.pages.main.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerItem {

    private String image;

    private String name;

    private String recommend;

    private int eventType;

    private String eventData;

    /**
     * Returns null, not an empty list, when the array is null or has no elements. Otherwise it
     * returns one BannerItem per element, in array order.
     */
    public static ArrayList parseList(JSONArray jsonArray) {
        ArrayList resultList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject json;
            resultList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                json = jsonArray.optJSONObject(i);

                BannerItem item = new BannerItem();

                item.setEventType(json.optInt("eventType"));
                item.setImage(json.optString("image"));
                item.setName(json.optString("name"));
                item.setRecommend(json.optString("recommend"));
                item.setEventData(json.optString("eventData"));

                resultList.add(item);
            }
        }
        return resultList;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventData() {
        return eventData;
    }
}
