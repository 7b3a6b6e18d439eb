package com.baidu.mapapi.map;

// Stand-in for Baidu's MapView: a plain view with no tiles. Markers and the location icon are child
// views placed by Web Mercator around the map centre (zoom 18 is about 1 m a pixel); dragging moves
// the centre and a tap is a map click.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final double R = 6378137;
    private final BaiduMap map = new BaiduMap(this);
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // No scale bar or zoom buttons are drawn, so hiding them changes nothing.
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /**
     * Empty because there are no tiles or rendering to pause or resume, whereas Baidu's MapView
     * relies on these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = map.getMapStatus();
        double scale = Math.pow(2, status.zoom - 18);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof LatLng)) continue;
            LatLng point = (LatLng) child.getTag();
            // The icon's bottom centre is on the point
            int x = (int) Math.round(getWidth() / 2.0 + (x(point) - x(status.target)) * scale);
            int y = (int) Math.round(getHeight() / 2.0 - (y(point) - y(status.target)) * scale);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drag and tap are handled, with no pinch or double-tap zoom as on Baidu's map, so
        // the zoom changes only through animateMapStatus.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                if (!dragging) {
                    dragging = true;
                    map.statusStarted(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                map.statusChanged(new MapStatus(toLatLng(getWidth() / 2f - dx, getHeight() / 2f - dy), map.getMapStatus().zoom));
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) map.statusFinished();
                else map.mapClicked(toLatLng(event.getX(), event.getY()));
                break;
        }
        return true;
    }

    private LatLng toLatLng(float px, float py) {
        MapStatus status = map.getMapStatus();
        double scale = Math.pow(2, status.zoom - 18);
        double x = x(status.target) + (px - getWidth() / 2.0) / scale;
        double y = y(status.target) - (py - getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }

    private static double x(LatLng point) {
        return Math.toRadians(point.longitude) * R;
    }

    private static double y(LatLng point) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(point.latitude) / 2)) * R;
    }
}
