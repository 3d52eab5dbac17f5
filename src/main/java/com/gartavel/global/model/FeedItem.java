/*
 * A Feed subtype built through Feed's one-argument constructor, so the pinned flag is read from
 * the JSON.
 */
package com.gartavel.global.model;

import org.json.JSONObject;

public class FeedItem extends Feed {

    public FeedItem(JSONObject object) {
        super(object);
    }
}
