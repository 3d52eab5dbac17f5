/*
 * Turns a server reply object into a status, message, interval, request id and data payload, read
 * through getters, and treats status 10000 as success. Any field missing from the reply keeps its
 * default: 0 for the numbers and null for message and data.
 */
package com.gartavel.global.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private int status;

    private String message;

    private int interval;

    private long rid;

    private JSONObject data;

    public ApiResponse() {

    }

    /**
     * A null argument, or one without a "state" object, leaves status at 0, so isSuccess returns
     * false.
     */
    public ApiResponse(JSONObject o) {

        if (o != null) {

            if (o.has("state")) {
                // optJSONObject gives null when "state" is not an object, so the null check is
                // needed before reading it.
                JSONObject state = o.optJSONObject("state");
                if (state != null) {
                    if (state.has("status")) {
                        this.status = state.optInt("status");
                    }
                    if (state.has("message")) {
                        this.message = state.optString("message");
                    }
                    if (state.has("interval")) {
                        this.interval = state.optInt("interval");
                    }

                }
            }
            if (o.has("rid")) {
                this.rid = o.optLong("rid");
            }
            if (o.has("data")) {
                try {
                    // getJSONObject throws when "data" is present but not an object, such as an
                    // array or a string; the exception is printed and data stays null.
                    this.data = o.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isSuccess() {
        if (this.getStatus() == 10000) {
            return true;
        } else {
            return false;
        }
    }

}
