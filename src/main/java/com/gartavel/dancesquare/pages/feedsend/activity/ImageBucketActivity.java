/*
 * Lists the device's image albums in a grid built from ImageBucketManager's bucket list and opens
 * a tapped album through BucketItemClickListener. The style and total extras are stored only so
 * that listener can forward them. Both header items just finish the screen.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.AlbumAdapter;
import com.gartavel.dancesquare.pages.feedsend.helper.ImageBucketManager;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.view.DanceHeaderView;

import java.util.List;

public class ImageBucketActivity extends NormalActivity {

    private GridView gridView;
    private AlbumAdapter albumAdapter;
    private ImageBucketManager imageBucketManager;
    /**
     * The same list the album adapter displays, so a click position indexes it directly;
     * BucketItemClickListener casts its elements to BucketImageItem.
     */
    List buckets;
    int style;
    int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);

        imageBucketManager = ImageBucketManager.getInstance();
        // The manager is initialised with the application context before getBucketList is called.
        imageBucketManager.init(getApplicationContext());

        // When the extras are missing, style defaults to 0 (open the grid) and total to 9 (at most
        // nine images).
        style = getIntent().getIntExtra("style", 0);
        total = getIntent().getIntExtra("total", 9);
        buckets = imageBucketManager.getBucketList(true);
        initViews();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.album_gridview);
        albumAdapter = new AlbumAdapter(this, buckets);
        DanceHeaderView headerView = (DanceHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(getString(R.string.title_header_photo_selection));
        headerView.setRightItemVisible(View.VISIBLE);
        headerView.setRightItemText(getString(R.string.title_photo_selection_cancel));
        headerView.setRightItemTextColor(getResources().getColor(R.color.light_green));
        // The right item is labelled with the cancel string, and both it and the left item close
        // this screen.
        headerView.setOnRightItemClickListener(new ImageBucketRightClickListener(this));
        headerView.setOnLeftItemClickListener(new ImageBucketLeftClickListener(this));
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new BucketItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The album adapter's cache is cleared once the screen is being destroyed.
        albumAdapter.clearCache();
    }
}
