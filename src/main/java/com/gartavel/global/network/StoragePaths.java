/*
 * Builds the app's file paths under a base directory chosen by getStoragePath; the getters only
 * join strings and create nothing. getStoragePath prefers mounted external storage, then a
 * writable FAT-type mount found in /proc/self/mounts, and falls back to the app's internal files
 * directory. getUserVideosDir takes its user id from the current AppSession, while the other
 * per-user getters take it as an argument.
 */
package com.gartavel.global.network;

import android.content.Context;
import android.os.Environment;

import com.gartavel.global.session.AppSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class StoragePaths {
    public static String getAppDir(Context ctx){
        return getStoragePath(ctx)+"/gartavel";
    }
    public static String getSplashDir(Context ctx){
        return getStoragePath(ctx)+"/gartavel/Splash";
    }
    public static String getApkDir(Context ctx){
        return getStoragePath(ctx)+"/gartavel/Apk";
    }
    public static String getCameraDir(Context ctx){
        return getStoragePath(ctx) + "/gartavel/Camera";
    }
    public static String getUserPicturesDir(Context ctx,long uid){
        return getStoragePath(ctx) + "/gartavel/User/" + uid + "/pictures";
    }
    public static String getUserTmpDir(Context ctx,long uid){
        return getStoragePath(ctx) + "/gartavel/User/" + uid + "/.tmp";
    }
    public static String getUserVideosDir(Context ctx){
        return getStoragePath(ctx) + "/gartavel/User/" + AppSession.getInstance().getUid() + "/videos";
    }

    public static String getStoragePath(Context context) {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return Environment.getExternalStorageDirectory().getPath();
        }
        BufferedReader bufferedReader = null;
        List<String> storagePathList = new LinkedList<String>();
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/self/mounts"));

            while(true) {
                String line = bufferedReader.readLine();
                if(line == null) {
                    break;
                }

                // A mounts line holds device, mount point, filesystem type and options separated
                // by whitespace. A vfat mount with rw options at a writable directory is kept,
                // with tokens[1] as its path.
                String[] tokens = line.split("\\s+");
                if(tokens.length >= 4) {
                    if(tokens[2].toLowerCase().contains("fat") && tokens[3].contains("rw")) {
                        File file = new File(tokens[1]);
                        if(file.isDirectory() && file.canWrite()) {
                            storagePathList.add(file.getPath());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // An error just stops the scan; mounts collected before it are still considered.
            e.printStackTrace();
        } finally {
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        for(String s:storagePathList){
            // A path containing "media" anywhere after its first character wins, as in
            // /mnt/media_rw/sd whose match is at index 5; otherwise the first collected mount is
            // used.
            if(s.toLowerCase().indexOf("media") > 0){
                return s;
            }
        }

        if(storagePathList.size() > 0){
            return storagePathList.get(0);
        }

        return context.getFilesDir().getPath();
    }
}
