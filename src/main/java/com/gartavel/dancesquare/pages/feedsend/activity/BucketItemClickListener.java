/*
 * Handles a tap on an album in the bucket grid by reading that bucket's image list from the
 * activity and opening the next screen with it. The activity's style field picks the target: the
 * multi-select image grid, or the avatar upload screen.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartavel.dancesquare.pages.feedsend.model.BucketImageItem;
import com.gartavel.usercenter.pages.userMaterial.activity.AvatarUploadActivity;

import java.io.Serializable;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Read for style, total and buckets, all filled in by ImageBucketActivity.onCreate before the
     * grid can be tapped.
     */
    final ImageBucketActivity activity;

    BucketItemClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Style 0, the default ImageBucketActivity reads when no style extra is given, opens the
        // grid and forwards total as its selection cap.
        if (activity.style == 0) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            // The position indexes the same buckets list the adapter shows. The cast needs
            // images to be Serializable at runtime.
            intent.putExtra("imagelist", (Serializable) ((BucketImageItem) activity.buckets.get(position)).images);
            intent.putExtra("total", activity.total);
            activity.startActivity(intent);
        } else {
            // Any non-zero style opens avatar upload with the same image list but without a total.
            Intent intent = new Intent(activity, AvatarUploadActivity.class);
            intent.putExtra("imagelist", (Serializable) ((BucketImageItem) activity.buckets.get(position)).images);
            activity.startActivity(intent);
        }

    }
}
