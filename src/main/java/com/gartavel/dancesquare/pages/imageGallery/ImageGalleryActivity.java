package com.gartavel.dancesquare.pages.imageGallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;

/**
 * Full-screen pager over the image URLs of the "filePaths" extra, starting at "position".
 */
public class ImageGalleryActivity extends NormalActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        viewPager = (ViewPager) findViewById(R.id.image_gallery_pager);
        showImages(getIntent());
    }

    /**
     * GalleryView starts this screen with REORDER_TO_FRONT, so a running gallery gets the new
     * images here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showImages(intent);
    }

    private void showImages(Intent intent) {
        viewPager.setAdapter(new GalleryPagerAdapter(this, intent.getStringArrayListExtra("filePaths")));
        viewPager.setCurrentItem(intent.getIntExtra("position", 0));
    }
}
