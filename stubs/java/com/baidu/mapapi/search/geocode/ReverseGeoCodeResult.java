package com.baidu.mapapi.search.geocode;

// Stand-in for Baidu's ReverseGeoCodeResult, filled from android.location.Address records.

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList = new ArrayList<>();
    private final LatLng location;

    ReverseGeoCodeResult(LatLng location, List<Address> addresses) {
        this.location = location;
        if (addresses == null || addresses.isEmpty()) return;
        error = ERRORNO.NO_ERROR;
        Address first = addresses.get(0);
        addressDetail.province = first.getAdminArea();
        addressDetail.city = first.getLocality() != null ? first.getLocality() : first.getSubAdminArea();
        addressDetail.district = first.getSubLocality();
        addressDetail.street = first.getThoroughfare();
        // Each Address becomes one PoiInfo, so the list holds up to five address matches. Baidu's
        // result lists nearby points of interest instead.
        for (Address address : addresses) {
            PoiInfo poi = new PoiInfo();
            poi.name = address.getFeatureName();
            poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            poiList.add(poi);
        }
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** The point that was looked up. */
    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
