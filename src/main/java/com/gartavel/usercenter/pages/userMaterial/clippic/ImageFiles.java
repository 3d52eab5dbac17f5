/*
 * Static helpers for avatar photo files. createPhotoFile builds a timestamped .jpeg path in the
 * camera directory, which takePhoto can give a camera app as its output. getCacheFile returns a
 * named file in the splash directory. compressToFile decodes an image downsampled toward a target
 * size and writes it as JPEG through saveBitmap.
 */
package com.gartavel.usercenter.pages.userMaterial.clippic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.gartavel.global.network.StoragePaths;
import com.gartavel.global.util.FileNameUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFiles {
    /**
     * Resolved from the first context passed to getCacheFile and reused by all later calls.
     */
    private static File cacheDir;

    public static File createPhotoFile(Context context) {
        File photoDir = new File(StoragePaths.getCameraDir(context));
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // Only the path is built; no file is created. Names have one-second resolution, so two
        // calls in the same second get the same path.
        File imgFile = new File(photoDir.getAbsolutePath() + "/" + createTimeStamp() + ".jpeg");
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }
        return imgFile;
    }

    public static File getCacheFile(Context context, String name) {
        if (cacheDir == null) {
            cacheDir = new File(StoragePaths.getSplashDir(context));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        // An existing file is kept as it is; otherwise an empty one is created. If creation fails,
        // the error is printed and the file object is still returned.
        File cache = new File(cacheDir.getAbsolutePath() + "/" + FileNameUtils.toFileName(name, "utf-8") + ".JPEG");
        if (!cache.exists()) {
            try {
                cache.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    public static void takePhoto(Activity act, File file) {
        try {
            Logger.debug("doTakePhoto" + file.getAbsolutePath());
            Uri photoUri = Uri.fromFile(file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra tells the camera app to write the capture to this file, and the
            // result comes back to act's onActivityResult with request code 168.
            intent.putExtra("output", photoUri);
            act.startActivityForResult(intent, 168);
        } catch (ActivityNotFoundException anf) {
            ToastUtil.makeToast(act, "没有找到照相机", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint({"SimpleDateFormat"})
    public static String createTimeStamp() {
        // Fourteen digits from year to second, in the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    public static void compressToFile(String srcPath, File dstPath, float width, float height) {
        int sampleSize = 1;
        int ratio;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int srcWidth = newOpts.outWidth;
        int srcHeight = newOpts.outHeight;
        // Only the longer side is compared. A 4000x3000 source with width 800 gives ratio 5, and a
        // 3000x4000 source with height 1000 gives 4. A square source, or one already within
        // bounds, gives 1.
        if (srcWidth > srcHeight && ((float) srcWidth) > width) {
            ratio = (int) (newOpts.outWidth / width);
        } else if (srcWidth >= srcHeight || ((float) srcHeight) <= height) {
            ratio = 1;
        } else {
            ratio = (int) (newOpts.outHeight / height);
        }
        if (ratio > 0) {
            sampleSize = ratio;
        }
        newOpts.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        } catch (OutOfMemoryError e) {
            // Retry once at half the resolution
            newOpts.inSampleSize = sampleSize << 1;
            // If this second decode also runs out of memory, the OutOfMemoryError is not caught
            // and reaches the caller.
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        }
        // A failed decode yields null, which saveBitmap skips; a decoded bitmap is recycled once
        // it has been written.
        saveBitmap(bitmap, dstPath);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Replaces any existing file with a quality-90 JPEG. It does nothing if either argument is
     * null, and I/O errors are printed rather than thrown.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (file != null && bitmap != null) {
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
