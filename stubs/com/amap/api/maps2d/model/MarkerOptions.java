// Stand-in for the AMap 2D map SDK's MarkerOptions: a marker's position and icon (not kept:
// nothing draws it), set in a chain.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
