// Stand-in for the AMap 2D map SDK's BitmapDescriptor: a marker icon (nothing draws it).
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
