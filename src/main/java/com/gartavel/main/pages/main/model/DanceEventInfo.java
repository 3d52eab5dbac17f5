/*
 * Extends the dance record with an event type and event data, and builds lists of these records
 * from JSON. parseEventList fills the six inherited fields through DanceInfo's setters and then
 * the two event fields. It uses opt* reads, so absent keys give 0 or empty strings.
 */
package com.gartavel.main.pages.main.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanceEventInfo extends DanceInfo {

    private int eventType;

    private String eventData;

    /**
     * Unlike DanceInfo.parseList, this returns null for a null or empty array, so callers must
     * check the result before iterating.
     */
    public static ArrayList parseEventList(JSONArray jsonArray) {
        ArrayList resultList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject json;
            resultList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                json = jsonArray.optJSONObject(i);

                DanceEventInfo item = new DanceEventInfo();

                item.setId(json.optString("id"));
                item.setImage(json.optString("image"));
                item.setName(json.optString("name"));
                item.setAuthor(json.optString("author"));
                item.setDifficultyId(json.optInt("difficultyId"));
                item.setDifficultyValue(json.optString("difficultyValue"));
                item.setEventType(json.optInt("eventType"));
                item.setEventData(json.optString("eventData"));

                resultList.add(item);
            }
        }
        return resultList;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
