package com.gartavel.dancesquare.pages.feedsend.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One album: its name, its image count and its ImageItems, the first being the cover. The list is
 * an ArrayList, so it can be passed on as a Serializable extra.
 */
public class BucketImageItem {

    public int count;
    public String name;
    public List images = new ArrayList();
}
