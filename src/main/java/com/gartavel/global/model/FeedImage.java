/*
 * Represents one image of a feed post, holding middle, source and large URLs plus its position in
 * the post. parseList builds them from a JSON array and numbers each by its array position.
 */
package com.gartavel.global.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedImage {

    private int index;

    private String middle;

    private String src;

    private String large;

    public FeedImage() {

    }

    /**
     * A null object leaves all URLs null; missing keys give empty strings.
     */
    public FeedImage(JSONObject o) {
        if (o != null) {
            this.middle = o.optString("middle");
            this.src = o.optString("src");
            this.large = o.optString("large");
        }
    }

    /**
     * Returns null for a null or empty array. Entries that are not objects still produce an image
     * with null URLs, so each index still matches its array position.
     */
    public static ArrayList parseList(JSONArray arr) {
        ArrayList list = null;
        if (arr != null && arr.length() != 0) {
            list = new ArrayList();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                FeedImage img = new FeedImage(o);
                img.setIndex(i);
                list.add(img);
            }
        }
        return list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMiddle() {
        return middle;
    }

    public String getSrc() {
        return src;
    }
}
