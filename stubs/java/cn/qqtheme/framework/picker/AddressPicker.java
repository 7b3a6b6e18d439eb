/*
 * Builds the province, city and county columns as ListViews from WheelPicker's addWheel, unlike
 * the library's AddressPicker, which shows scrolling WheelView wheels. A click sets the columns
 * after the clicked one back to their first row. On submit, the checked row of each column goes to
 * the listener.
 */
package cn.qqtheme.framework.picker;

// Stand-in for AndroidPicker's AddressPicker: province, city and county lists, each refilled
// when a row of the one before it is clicked. A hidden province column keeps the selected province; a hidden
// county column reports a null county.

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private float[] columnWeights = {1, 1, 1};
    private ListView provinceWheel;
    private ListView cityWheel;
    private ListView countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        columnWeights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; name != null && !name.isEmpty() && i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && areaName.contains(name)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private Province province() {
        return provinces.get(provinceWheel.getCheckedItemPosition());
    }

    private City city() {
        List<City> cities = province().getCities();
        return cities == null || cities.isEmpty() ? null : cities.get(cityWheel.getCheckedItemPosition());
    }

    private void fillCities(int index) {
        List<City> cities = province().getCities();
        setItems(cityWheel, names(cities == null ? new ArrayList<City>() : cities), index);
    }

    private void fillCounties(int index) {
        City city = city();
        List<County> counties = city == null || city.getCounties() == null ? new ArrayList<County>() : city.getCounties();
        setItems(countyWheel, names(counties), index);
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = addWheel(row, columnWeights[0]);
        cityWheel = addWheel(row, columnWeights[1]);
        countyWheel = addWheel(row, columnWeights[2]);
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        setItems(provinceWheel, names(provinces), indexOf(provinces, selectedProvince));
        List<City> cities = province().getCities();
        fillCities(cities == null ? 0 : indexOf(cities, selectedCity));
        City city = city();
        fillCounties(city == null || city.getCounties() == null ? 0 : indexOf(city.getCounties(), selectedCounty));
        provinceWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCities(0);
                fillCounties(0);
            }
        });
        cityWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCounties(0);
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null) {
            return;
        }
        City city = city();
        County county = null;
        if (!hideCounty && city != null && city.getCounties() != null && !city.getCounties().isEmpty()) {
            county = city.getCounties().get(countyWheel.getCheckedItemPosition());
        }
        onAddressPickListener.onAddressPicked(province(), city, county);
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
