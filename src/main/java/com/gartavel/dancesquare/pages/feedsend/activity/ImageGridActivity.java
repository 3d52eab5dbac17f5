/*
 * Shows one album's images in a selectable grid and sends the chosen paths to the feed composer.
 * The image list comes from the "imagelist" extra and the cap from "total". The PhotoSelectAdapter
 * is given the list, the handler and the cap. It reports count changes to GridSelectionListener,
 * which updates the header, and the handler's only message shows the limit toast. The header,
 * handler, adapter and cap are package fields so these listener classes can reach them.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.PhotoSelectAdapter;
import com.gartavel.dancesquare.pages.feedsend.helper.ImageBucketManager;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.view.DanceHeaderView;

import java.util.List;

/**
 * <p/>  这个是用于进行图片浏览时的界面，图片列表通过 "imagelist" 传入
 */

public class ImageGridActivity extends NormalActivity {

    PhotoSelectAdapter photoSelectAdapter;
    /**
     * Created in the field initialiser, so it already exists when initViews passes it to the
     * adapter.
     */
    Handler handler = new GridMessageHandler(this);
    int maxCount;
    private List imageList;
    DanceHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        ImageBucketManager.getInstance().init(getApplicationContext());

        Intent intent = getIntent();
        imageList = (List) intent.getSerializableExtra("imagelist");
        // Defaults to 9 and is also read by GridMessageHandler for the toast text.
        maxCount = intent.getIntExtra("total", 9);

        initViews();
    }

    private void initViews() {
        headerView = (DanceHeaderView) findViewById(R.id.header_view_image_grid);
        headerView.setTitle(getString(R.string.title_photo_selection));
        headerView.setRightItemText(getString(R.string.title_header_photo_selection_done));
        headerView.setRightItemVisible(View.VISIBLE);
        headerView.setRightItemTextColor(getResources().getColor(R.color.light_green));
        headerView.setOnRightItemClickListener(new GridDoneClickListener(this));
        headerView.setOnLeftItemClickListener(new GridCloseClickListener(this));

        GridView gridView = (GridView) findViewById(R.id.image_grid_gridview);
        // A transparent selector hides the grid's default press highlight on cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        photoSelectAdapter = new PhotoSelectAdapter(ImageGridActivity.this, imageList, handler, maxCount);
        gridView.setAdapter(photoSelectAdapter);
        // The selection listener is attached after the adapter is created; the header keeps the
        // plain done text until the first count change.
        photoSelectAdapter.setListener(new GridSelectionListener(this));

        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter cache is cleared first, then the base activity releases its images.
        photoSelectAdapter.clearCache();
        super.releaseImages();
    }
}
