/*
 * Tests ContentCacheRepository, obtained through getCacheRepository, on two kinds of cached data.
 * The first is page JSON stored by key, where a second put under the same key replaces the first.
 * The second is a feed list stored under a key, a request path and a uid. In that list, single
 * entries are then updated by feed id, and the updated JSON is read back through queryEntries.
 */
package com.gartavel.global.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartavel.global.model.FriendEntry;
import com.gartavel.global.session.AppSession;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page cache (home page) and the dance-square feed cache with its likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class ContentCacheRepositoryTest {

    @Test
    public void pageDataIsPutAndReplaced() {
        ContentCacheRepository cache = DatabaseManager.getInstance().getCacheRepository();
        cache.putByUrl("page_test", "{\"v\":1}");
        cache.putByUrl("page_test", "{\"v\":2}");
        assertEquals("{\"v\":2}", cache.getDataByUrl("page_test"));
    }

    @Test
    public void cachedFeedTakesLikeAndCommentUpdates() throws Exception {
        ContentCacheRepository cache = DatabaseManager.getInstance().getCacheRepository();
        AppSession.getInstance().setUid(41);
        // The like and comment counts are strings, and isLike is a boolean. The updates below are
        // checked against the same types.
        JSONObject feed = new JSONObject().put("id", 501).put("like", "1").put("isLike", false)
                .put("comment", "0").put("isTop", "0").put("createDate", 10L);
        cache.replaceFeedList("dance_home", "/feed/list.do", 41, new JSONArray().put(feed));

        // The update finds the cached entry by its id, 501, and changes the count and the liked
        // flag in the stored JSON.
        cache.updateLike(501, "2", true);
        cache.updateComment(501, "3");

        List entries = cache.queryEntries("dance_home", "/feed/list.do", "0", 41);
        assertEquals(1, entries.size());
        // The entry's stored feed JSON is read back through getMobile and parsed again.
        JSONObject data = new JSONObject(((FriendEntry) entries.get(0)).getMobile());
        assertEquals("2", data.getString("like"));
        assertTrue(data.getBoolean("isLike"));
        assertEquals("3", data.getString("comment"));
    }
}
