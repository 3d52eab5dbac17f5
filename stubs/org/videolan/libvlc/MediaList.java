// Stand-in for LibVLC's MediaList: the media a LibVLC plays by index.
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class MediaList {

    private final List<Media> media = new ArrayList<Media>();

    public synchronized void clear() {
        media.clear();
    }

    public synchronized void add(Media item, boolean noVideo) {
        media.add(item);
    }

    public synchronized Media get(int index) {
        return index >= 0 && index < media.size() ? media.get(index) : null;
    }
}
