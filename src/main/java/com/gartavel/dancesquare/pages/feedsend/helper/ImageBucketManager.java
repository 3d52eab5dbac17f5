/*
 * Lists the device's image albums from the MediaStore, with one shared instance from getInstance.
 * init must run before the first getBucketList, because readBuckets queries through the stored
 * resolver. getBucketList keeps the last list it read and reads again only on refresh or on its
 * first call. readBuckets takes one query ordered by modification date, newest first, and groups
 * its rows by album id into BucketImageItems.
 */
package com.gartavel.dancesquare.pages.feedsend.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.gartavel.dancesquare.pages.feedsend.model.BucketImageItem;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's image albums from the MediaStore, newest images first. init may be called
 * again; only the first call keeps its context's resolver.
 */
public class ImageBucketManager {

    /**
     * Created on the first getInstance call; the synchronized method keeps it to a single
     * instance.
     */
    private static ImageBucketManager instance;

    private ContentResolver resolver;
    /**
     * Null until the first getBucketList call; then it is the list that later non-refresh calls
     * return.
     */
    private List bucketList;

    public static synchronized ImageBucketManager getInstance() {
        if (instance == null) {
            instance = new ImageBucketManager();
        }
        return instance;
    }

    public void init(Context context) {
        // A resolver already set is kept, so later calls with another context change nothing.
        if (resolver == null) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * Albums in the order of their newest image. refresh reads the MediaStore again; otherwise the
     * last read list is returned.
     */
    public List getBucketList(boolean refresh) {
        if (refresh || bucketList == null) {
            bucketList = readBuckets();
        }
        return bucketList;
    }

    private List readBuckets() {
        // Insertion order puts each album at its newest image: rows A1, B1, A2 give [A(A1, A2),
        // B(B1)].
        Map buckets = new LinkedHashMap();
        String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // The cursor is read by index, so indices 0 to 3 match the order of columns.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty album list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(0);
                    BucketImageItem bucket = (BucketImageItem) buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new BucketImageItem();
                        bucket.name = cursor.getString(1);
                        buckets.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.name = cursor.getString(2);
                    item.path = cursor.getString(3);
                    bucket.images.add(item);
                    // count always equals the number of images added to this album.
                    bucket.count++;
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        return new ArrayList(buckets.values());
    }
}
