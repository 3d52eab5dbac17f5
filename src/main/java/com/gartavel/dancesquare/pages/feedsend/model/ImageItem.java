package com.gartavel.dancesquare.pages.feedsend.model;

import java.io.Serializable;

/**
 * One image of an album. It travels inside the "imagelist" extra, so it is Serializable; selected
 * marks it in the multi-select grid.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public boolean selected;
}
