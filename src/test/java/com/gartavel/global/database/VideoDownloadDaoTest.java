/*
 * Tests VideoDownloadDao, obtained through getFeedRepository, over the life of one download row
 * kept in a Moment. The gendar field holds the state: 101 reads as LoadState.Loading and 103 as
 * LoadState.Success. updateProgress and updateStatus change the saved row in place. The unfinished
 * and completed queries follow the state, and rows are kept per account, so another uid sees no
 * download.
 */
package com.gartavel.global.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gartavel.global.components.downloads.pages.LoadState;
import com.gartavel.global.model.Moment;
import com.gartavel.global.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download rows drive the download button, the download list and the local player. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadDaoTest {

    @Test
    public void statusAndProgressFollowTheDownload() {
        VideoDownloadDao dao = DatabaseManager.getInstance().getFeedRepository();
        AppSession.getInstance().setUid(31);
        Moment download = new Moment();
        download.setUserName("dl-1");
        download.setContent("Tango");
        download.setLocation("/videos/dl-1.mp4");
        download.setGendar(101);
        dao.saveVideo(download);
        // Gendar 101 maps to Loading, so the row counts as unfinished below.
        assertEquals(LoadState.Loading, dao.getDownloadStatus("dl-1"));

        download.setVisitDate(1000);
        download.setCreateDate(400);
        dao.updateProgress(download);
        Moment found = dao.findVideo("dl-1");
        assertEquals(1000, found.getVisitDate());
        assertEquals(400, found.getCreateDate());
        // The content set before saving, "Tango", comes back through getHeadPic.
        assertEquals("Tango", found.getHeadPic());
        assertEquals("/videos/dl-1.mp4", found.getLocation());
        assertEquals(1, dao.getUnfinishedVideos().size());
        // A row that is still loading is not returned as completed.
        assertNull(dao.findCompletedVideo("dl-1"));

        download.setGendar(103);
        dao.updateStatus(download);
        assertEquals(LoadState.Success, dao.getDownloadStatus("dl-1"));
        assertNotNull(dao.findCompletedVideo("dl-1"));
        assertEquals(0, dao.getUnfinishedVideos().size());

        AppSession.getInstance().setUid(32);
        // The same video id under uid 32 has no row, so it reads as None.
        assertEquals(LoadState.None, dao.getDownloadStatus("dl-1"));
    }
}
