/*
 * Pages through the images passed in "filePaths", starting at the "position" extra, with a 1-based
 * page counter and a bottom bar holding a delete button. Delete opens a confirmation dialog whose
 * positive action removes the current image. Every way out goes through back(), which returns the
 * remaining paths with RESULT_OK. An ImageClickEvent posted on EventBus toggles the bar with slide
 * animations, and page scrolling hides it. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.ImageClickEvent;
import com.gartavel.dancesquare.pages.feedsend.adapter.PhotoPagerAdapter;
import com.gartavel.dancesquare.pages.feedsend.dialog.ConfirmLeaveDialog;
import com.gartavel.global.activity.NormalActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PhotoActivity extends NormalActivity {

    private ViewPager viewPager;
    /**
     * Holds the current path list; deleteCurrent, back and the page listener all read its count or
     * paths.
     */
    PhotoPagerAdapter pagerAdapter;

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    TextView pageText;
    RelativeLayout bottomBar;
    private ConfirmLeaveDialog confirmLeaveDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        initAnimations();

        Intent intent = getIntent();
        // Must not be null, because its size is read a few lines below.
        List<String> filePaths = intent.getStringArrayListExtra("filePaths");

        int currentItem = intent.getIntExtra("position", 0);

        pageText = (TextView) findViewById(R.id.page_text);
        // The counter is 1-based, so position 0 of 4 images shows "1/4".
        pageText.setText(formatPageText(currentItem + 1, filePaths.size()));
        bottomBar = (RelativeLayout) findViewById(R.id.photo_bottom_bar);

        Button delete = (Button) findViewById(R.id.foo);
        delete.setOnClickListener(new PhotoOptionsClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        pagerAdapter = new PhotoPagerAdapter(this, filePaths);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        pagerAdapter.notifyDataSetChanged();

        // Registration lets onEventMainThread receive ImageClickEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when the pager is
     * given it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    /**
     * The dialog is built on first use and reused afterwards. Show is skipped while it is already
     * visible, so repeated taps do not stack dialogs.
     */
    void showMenu(View v) {
        if (confirmLeaveDialog == null) {
            confirmLeaveDialog = new ConfirmLeaveDialog(this);
            confirmLeaveDialog.setPositiveListener(new PhotoMenuListener(this));
        }

        if (!confirmLeaveDialog.isShowing()) {
            confirmLeaveDialog.show();
        }
    }

    final void deleteCurrent(View v) {
        // Removing the only image leaves nothing to page, so the screen closes through back(),
        // which returns the adapter's paths after the removal.
        if (pagerAdapter.getCount() == 1) {
            pagerAdapter.removeItem(0);
            this.back();
        } else {
            // If the old index is now past the last index, the pager moves back one; otherwise it
            // stays at the old index.
            int position = viewPager.getCurrentItem();
            pagerAdapter.removeItem(position);
            pagerAdapter.notifyDataSetChanged();
            // For example, with 3 images and index 2 deleted, the count becomes 2, so the pager
            // moves to 1 and the counter reads "2/2".
            if (position == pagerAdapter.getCount()) {
                viewPager.setCurrentItem(position - 1);
            } else {
                viewPager.setCurrentItem(position);
            }

            // The text is built from the pager's index after setCurrentItem, so it matches the
            // page actually shown.
            pageText.setText(formatPageText(viewPager.getCurrentItem() + 1, pagerAdapter.getCount()));
        }
    }

    /**
     * Builds the counter text; for example, 2 and 5 give "2/5".
     */
    private String formatPageText(int currentPage, int totalPageNum) {
        return new StringBuilder().append(currentPage)
                .append('/').append(totalPageNum).toString();
    }


    private void initAnimations() {
        // The bar slides down from one of its own heights above into place over 200 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);

        // The bar slides up by its own height over 200 ms.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(200);
    }

    @Override
    public void back(View v) {
        // The header's back, the system back key and deletion of the last image all end in back().
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        // The result carries whatever paths remain after deletions, so the caller can update its
        // list.
        intent.putStringArrayListExtra("filePaths", pagerAdapter.getPaths());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void hideBar() {
        bottomBar.startAnimation(hideAnimation);
        // Visibility becomes GONE as soon as the animation starts; both the event toggle and the
        // page listener check it.
        bottomBar.setVisibility(View.GONE);
    }

    private void showBar() {
        // The bar is made visible before the animation starts so the slide can be seen.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(showAnimation);
    }

    /**
     * callback will be executed in UI thread
     */
    public void onEventMainThread(ImageClickEvent event) {
        // Each image tap flips the bar between shown and hidden.
        if (this.bottomBar.getVisibility() == View.VISIBLE) {
            hideBar();
        } else {
            showBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager adapter is cleared and images are released before EventBus unregistration.
        pagerAdapter.clear();
        super.releaseImages();
        EventBus.getDefault().unregister(this);
    }
}
