package com.gartavel.global.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartavel.global.model.VideoRecord;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites (video detail star, My videos) are kept per account. */
@RunWith(RobolectricTestRunner.class)
public class VideoFavoriteDaoTest {

    @Test
    public void favouritesAreAddedAndRemovedPerUid() {
        VideoFavoriteDao dao = DatabaseManager.getInstance().getContactRepository();
        VideoRecord record = new VideoRecord();
        record.setVideoId("fav-1");
        record.setName("Waltz");
        record.setCreateTime(1000L);

        AppSession.getInstance().setUid(11);
        dao.addFavorite(record);
        assertTrue(dao.isFavorite("fav-1"));
        List favorites = dao.getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Waltz", ((VideoItem) favorites.get(0)).getVideoName());

        AppSession.getInstance().setUid(12);
        assertFalse(dao.isFavorite("fav-1"));
        assertNull(dao.getFavorites());

        AppSession.getInstance().setUid(11);
        dao.removeFavorites("fav-1");
        assertFalse(dao.isFavorite("fav-1"));
        assertNull(dao.getFavorites());
    }
}
