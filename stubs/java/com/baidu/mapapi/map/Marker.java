/*
 * A marker here is a plain Android ImageView added to the map view, whereas Baidu draws markers as
 * overlays on the map itself.
 */
package com.baidu.mapapi.map;

// Stand-in for Baidu's Marker: shown as a clickable icon view on the MapView.

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    final ImageView view;
    private final LatLng position;
    private final Bundle extraInfo;

    Marker(final BaiduMap map, MarkerOptions options) {
        position = options.position;
        extraInfo = options.extraInfo;
        view = new ImageView(map.view.getContext());
        view.setTag(position);
        setIcon(options.icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(Marker.this);
            }
        });
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null) view.setImageResource(icon.resourceId);
    }
}
