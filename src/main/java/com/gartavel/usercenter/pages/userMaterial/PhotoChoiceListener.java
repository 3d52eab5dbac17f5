/*
 * Answers the avatar dialog's two options: the primary one takes a camera photo, the secondary
 * opens the image picker, and both dismiss the dialog.
 */
package com.gartavel.usercenter.pages.userMaterial;

import com.gartavel.global.dialog.OptionCallback;
import com.gartavel.global.dialog.OptionDialog;
import com.gartavel.usercenter.pages.userMaterial.clippic.ImageFiles;

class PhotoChoiceListener implements OptionCallback {

    final OptionDialog dialog;
    final UserMaterialActivity activity;

    PhotoChoiceListener(UserMaterialActivity activity, OptionDialog optionDialog) {
        this.activity = activity;
        this.dialog = optionDialog;
    }

    @Override
    public void onPrimary() {
        // Kept on the activity so its camera result handler can read this file's path.
        activity.cameraFile = ImageFiles.createPhotoFile(activity);
        ImageFiles.takePhoto(activity, activity.cameraFile);
        dialog.dismiss();
    }

    @Override
    public void onSecondary() {
        activity.openImagePicker();
        dialog.dismiss();
    }
}
