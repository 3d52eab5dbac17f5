/*
 * Static helpers for external storage: two identical checks that its state is mounted, the free
 * space in bytes under its root, and a recursive delete that reports whether every removal
 * succeeded.
 */
package com.gartavel.global.components.downloads.storage;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.gartavel.global.util.Logger;

import java.io.File;

public class StorageHelper {
    
    public static boolean isExternalStorageMounted() {
        
        return Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED);
    }
    
    public static long getAvailableStorageSize() {
        long availableBlocks = 0;
        long blockSize;
        long size = 0;
        String root = Environment.getExternalStorageDirectory().toString();
        
        try {
            // Free bytes are available blocks times block size; for example, 1000 blocks of 4096
            // bytes gives 4096000. If StatFs throws a RuntimeException, the method logs it and
            // returns 0.
            StatFs sf = new StatFs(root);
            availableBlocks = sf.getAvailableBlocks();
            blockSize = sf.getBlockSize();
            size = availableBlocks * blockSize;
        }
        catch (RuntimeException e) {
        	Logger.debug("get Available Storage error");
        }
        
        return size;
    }
    
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED);
    }
    
    public static boolean delete(File pFile) {
        boolean r = true;
        // Directories are emptied depth-first before they are deleted themselves. A missing file
        // returns false. Any failed removal below makes the result false, but the remaining
        // entries are still tried.
        if(pFile.exists()) {
            if(pFile.isDirectory()) {
                File[] files = pFile.listFiles();
                for (File f : files) {
                    r &= delete(f);
                }
                r &= pFile.delete();
            }
            if(pFile.isFile()) {
                r &= pFile.delete();
            }
            if(!r) {
                Log.e(null, "Delete failed;");
            }
            
        } else {
            r = false;
            Log.e(null, "File does not exist.");
        }
        return r;
    }
}
