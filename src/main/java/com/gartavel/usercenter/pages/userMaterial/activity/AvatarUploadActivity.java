/*
 * Shows a grid of images from the launching intent so the user can pick one as a new avatar.
 * onCreate loads the layout, prepares ImageBucketManager, reads the list and builds the header and
 * grid. Tapping a cell sends its path to the cropping screen, and both header items close the
 * screen. The adapter field is package-visible because the grid listener reads paths from it.
 */
package com.gartavel.usercenter.pages.userMaterial.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.helper.ImageBucketManager;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.view.DanceHeaderView;
import com.gartavel.usercenter.pages.userMaterial.adapter.ImageGridAdapter;

import java.util.List;

public class AvatarUploadActivity extends NormalActivity {
    private List imageList;
    ImageGridAdapter adapter;
    private DanceHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_upload);
        ImageBucketManager.getInstance().init(getApplicationContext());
        // The "imagelist" extra must hold ImageItem objects, because the adapter casts each
        // element to read its path.
        imageList = (List) getIntent().getSerializableExtra("imagelist");
        initViews();
    }

    private void initViews() {
        headerView = (DanceHeaderView) findViewById(R.id.view_avatar_upload_header);
        headerView.setTitle(getString(R.string.label_avatar_upload_header));
        headerView.setRightItemText(getString(R.string.item_avatar_upload_cancel_right));
        headerView.setRightItemVisible(0);
        headerView.setRightItemTextColor(getResources().getColor(R.color.common_color));
        headerView.setOnRightItemClickListener(new RightItemClickListener(this));
        headerView.setOnLeftItemClickListener(new LeftItemClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.grid_img);
        // A transparent selector hides the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(this, imageList);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is cleared first, dropping its list and its loader's cache, before the base
        // class releases images.
        adapter.clear();
        super.releaseImages();
    }
}
