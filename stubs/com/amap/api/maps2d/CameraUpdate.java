// Stand-in for the AMap 2D map SDK's CameraUpdate: a camera move (to nothing, see AMap).
package com.amap.api.maps2d;

public class CameraUpdate {

    CameraUpdate() {
    }
}
