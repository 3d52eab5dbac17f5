/*
 * Plain record for one dance: id, image, name, author, and a difficulty held as an int id and a
 * separate string value. It also has a static parser that builds these records from a JSON array.
 * Each element is read with opt* accessors, so missing keys yield 0 or an empty string, and the
 * items keep array order. DanceEventInfo reuses these setters to fill its inherited fields.
 */
package com.gartavel.main.pages.main.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanceInfo {

    private String id;

    private String image;

    private String name;

    private String author;

    /**
     * Read from the JSON key difficultyId; difficultyValue is filled from a separate string key of
     * the same object.
     */
    private int difficultyId;

    private String difficultyValue;

    /**
     * Always returns a list. When the array is null or has no elements the list is a fresh empty
     * ArrayList, so callers can iterate without a null check.
     */
    public static ArrayList parseList(JSONArray jsonArray) {
        ArrayList resultList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject json;
            resultList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                json = jsonArray.optJSONObject(i);

                DanceInfo item = new DanceInfo();

                item.setId(json.optString("id"));
                item.setImage(json.optString("image"));
                item.setName(json.optString("name"));
                item.setAuthor(json.optString("author"));
                item.setDifficultyId(json.optInt("difficultyId"));
                item.setDifficultyValue(json.optString("difficultyValue"));

                resultList.add(item);
            }
        } else {
            resultList = new ArrayList();
        }
        return resultList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDifficultyId(int difficultyId) {
        this.difficultyId = difficultyId;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public int getDifficultyId() {
        return difficultyId;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }
}
