/*
 * Crop screen for a new avatar. onNewIntent reads the "picturePath" extra, decodes that file
 * downsampled to roughly screen size, and sets the result as the background of ClipImageLayout.
 * Confirming clips the chosen area, encodes it as JPEG bytes, and posts them on the default
 * EventBus as a head-icon ClipeImageByteEvent. It then brings UserMaterialActivity to the front;
 * cancelling only finishes. imagePath is set in onNewIntent and read again on confirm.
 */
package com.gartavel.usercenter.pages.userMaterial.clippic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.gartavel.R;
import com.gartavel.global.event.ClipeImageByteEvent;
import com.gartavel.global.event.UpLoadEvent;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.usercenter.pages.userMaterial.UserMaterialActivity;
import com.gartavel.usercenter.pages.userMaterial.view.ClipImageLayout;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ClipeImageActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the last path received by onNewIntent.
     */
    String imagePath;
    private ClipImageLayout clipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipe_image);
        initViews();
    }

    private void initViews() {
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        Button okButton = (Button) findViewById(R.id.id_action_ok);
        findViewById(R.id.id_action_cancel).setOnClickListener(this);
        okButton.setOnClickListener(this);
        if (getIntent() != null) {
            // The launch intent goes through onNewIntent, so the first launch and any later intent
            // delivered to a running instance share one decode path.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            imagePath = intent.getStringExtra("picturePath");
            Logger.debug("picturePath + " + imagePath + "intent" + intent);
            // An empty or missing path does nothing, and a path to a file that does not exist
            // shows a toast.
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The first pass reads only the dimensions into outWidth and outHeight,
                    // without allocating pixels.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, opt);
                    int width = opt.outWidth;
                    int height = opt.outHeight;
                    // If the bounds pass gives a zero side, the method returns with no background
                    // and no toast.
                    if (width != 0 && height != 0) {
                        int screenWidth = DeviceUtil.getScreenWidth(this);
                        int screenHeight = DeviceUtil.getScreenHeight(this);
                        // Downsample so the longer side roughly fits the screen
                        opt.inSampleSize = 1;
                        // Integer division picks the factor. A 4000x3000 image on a 1080-wide
                        // screen gives 4000/1080 = 3, and a 3000x4000 image on a 1920-high screen
                        // gives 2. A square image is judged by height, and a side within the
                        // screen keeps 1.
                        if (width > height) {
                            if (width > screenWidth) {
                                opt.inSampleSize *= width / screenWidth;
                            }
                        } else if (height > screenHeight) {
                            opt.inSampleSize *= height / screenHeight;
                        }
                        opt.inJustDecodeBounds = false;
                        Drawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(imagePath, opt));
                        clipLayout.setBackground(drawable);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast(this, getString(R.string.toast_error_file_notexist));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_action_cancel:
                finish();
                return;
            case R.id.id_action_ok:
                File iconFile = new File(imagePath);
                // If the file no longer exists, a toast is shown and the screen closes without
                // posting anything.
                if (!iconFile.exists()) {
                    ToastUtil.showToast(this, getString(R.string.toast_error_file_notexist));
                    finish();
                    return;
                }
                Bitmap bitmap = clipLayout.clip();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The JPEG is written at quality 100, and the whole byte array travels inside the
                // event rather than as a file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] b = byteArrayOutputStream.toByteArray();
                ClipeImageByteEvent event = new ClipeImageByteEvent(UpLoadEvent.Style.HEADICON, b);
                EventBus.getDefault().post(event);
                Intent intent = new Intent(this, UserMaterialActivity.class);
                // CLEAR_TOP reuses an existing UserMaterialActivity in the task and removes the
                // activities stacked above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            default:
                return;
        }
    }
}
