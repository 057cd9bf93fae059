package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for AMap's TextureMapView (AMap 3D map SDK): a plain FrameLayout that shows an AMap (see
 * BaseMapView); getMap, onCreate, onResume, onPause, onSaveInstanceState and onDestroy as the SDK
 * names them.
 */
public class TextureMapView extends BaseMapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
