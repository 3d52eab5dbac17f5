package com.gartavel.dancesquare.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's posts are shown grouped by day (UserHomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedGroupTest {

    private static JSONObject post(long id, long createDate) throws Exception {
        return new JSONObject().put("id", id).put("createDate", createDate);
    }

    @Test
    public void groupsConsecutivePostsOfOneDay() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long day = 86400000L;
        JSONArray posts = new JSONArray().put(post(1, 3 * day + 5000)).put(post(2, 3 * day + 1000))
                .put(post(3, 2 * day + 7000));

        JSONArray groups = FeedGroup.groupByDate(posts);

        assertEquals(2, groups.length());
        assertEquals(2, groups.getJSONObject(0).getJSONArray("list").length());
        assertEquals(3 * day + 5000, groups.getJSONObject(0).getLong("createDate"));
        assertEquals(3, groups.getJSONObject(1).getJSONArray("list").getJSONObject(0).getLong("id"));
        assertNull(FeedGroup.groupByDate(new JSONArray()));
    }
}
