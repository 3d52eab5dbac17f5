/*
 * Grid tap handler for the avatar picker: it passes the tapped image's path to the cropping screen
 * under the "picturePath" extra that ClipeImageActivity reads.
 */
package com.gartavel.usercenter.pages.userMaterial.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartavel.usercenter.pages.userMaterial.clippic.ClipeImageActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AvatarUploadActivity activity;

    GridItemClickListener(AvatarUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
        Intent intent = new Intent(activity, ClipeImageActivity.class);
        intent.putExtra("picturePath", activity.adapter.getPath(posi));
        activity.startActivity(intent);
        // Because the picker is finished, leaving the cropper does not return to the grid.
        activity.finish();
    }
}
