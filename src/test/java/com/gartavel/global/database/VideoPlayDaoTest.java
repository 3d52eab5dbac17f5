/*
 * Tests that VideoDownloadDao's sibling VideoPlayDao, obtained through getVideoRepository, keeps
 * one play record per video and account. A second updateByVideoId for the same video and uid
 * overwrites the progress instead of adding a row. A different uid gets a row of its own, and
 * queryByUid returns only that account's records.
 */
package com.gartavel.global.database;

import static org.junit.Assert.assertEquals;

import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.session.AppSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play records (resume position, My videos history) are updated per account. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayDaoTest {

    /**
     * Every record built here has the same video id, so only the uid and the progress tell them
     * apart.
     */
    private static VideoPlayRecord record(long uid, long progress) {
        VideoPlayRecord record = new VideoPlayRecord();
        record.setVideoId("play-1");
        record.setUid(uid);
        record.setProgress(progress);
        return record;
    }

    @Test
    public void updateByVideoIdInsertsThenUpdatesForEachAccount() {
        VideoPlayDao dao = DatabaseManager.getInstance().getVideoRepository();

        AppSession.getInstance().setUid(21);
        dao.updateByVideoId("play-1", record(21, 1000));
        // The 5000 ms progress replaces the 1000 ms one, which leaves one row for uid 21.
        dao.updateByVideoId("play-1", record(21, 5000));

        AppSession.getInstance().setUid(22);
        dao.updateByVideoId("play-1", record(22, 300));

        List first = dao.queryByUid(21);
        assertEquals(1, first.size());
        assertEquals(5000, ((VideoPlayRecord) first.get(0)).getProgress());
        List second = dao.queryByUid(22);
        assertEquals(1, second.size());
        assertEquals(300, ((VideoPlayRecord) second.get(0)).getProgress());
    }
}
