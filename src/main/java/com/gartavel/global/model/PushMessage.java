/*
 * Wraps a push payload, mapping its "from" string to a PushType and keeping its "ext" object for
 * the handler.
 */
package com.gartavel.global.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class PushMessage {

    private String from;

    private PushType type;

    private JSONObject ext;

    /**
     * object must not be null. A missing or non-object "ext" leaves ext null, which makes isValid
     * return false.
     */
    public PushMessage(JSONObject object) {
        if (object.has("from")) {
            this.setFrom(object.optString("from"));
        }
        if (object.has("ext")) {
            this.ext = object.optJSONObject("ext");
        }
    }

    /**
     * Only the four exact, case-sensitive strings set a type. Any other value, such as "Moments",
     * leaves type unchanged, which is null on a fresh instance.
     */
    public void setFrom(String from) {
        this.from = from;
        if ("moments".equals(from)) {
            this.type = PushType.MOMENTS;
        }
        if ("addFriend".equals(from)) {
            this.type = PushType.ADDFRIEND;
        }
        if ("confirmFriend".equals(from)) {
            this.type = PushType.CONFIRMFRIEND;
        }
        if ("deleteFriend".equals(from)) {
            this.type = PushType.DELETEFRIEND;
        }
    }

    public JSONObject getExt() {
        return ext;
    }

    /**
     * Requires a non-empty from and a present ext. type can still be null when from is not
     * recognised, so callers must check it separately.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(from) && ext != null && !TextUtils.isEmpty(ext.toString());
    }

    public PushType getType() {
        return type;
    }
}
