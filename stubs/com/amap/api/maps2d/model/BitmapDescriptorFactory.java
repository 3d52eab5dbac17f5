// Stand-in for the AMap 2D map SDK's BitmapDescriptorFactory: makes the default marker icon
// (in any hue: nothing draws it).
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
