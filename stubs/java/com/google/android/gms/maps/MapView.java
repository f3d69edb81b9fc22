// Stand-in for Google Maps' MapView (a map renderer; version 16 is not served): a plain, empty view
// in the map's place.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
