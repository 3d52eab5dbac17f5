/*
 * Runs the app's start under Robolectric against the backend replacement that the AppRun.Backend
 * rule starts for each test. One test takes a first launch through the three-page intro and its
 * enter button to the main screen. The other takes a later launch through the splash, then a
 * second launch that draws the saved cover and shows the cached home page until the server's page
 * replaces it. Each screen reached is laid out at 480x800, drawn into a bitmap and written as a
 * PNG. AppRun.next and waitUntil idle the main looper until the app has started the awaited
 * activity or its data has arrived.
 */
package com.gartavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.splash.SplashActivity;

/**
 * The start as the host runs it: the launcher with the backend replacement. Writes a screenshot
 * of each screen it reaches to target/screens/ (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * A new seeded backend for each test, stopped after it.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480x800, so the drawing fills the
        // bitmap of the same size below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // A host draws each frame at the frame clock's time, and view animations (the intro's
        // fades) are computed from it; here nothing sets that time, so it is set to now.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens on the first screenshot; when the folder already exists, mkdirs
        // just returns false.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void firstLaunchShowsTheIntroAndItsEnterButtonOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the pager shows 500 ms after the start and fades in over 1100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        screenshot(splash, "1-intro");

        // Index 2 is the last of the three intro pages, the one with the enter button.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages as children too, so each page's enter layout is
        // checked and the first child of the visible one is taken; if none is visible, enter stays
        // null and the click throws.
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View layout = pager.getChildAt(i).findViewById(R.id.setup_enter_layout);
            if (layout.getVisibility() == View.VISIBLE) {
                enter = ((ViewGroup) layout).getChildAt(0);
            }
        }
        enter.performClick();

        // Entering must clear the first-login flag, so the next start skips the intro.
        assertFalse(AppSession.getInstance().isFirstLogin());
        MainActivity main = AppRun.next(MainActivity.class);
        // The home page counts as loaded once its module container has any child.
        AppRun.waitUntil("home page", () -> ((ViewGroup) main.findViewById(R.id.ll_componentsContainer)).getChildCount() > 0);
        screenshot(main, "2-main");
    }

    @Test
    public void laterLaunchShowsTheSplashPostsItAndOpensTheVideoSquare() throws Exception {
        // With the flag cleared, the splash takes the later-launch path instead of the intro.
        AppSession.getInstance().setFirstLogin(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.cover_image) != null);
        screenshot(splash, "3-splash");

        MainActivity main = AppRun.next(MainActivity.class);
        // A save time above zero shows that the splash request's cover was stored.
        AppRun.waitUntil("splash cover saved", () -> AppSession.getInstance().getSplashLastUpdate() > 0);
        AppRun.waitUntil("home page", () -> ((ViewGroup) main.findViewById(R.id.ll_componentsContainer)).getChildCount() > 0);
        // The video square is the tab selected when the main screen opens.
        assertTrue(main.findViewById(R.id.menu_square).isSelected());
        screenshot(main, "4-video-square");

        // the next launch draws the saved cover before its request
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.cover_image).getBackground() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) again.findViewById(R.id.cover_image).getBackground()).getBitmap());
        screenshot(again, "5-saved-cover");
        // the cached home page, then the server's in its place
        ViewGroup modules = AppRun.modules(AppRun.next(MainActivity.class));
        // The first module shown is held here; the wait ends once another view takes its place,
        // which is the server's home page replacing the cached one.
        View cached = modules.getChildAt(0);
        AppRun.waitUntil("server's home page", () -> modules.getChildAt(0) != cached);
        // The screenshot is taken of the activity the module container belongs to, as that
        // activity is not kept in a variable.
        screenshot((Activity) modules.getContext(), "6-main-again");
    }
}
