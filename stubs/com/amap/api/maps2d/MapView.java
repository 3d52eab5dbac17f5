// Stand-in for the AMap 2D map SDK's MapView: a plain view (it draws no map) that holds the
// AMap the screen moves the camera on and puts markers on. onCreate makes the map, onDestroy
// drops it; the other lifecycle calls have nothing to do here.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map = null;
    }

    /** The map made by onCreate. */
    public AMap getMap() {
        return map;
    }
}
