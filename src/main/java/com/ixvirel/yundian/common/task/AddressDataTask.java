/*
 * 异步加载地址数据：在后台读取省/市/县列表，然后显示一个地址选择器，并预先选中传给execute()的值。 Callers construct it with an Activity, set
 * the hide flags and the listener, then call execute() with up to three strings. onPreExecute()
 * shows a progress dialog. doInBackground() converts the arguments to strings and parses the asset
 * yundiancity.json into Province objects. onPostExecute() closes the dialog, then either shows the
 * picker or calls listener.onEmpty() when no data was loaded. Picked addresses reach the same
 * listener through the picker.
 */
package com.ixvirel.yundian.common.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 异步加载地址数据 AddressDataTask
 */

public class AddressDataTask extends AsyncTask {
    private Activity context;
    private ProgressDialog progressDialog;
    /**
     * Empty defaults are used when execute() gets fewer values; they are written on the background
     * thread and read in onPostExecute(), which AsyncTask orders after doInBackground().
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private AddressLoadListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        // execute() delivers its arguments as Object[]; copying into a String[] lets them be
        // passed as varargs, and any non-String argument makes the copy throw.
        return loadAddressData(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        // doInBackground() returns the list from loadAddressData(), so this cast matches it.
        showPicker((ArrayList<Province>) o);
    }

    public AddressDataTask(Activity context) {
        this.context = context;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setListener(AddressLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog can be cancelled by the user, but that only closes it; the task keeps running
        // and still shows the picker.
        progressDialog = ProgressDialog.show(context, null, "正在初始化数据...", true, true);
    }

    /**
     * 异步加载地址数据
     *
     * @param args ，有三个选项，单个省，:【"广西"】；两个：【"广西","桂林"】；三个:【"广西","桂林","灵川县"】；
     * @return 数据组成的集合
     */
    protected ArrayList<Province> loadAddressData(String... args) {
        // Only lengths 1 to 3 set defaults, e.g. ("广西","桂林") sets province and city; no arguments
        // or more than three leave all three empty.
        if (args != null) {//有默认值，表示要默认选中
            switch (args.length) {
                case 1:
                    province = args[0];
                    break;
                case 2:
                    province = args[0];
                    city = args[1];
                    break;
                case 3:
                    province = args[0];
                    city = args[1];
                    county = args[2];
                    break;
            }
        }
        ArrayList<Province> data = new ArrayList<>();
        try {
            //从asset文件夹中解析地址数据
            String json = ConvertUtils.toString(context.getAssets().open("yundiancity.json"));
            data.addAll(JSON.parseArray(json, Province.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 初始化已加载好的地址数据
     *
     * @param addressList 省、市、县数据
     */
    protected void showPicker(ArrayList<Province> addressList) {
        // Closed first so the dialog goes away both when the picker opens and when the list is
        // empty.
        progressDialog.dismiss();
        if (addressList.size() > 0) {
            AddressPicker picker = new AddressPicker(context, addressList);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0.0F);
            picker.setBackgroundColor(context.getResources().getColor(R.color.picker_bg));
            picker.setDividerColor(context.getResources().getColor(R.color.info_gray));
            picker.setTopLineVisible(false);
            picker.setTextSize(16);
            picker.setTitleText(R.string.title_address_picker);
            picker.setTitleTextSize(16);
            picker.setOffset(3);
            picker.setTextPadding(DensityUtils.dpToPx(context, 20.0F));
            picker.setTextColor(context.getResources().getColor(R.color.hint_black));
            picker.setHideProvince(hideProvince);
            picker.setHideCounty(hideCounty);
            picker.setColumnWeight(1.0F, 1.0F, 1.0F);
            // Preselects the values captured in loadAddressData(); empty strings are passed
            // unchanged when no defaults were given.
            picker.setSelectedItem(province, city, county);
            picker.setOnAddressPickListener(listener);
            picker.show();
        } else {
            // The listener is used here without a null check, so setListener() must be called
            // before execute().
            listener.onEmpty();
        }

    }

    /**
     * Extends the picker's listener so one object receives both the picked address and the
     * empty-data notice.
     */
    public interface AddressLoadListener extends AddressPicker.OnAddressPickListener {
        void onEmpty();
    }
}
