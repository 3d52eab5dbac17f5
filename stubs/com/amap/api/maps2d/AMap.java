// Stand-in for the AMap 2D map SDK's AMap: keeps the markers added; the plain MapView that
// holds it draws nothing, so camera moves have nothing to change.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    AMap() {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
