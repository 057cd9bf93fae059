package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for AMap's MapView (AMap 3D map SDK): a plain FrameLayout that shows an AMap (see
 * BaseMapView); getMap, onCreate, onResume, onPause, onSaveInstanceState and onDestroy as the SDK
 * names them.
 */
public class MapView extends BaseMapView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
