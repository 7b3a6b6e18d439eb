package com.baidu.mapapi.map;

// Stand-in for Baidu's BaiduMap: the status, markers, location icon and listeners of a plain MapView.

import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // Baidu's default centre (Tiananmen) and zoom
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private ImageView locationView;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled && locationView != null) {
            view.removeView(locationView);
            locationView = null;
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        if (!myLocationEnabled) return;
        if (locationView == null) {
            locationView = new ImageView(view.getContext());
            view.addView(locationView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Without a custom marker the icon view stays blank, whereas Baidu draws its default
        // location icon.
        if (locationConfiguration != null && locationConfiguration.customMarker != null) {
            locationView.setImageResource(locationConfiguration.customMarker.resourceId);
        }
        locationView.setTag(new LatLng(data.latitude, data.longitude));
        view.requestLayout();
    }

    /**
     * The map jumps straight to the new status with a single change callback, whereas Baidu
     * animates and reports several intermediate changes.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        statusStarted(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        statusChanged(update.status);
        statusFinished();
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            // Only markers are shown; other overlay options are silently dropped, whereas Baidu
            // draws them.
            if (option instanceof MarkerOptions) {
                Marker marker = new Marker(this, (MarkerOptions) option);
                markers.add(marker);
                view.addView(marker.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void clear() {
        for (Marker marker : markers) view.removeView(marker.view);
        markers.clear();
    }

    void statusStarted(int reason) {
        if (statusListener == null) return;
        statusListener.onMapStatusChangeStart(status);
        statusListener.onMapStatusChangeStart(status, reason);
    }

    void statusChanged(MapStatus newStatus) {
        status = newStatus;
        view.requestLayout();
        if (statusListener != null) statusListener.onMapStatusChange(status);
    }

    void statusFinished() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }

    void mapClicked(LatLng latLng) {
        if (clickListener != null) clickListener.onMapClick(latLng);
    }

    void markerClicked(Marker marker) {
        if (markerListener != null) markerListener.onMarkerClick(marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
