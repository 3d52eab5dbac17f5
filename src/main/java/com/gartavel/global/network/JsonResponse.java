package com.gartavel.global.network;

import org.json.JSONObject;

/**
 * Container for the response data from Volley
 */
public class JsonResponse {
    private JSONObject json;
    private String key;
    private String tag;

    /**
     * Retrieve JSON object with json content
     *
     * @return JSONObject
     */
    public JSONObject getJson() {
        return json;
    }
    /**
     * Retrieve tag
     *
     * @return String
     */
    public String getTag() {
        return tag;
    }

    /**
     * Construct new response container with JSON
     *
     * @param json JSONObject
     */
    public JsonResponse(JSONObject json,String key,String tag) {
        // The JSON object is kept by reference, so changes to it after construction show through
        // getJson.
        this.json = json;
        this.key = key;
        this.tag = tag;
    }
}
