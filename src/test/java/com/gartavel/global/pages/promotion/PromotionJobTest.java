/*
 * Follows a home-page promotion slide to its page. The test launches and logs in through AppRun,
 * opens the square tab, and clicks the slide whose image URL ends with the spring image path. It
 * then checks the PromotionActivity that opens: its title, the WebView's last loaded URL on the
 * rule's backend, JavaScript being on, and that the back button finishes the activity.
 */
package com.gartavel.global.pages.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.main.pages.main.MainActivity;

/** A promotion slide of the home page opens its page in PromotionActivity; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void aPromotionSlideOpensItsPageAndBackClosesIt() {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_square);
        ViewGroup slides = (ViewGroup) main.findViewById(R.id.daimajia_slider_viewpager);
        // Every child of the slider pager is cast to NetworkImageView, and each one whose URL
        // matches is clicked.
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (((NetworkImageView) slides.getChildAt(i)).getImageURL().endsWith("/img/promo-spring-large.png")) {
                slides.getChildAt(i).performClick();
            }
        }

        PromotionActivity promotion = AppRun.next(PromotionActivity.class);
        assertEquals("推广页面", AppRun.text(promotion, R.id.global_actionbar_title_view));
        WebView page = (WebView) promotion.findViewById(R.id.promotion_webview);
        // The page loaded is the "-page-large" image, a different path from the slide's image,
        // served from the same test backend.
        assertEquals(backend.server.getUrl() + "/img/promo-spring-page-large.png", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        promotion.findViewById(R.id.global_actionbar_back_layout).performClick();
        assertTrue(promotion.isFinishing());
    }
}
