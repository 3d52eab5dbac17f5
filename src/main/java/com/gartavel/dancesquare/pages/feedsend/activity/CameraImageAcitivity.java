/*
 * Shows a full-screen preview of one captured image whose file path arrives in the "path" extra,
 * with confirm and cancel buttons handled by separate listener classes. The confirm listener reads
 * this activity's path field. When a new intent arrives, that field and the preview are both
 * replaced, so confirm always acts on the latest path.
 */
package com.gartavel.dancesquare.pages.feedsend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.ImageLoader;
import com.gartavel.global.util.DeviceUtil;

public class CameraImageAcitivity extends Activity {

    /**
     * Read by CameraConfirmClickListener when confirm is tapped; null or empty means there is
     * nothing to confirm.
     */
    String path;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_image);

        path = getIntent().getStringExtra("path");
        // The loader is sized to the screen and kept in a field so onNewIntent can reuse it.
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenHeight(this));

        ImageView imageView = (ImageView) findViewById(R.id.captured);
        // With no path, the image view is left empty, but the buttons are still wired.
        if (!TextUtils.isEmpty(path)) {
            imageView.setTag(path);
            imageLoader.display(4, path, imageView);
        }

        initButtons();
    }

    private void initButtons() {
        Button confirmButton = (Button) findViewById(R.id.captured_button_confirm);
        Button cancelButton = (Button) findViewById(R.id.captured_button_cancel);

        confirmButton.setOnClickListener(new CameraConfirmClickListener(this));
        
        cancelButton.setOnClickListener(new CameraCancelClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The path is overwritten even when the new intent has no extra; it then becomes null, so
        // a later confirm tap does nothing.
        this.path = intent.getStringExtra("path");
        // The preview shows the image that confirm now sends.
        if (!TextUtils.isEmpty(path)) {
            ImageView imageView = (ImageView) findViewById(R.id.captured);
            imageView.setTag(path);
            imageLoader.display(4, path, imageView);
        }
    }
}
