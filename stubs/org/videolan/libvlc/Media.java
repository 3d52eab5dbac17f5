// Stand-in for LibVLC's Media: a media location (MRL) to play.
package org.videolan.libvlc;

public class Media {

    private final String location;

    public Media(LibVLC libVlc, String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
