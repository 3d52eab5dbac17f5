/*
 * Opens the second of a feed's three thumbnails in the main list. The test checks that the gallery
 * receives every photo URL in the feed's order, starts at index 1, and shows each photo as it is
 * paged to. Native graphics mode decodes real bitmaps, so shown can check the loaded bitmap's
 * width. A screenshot is taken once the first photo appears.
 */
package com.gartavel.dancesquare.pages.imageGallery;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.StartTest;
import com.gartavel.global.model.FeedImage;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

/** A feed's photo in the dance square opens the gallery at that photo; it pages through the others. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGalleryJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void feedPhotoOpensTheGalleryThereAndPagesThroughTheRest() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("feeds", () -> AppRun.feedRow(main, "我们舞队的新队服") != null);
        View row = AppRun.feedRow(main, "我们舞队的新队服");
        List<String> photos = new ArrayList<String>();
        // The expected URLs are taken from the row holder's feed, in feed order, to compare with
        // the intent's "filePaths" extra.
        for (Object image : ((FeedViewHolder) row.getTag()).feed.getImages()) {
            photos.add(((FeedImage) image).getSrc());
        }
        // the second of its three thumbnails
        ((ViewGroup) row.findViewById(R.id.galleryview_firstline)).getChildAt(1).performClick();

        ImageGalleryActivity gallery = AppRun.next(ImageGalleryActivity.class);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.image_gallery_pager);
        assertEquals(3, photos.size());
        assertEquals(photos, gallery.getIntent().getStringArrayListExtra("filePaths"));
        // The thumbnail at index 1 was clicked, so the pager starts on item 1.
        assertEquals(1, pager.getCurrentItem());
        AppRun.waitUntil("photo 2", () -> shown(pager, photos.get(1)));
        StartTest.screenshot(gallery, "gallery");
        pager.setCurrentItem(2);
        AppRun.waitUntil("photo 3", () -> shown(pager, photos.get(2)));
        pager.setCurrentItem(0);
        AppRun.waitUntil("photo 1", () -> shown(pager, photos.get(0)));
    }

    /** A page holds this photo, loaded from the server (240 px wide). */
    private static boolean shown(ViewPager pager, String photo) {
        // Only pages the ViewPager holds as children are scanned, and a page is matched by its
        // tag, the URL. Until a matching page holds a BitmapDrawable this returns false, so
        // waitUntil keeps polling. The first matching page decides the result: fit-centre and 240
        // px wide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (photo.equals(page.getTag()) && page.getDrawable() instanceof BitmapDrawable) {
                // not stretched to the screen
                return page.getScaleType() == ImageView.ScaleType.FIT_CENTER && ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 240;
            }
        }
        return false;
    }
}
