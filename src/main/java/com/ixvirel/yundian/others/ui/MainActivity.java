/*
 * Runs the home map screen: it centres a map on the user's location fix, loads the shops around
 * the map centre each time the camera settles, and shows them as selectable markers with an info
 * card. A scanned QR code yields a device id, whose status decides which charging, payment or "in
 * use" screen opens. Notices, user info and a version check are fetched over the signed API
 * client, and a code of "1005" in a reply logs the user out. The views bound in initView, the
 * session id read in initData, and the selected marker and shop are shared by these handlers and
 * the map listeners.
 */
package com.ixvirel.yundian.others.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.deviceStatus.Data;
import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.charge.bean.nearby.NearBy;
import com.ixvirel.yundian.charge.bean.nearby.Results;
import com.ixvirel.yundian.charge.bean.notice.Notice;
import com.ixvirel.yundian.charge.ui.ChargeActivity;
import com.ixvirel.yundian.charge.ui.ChargePayActivity;
import com.ixvirel.yundian.charge.ui.DynamicPassChargeActivity;
import com.ixvirel.yundian.charge.ui.IsUseActivity;
import com.ixvirel.yundian.charge.ui.NearbyShopsActivity;
import com.ixvirel.yundian.charge.ui.PassChargeActivity;
import com.ixvirel.yundian.charge.ui.ScanActivity;
import com.ixvirel.yundian.charge.ui.ShopInfoActivity;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.AliasManager;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.LoadingDialog;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.mine.ui.CouponActivity;
import com.ixvirel.yundian.mine.ui.CouponWithdrawActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.NoticeDetailActivity;
import com.ixvirel.yundian.mine.ui.PurchaseActivity;
import com.ixvirel.yundian.mine.ui.WithdrawActivity;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.bean.Versions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.title_bar) YundianTitleBar titleBar;
    @BindView(R.id.locate_img) ColorFilterImageView locateImg;
    @BindView(R.id.shop_name_tv) TextView shopNameTv;
    @BindView(R.id.shop_address_tv) TextView shopAddressTv;
    @BindView(R.id.shop_info_cdv) CardView shopInfoCdv;
    @BindView(R.id.bmapView) MapView mMapView;
    @BindView(R.id.charge_img) ColorFilterImageView chargeImg;
    @BindView(R.id.list_img) ColorFilterImageView listImg;
    @BindView(R.id.main_ll) LinearLayout mainLl;
    @BindView(R.id.notice_tv) MarqueeView noticeMarquee;
    @BindView(R.id.service_img) ColorFilterImageView serviceImg;
    @BindView(R.id.notice_ll) LinearLayout noticeLl;
    @BindView(R.id.head_img) CircleImageView headImg;

    /**
     * Both icons are built once in initData. A marker shows selectedIcon while its shop card is
     * open and defaultIcon otherwise.
     */
    private BitmapDescriptor defaultIcon,selectedIcon;
    /**
     * Started only after the fine-location permission is granted. MyLocationListener stops it
     * after the first fix, so the locate button must start it again to re-centre.
     */
    public LocationClient locationClient = null;
    /**
     * Registered with locationClient in initData before any start, so the first fix cannot be
     * missed.
     */
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * Matched in onActivityResult to pick out results coming back from ScanActivity.
     */
    private final int scanRequestCode = 5;
    private BaiduMap baiduMap;
    /**
     * The marker whose icon is currently selectedIcon. It is set to null whenever the overlays are
     * rebuilt, because baiduMap.clear() removes the old markers.
     */
    private Marker selectedMarker;
    /**
     * Centre of the map after the last camera move, not the GPS fix. It starts at 0.0/0.0 until
     * the first move finishes, and it is passed on to NearbyShopsActivity.
     */
    private double latitude = 0.0,longitude = 0.0;
    private LoadingDialog deviceLoadingDialog;
    /**
     * Sent with every nearby request: page 0 with a page size of 10000 asks for the shops in a
     * single page.
     */
    private int page = 0,pageSize = 10000;
    /**
     * Read once from prefs in initData, with "" when no session is stored. The notice, user-info
     * and device requests all send it.
     */
    private String sessionId = "";
    /**
     * Reused for every refresh. It is cleared before each new batch so old options are not added
     * twice.
     */
    private List<OverlayOptions> markerOptions = new ArrayList<>();
    /**
     * Set by a marker tap and used by the shop card. A tap on the card does nothing while it is
     * still null.
     */
    private Results selectedShop = null;
    /**
     * Kept as a field so the click listener built in showContactPopup can dismiss it. Each call
     * replaces it with a new window.
     */
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // Binding must happen before initData, because initData reads mMapView and the other
        // @BindView fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so onEventMainThread only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        deviceLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.info_loading_device)
                .create();

        // The session id is read once here. A later login does not update it unless initData runs
        // again.
        sessionId = prefs.getString(Constants.sessionIdKey,"");
        baiduMap = mMapView.getMap();
        // Required for the my-location layer, which setMyLocationData in MyLocationListener draws
        // on.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        defaultIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location_default);
        selectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location_on);
        // The listeners are installed before location starts, so the camera animation toward the
        // first fix ends in onMapStatusChangeFinish and triggers the first nearby-shop load.
        setMapListeners();

        //启动定位
        locationClient = new LocationClient(getApplicationContext());
        //注册定位监听
        locationClient.registerLocationListener(locationListener);
        // Must follow the LocationClient construction, because it calls setLocOption on that
        // instance.
        initLocationOption();

        // Only onGuarantee starts locating. If the permission is denied, the map keeps its default
        // view until the locate button is used.
        HiPermission.create(this).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {
                //start locate
                locationClient.start();
            }
        });

        // The notice and user-info requests run in parallel, each handling its own reply.
        loadNotices();
        loadUserInfo();

        // The Handler is bound to the looper of the thread running initData. The launch intent is
        // handled half a second after setup, on that looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleLaunchIntent();
            }
        },500);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request with result code 0 and data is handled (a scan left by back without
        // a result gives code 0 with no data). The id is taken from the "code" extra.
        if (requestCode == scanRequestCode && resultCode == 0 && data != null) {
            String qrcodeMsg = data.getStringExtra("code");
            if (!qrcodeMsg.startsWith("http://charge-app.example/ysytest?id=")) {
                ToastUtils.show(R.string.toast_device_id_err);
            } else {
                // 37 is the length of the expected QR prefix (7 + 18 + 8 + 4 characters), so the
                // device id is everything after it, e.g. "…?id=123456789012" yields
                // "123456789012". The check above makes sure the prefix starts the scanned text.
                LogUtils.e(qrcodeMsg.substring(37,qrcodeMsg.length()));
                queryDeviceStatus(qrcodeMsg.substring(37,qrcodeMsg.length()));
            }
        }
    }
    /**
     * One handler for all six bound buttons, dispatched on the view id.
     */
    @OnClick({R.id.charge_img, R.id.locate_img, R.id.list_img, R.id.shop_info_cdv,R.id.service_img ,R.id.head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charge_img:
                startScan();

                break;
            case R.id.locate_img:
                // Starts the client only when it is not already running. Because the listener
                // stops it after each fix, every tap after a fix produces one new re-centre.
                if (locationClient != null && !locationClient.isStarted()) {
                    HiPermission.create(this).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            //start locate
                            locationClient.start();
                        }
                    });
                }
                break;
            case R.id.list_img:
                // The map centre, not the device fix, is sent as "lat"/"lng", so the list matches
                // the area being viewed.
                Intent intent = new Intent(this,NearbyShopsActivity.class);
                intent.putExtra("lat",latitude);
                intent.putExtra("lng",longitude);
                startActivity(intent);
                break;
            case R.id.shop_info_cdv:
                // Opens the detail screen only once a marker has been tapped. The selected Results
                // object is passed as the "shop_info" extra.
                if (selectedShop != null) {
                    Intent shopIntent = new Intent(this,ShopInfoActivity.class);
                    shopIntent.putExtra("shop_info",selectedShop);
                    startActivity(shopIntent);
                }
                break;
            case R.id.service_img:
                showContactPopup();
                break;
            case R.id.head_img:
                startActivity(new Intent(this,MineAcivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The options must be set before locationClient.start(). The 1000 ms scan span would repeat
     * fixes, but the listener stops the client after the first one.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //设置使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        //过滤GPS仿真结果
        option.setEnableSimulateGps(false);
        //需要地址信息
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
    }

    /**
     * Wires three map listeners: a camera move refreshes the shops, a marker tap selects a shop,
     * and a tap on empty map clears the selection.
     */
    private void setMapListeners() {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Fires whenever a pan, zoom or animation settles, including the animation to the
            // location fix. It hides the card, un-highlights the marker and reloads the shops
            // around the new centre.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                shopInfoCdv.setVisibility(View.INVISIBLE);
                if (selectedMarker != null) {
                    selectedMarker.setIcon(defaultIcon);
                }
                // The camera target becomes the new search centre. For example, after panning to
                // 30.5/114.3, the request sends lat=30.5 and lng=114.3.
                LatLng ll = mapStatus.target;

                latitude = ll.latitude;
                longitude = ll.longitude;

                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("lng", String.valueOf(longitude));
                params.put("lat", String.valueOf(latitude));
                params.put("page", String.valueOf(page));
                params.put("pagesize", String.valueOf(pageSize));

                // Only the signed map is sent. SignUtils.sign builds it from these four
                // parameters.
                HashMap<String, String> signedMap = SignUtils.sign(params);

                requestNearbyShops(signedMap);
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The previous selection is reset first so that at most one marker is highlighted.
                if (selectedMarker != null) {
                    selectedMarker.setIcon(defaultIcon);
                }

                // The shop was stored in the marker's extra-info bundle under shopInfoKey by
                // showShopMarkers.
                Results results = (Results)marker.getExtraInfo().get(Constants.shopInfoKey);
                Log.e("fuck",""+results);
                marker.setIcon(selectedIcon);
                shopInfoCdv.setVisibility(View.VISIBLE);
                shopNameTv.setText(results.getTitle());
                shopAddressTv.setText(results.getAddress());
                selectedShop = results;
                selectedMarker = marker;
                // Returning false leaves the map free to apply its own default marker-click
                // handling.
                return false;
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Hides the card and restores the icon. selectedMarker and selectedShop keep their
                // values until the next selection or overlay rebuild.
                shopInfoCdv.setVisibility(View.INVISIBLE);
                if (selectedMarker != null) {
                    selectedMarker.setIcon(defaultIcon);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });
    }

    /**
     * Opens ScanActivity only after the camera permission is granted. The scan result comes back
     * in onActivityResult under scanRequestCode.
     */
    private void startScan() {
        HiPermission.create(this).checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {
                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                startActivityForResult(intent, scanRequestCode);
            }
        });
    }

    /**
     * Sends the signed map to the nearby-devices endpoint. Network errors show a toast, and
     * replies whose code is not "0" are ignored.
     */
    public void requestNearbyShops(HashMap<String,String> map) {
        ApiClient.getInstance().getNearbyDevices(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleNearby((NearBy)o);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            void handleNearby(NearBy nearBy) {
                if (nearBy.getCode().equals("0")) {
                    Gson gson = new Gson();
                    // The "results" field holds a JSON text, not objects, so Gson parses it here
                    // into a List<Results> using a TypeToken.
                    List<Results> resultsList = gson.fromJson(nearBy.getResults(),new TypeToken<List<Results>>(){}.getType());
                    // 在地图上显示marker
                    showShopMarkers(resultsList);
                    // The title shows the server's row count, not the size of the parsed list.
                    titleBar.setTitleTv("附近有" + nearBy.getRows() + "家门店");
                }
            }
        },map,this);
    }
    /**
     * Replaces all overlays with one default-icon marker per shop. Each marker carries its Results
     * object in a bundle for onMarkerClick.
     */
    private void showShopMarkers(List<Results> results) {
        baiduMap.clear();
        markerOptions.clear();
        // The old markers were just removed by clear(), so the reference is dropped to avoid
        // setting an icon on a removed marker.
        selectedMarker = null;
        for (int i = 0;i < results.size();i++) {
            Results result = results.get(i);

            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.shopInfoKey, result);
            // The shop coordinates arrive as strings and are parsed with Double.parseDouble.
            // LatLng takes latitude first, then longitude.
            LatLng ll = new LatLng(Double.parseDouble(result.getLat()), Double.parseDouble(result.getLng()));
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .extraInfo(bundle)
                    .icon(defaultIcon);
            markerOptions.add(option);
        }
        // All markers are added in one addOverlays call, not one at a time.
        baiduMap.addOverlays(markerOptions);
    }
    /**
     * Inflates a full-screen contact sheet anchored to the bottom of mainLl. Each call builds a
     * new window and listener.
     */
    private void showContactPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popView = layoutInflater.inflate(R.layout.pop_contact, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView contactTv = popView.findViewById(R.id.contact_tv);
        TextView contactTv1 = popView.findViewById(R.id.contact_tv_1);
        TextView contactTv2 = popView.findViewById(R.id.contact_tv_2);
        TextView cancelTv = popView.findViewById(R.id.cancel_tv);
        LinearLayout bgLl = popView.findViewById(R.id.pop_bg);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each row dials its own string resource: contact_tv uses contact_phone_1,
                // contact_tv_1 uses contact_phone_2, and contact_tv_2 uses contact_phone.
                switch (v.getId()) {
                    case R.id.contact_tv:
                        callPhone(R.string.contact_phone_1);
                        break;
                    case R.id.contact_tv_1:
                        callPhone(R.string.contact_phone_2);
                        break;
                    case R.id.contact_tv_2:
                        callPhone(R.string.contact_phone);
                        break;
                    case R.id.cancel_tv:
                    // A tap on the background dismisses the sheet just as Cancel does.
                    case R.id.pop_bg:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        contactTv.setOnClickListener(listener);
        contactTv1.setOnClickListener(listener);
        contactTv2.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
        bgLl.setOnClickListener(listener);
        // A background drawable is set so the full-screen window draws a translucent black
        // backdrop and can handle outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);

        popupWindow.showAtLocation(mainLl, Gravity.BOTTOM, 0, 0);
    }
    /**
     * ACTION_CALL dials at once, so the CALL_PHONE permission is requested first. Closing or
     * denying the permission prompt shows the same toast.
     */
    private void callPhone(final int strId) {
        HiPermission.create(this).checkSinglePermission(android.Manifest.permission.CALL_PHONE, new PermissionCallback() {
            @Override
            public void onClose() {
                ToastUtils.show(R.string.no_phone_permission);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {
                ToastUtils.show(R.string.no_phone_permission);
            }

            @Override
            public void onGuarantee(String permission, int position) {
                // The number is read from the given string resource and prefixed with "tel:" to
                // form the call URI.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(strId)));
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the signed session and device id to the device-status endpoint. The loading dialog is
     * shown before the request and dismissed on both the reply path and the error path.
     */
    private void queryDeviceStatus(final String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session_id", sessionId);
        params.put("device_id", deviceId);
        HashMap<String, String> signedMap = SignUtils.sign(params);
        deviceLoadingDialog.show();
        ApiClient.getInstance().getDeviceStatus(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleDeviceStatus((DeviceStatus)o);
            }

            @Override
            public void onError(Throwable e) {
                deviceLoadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            void handleDeviceStatus(DeviceStatus deviceStatus) {
                deviceLoadingDialog.dismiss();
                // Code "0" opens payment with the device's title, address, image and money.
                if (deviceStatus.getCode().equals("0")) {
                    Intent payIntent = new Intent(MainActivity.this, ChargePayActivity.class);
                    payIntent.putExtra(Constants.deviceIdKey, deviceId);
                    payIntent.putExtra("title", deviceStatus.getTitle());
                    payIntent.putExtra("address", deviceStatus.getAddress());
                    payIntent.putExtra("image", deviceStatus.getImage());
                    payIntent.putExtra("money", deviceStatus.getMoney());
                    startActivity(payIntent);
                } else if (deviceStatus.getCode().equals("1005")) {
                    logout();
                } else if (deviceStatus.getCode().equals("1009")) {
                    Data data = deviceStatus.getData();
                    String oldUserId = data.getUser_id();
                    // Compared against the user id saved by loadUserInfo. Until that reply has
                    // been stored, the default "" is used for the comparison.
                    if (oldUserId.equals(prefs.getString(Constants.userIdKey,""))) {
                        // For the current user, the id length selects the charge screen: 12
                        // characters opens ChargeActivity, 13 opens PassChargeActivity, and 10
                        // opens DynamicPassChargeActivity. Any other length opens nothing.
                        if (deviceId.length() == 12) {
                            Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
                            chargeIntent.putExtra(Constants.deviceIdKey, deviceId);
                            startActivity(chargeIntent);
                        } else if (deviceId.length() == 13) {
                            Intent passChargeIntent = new Intent(MainActivity.this, PassChargeActivity.class);
                            passChargeIntent.putExtra(Constants.deviceIdKey, deviceId);
                            startActivity(passChargeIntent);
                        } else if (deviceId.length() == 10){
                            Intent dynamicPassChargeIntent = new Intent(MainActivity.this, DynamicPassChargeActivity.class);
                            dynamicPassChargeIntent.putExtra(Constants.deviceIdKey, deviceId);
                            startActivity(dynamicPassChargeIntent);
                        }
                    } else {
                        // For another user, the device is shown as taken, with that user's
                        // nickname and avatar.
                        Intent intent = new Intent(MainActivity.this,IsUseActivity.class);
                        intent.putExtra(Constants.deviceIdKey,deviceId);
                        intent.putExtra("nick_name",data.getNickname());
                        intent.putExtra(Constants.avatarUrlKey,data.getAvatarUrl());
                        startActivity(intent);
                    }
                } else {
                    // Any other code shows the server's message as a toast.
                    ToastUtils.show(deviceStatus.getMsg());
                }
            }
        },signedMap,this);
    }
    /**
     * 公告信息
     */
    private void loadNotices() {
        // Sends only the signed session id. Network errors are ignored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session_id", sessionId);
        HashMap<String, String> signedMap = SignUtils.sign(params);
        ApiClient.getInstance().getNotices(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleNotice((Notice)o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            void handleNotice(Notice notice) {
                if (notice.getCode().equals("0")) {
                    // The marquee strip is made visible only for a non-empty message.
                    if (notice.getMsg().length() > 0) {
                        noticeMarquee.startWithText(notice.getMsg());
                        noticeLl.setVisibility(View.VISIBLE);
                    }
                    // A notice body, when present, is also shown as a popup over the map.
                    if (notice.getData() != null) {
                        showNoticePopup(notice.getData());
                    }
                } else if (notice.getCode().equals("1005")) {
                    logout();
                }
            }
        },signedMap,this);
    }

    /**
     * Fetches the profile with the signed session id. It is called again from onEventMainThread,
     * so the avatar and the stored user id can be refreshed.
     */
    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session_id", sessionId);
        HashMap<String, String> signedMap = SignUtils.sign(params);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleUserInfo((UserInfo)o);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtils.showMessage(MainActivity.this, R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            void handleUserInfo(UserInfo info) {
                // Logs whether the code is "1005", as a boolean.
                LogUtils.e(info.getCode().equals("1005"));
                Gson gson = new Gson();
                if (info.getCode().equals("0")) {
                    // The "results" field is a JSON text, which Gson parses here into the profile
                    // Results class.
                    com.ixvirel.yundian.mine.bean.userInfo.Results results = gson.fromJson(info.getResults(), com.ixvirel.yundian.mine.bean.userInfo.Results.class);
                    Glide.with(MainActivity.this).load(results.getAvatarUrl()).placeholder(R.mipmap.default_avatar).dontAnimate().into(headImg);

                    // The alias is registered only when the stored agent grade is 0. A missing key
                    // also reads as 0.
                    int agentGrade = prefs.getInt(Constants.agentGradeKey,0);
                    if (agentGrade == 0) {
                        AliasManager.getInstance().setAlias(MainActivity.this,results.getUser_id());
                    }

                    // commit() writes synchronously, so the user id is stored before
                    // queryDeviceStatus needs it for the in-use check.
                    prefsEditor.putString(Constants.userIdKey,results.getUser_id());
                    prefsEditor.commit();
                } else if (info.getCode().equals("1005")) {
                    logout();
                }
            }
        },signedMap,this);
    }

    /**
     * Runs from onResume, so the check repeats every time the screen comes back to the front.
     * Errors are ignored.
     */
    private void checkUpdate() {
        ApiClient.getInstance().checkVersion(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleVersions((Versions)o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            void handleVersions(Versions versions) {
                // Acts only when the server version is higher. For example, with appVersion 5,
                // server 7 and force 6, the check 5 < 6 makes the dialog non-cancelable with no
                // Cancel button. With force 5, a Cancel button is added.
                if (versions.getAndriodversion() > Constants.appVersion) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setMessage(R.string.pop_update)
                            .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppStore();
                                }
                            });
                    if (Constants.appVersion < versions.getForce_update_version()) {
                        builder.setCancelable(false);
                    } else {
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    // The update dialog's only action is openAppStore.
                    builder.show();
                }
            }
        },this);
    }

    /**
     * Opens this app's store page, using the app store detected by PackageUtils when it is
     * installed and a web page in the browser otherwise.
     */
    private void openAppStore() {
        if (PackageUtils.isQqDownloaderInstalled(this)) {
            Uri uri = Uri.parse("market://details?id=com.ixvirel.yundian");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Explicitly targeting that store's activity can throw ActivityNotFoundException,
            // which is caught and printed.
            try {
                intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ixvirel.yundian#opened"));
            startActivity(intent);
        }
    }

    /**
     * Turns each location fix into the my-location dot and a camera move.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips a null fix, or a fix that arrives before the map exists.
            if (location == null || baiduMap == null) {
                return;
            } else {
                MyLocationData locData = new MyLocationData.Builder().direction(location.getDirection())
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // The configuration is rebuilt on every fix, in NORMAL mode with direction shown
                // and a custom icon.
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.you)));
                //设置定位数据
                baiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // 改变地图状态,设置当前位置 比例尺16.5
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 16.5f);
                baiduMap.animateMapStatus(mMapStatusUpdate);

                // Stopping after one fix makes locating one-shot, so later moves by the user are
                // not overridden.
                locationClient.stop();
            }
        }

    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        int code = event.getCode();
        if (code == 0) {
            loadUserInfo();
        }
    }
    /**
     * Reads noticeTypeKey from the launch intent, where 0 (the default) opens nothing. Types 1–5
     * open the notice detail, withdraw history, coupon-withdraw history, coupons and purchases
     * screens.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        int noticeType = intent.getIntExtra(Constants.noticeTypeKey,0);
        LogUtils.e(noticeType);
        switch (noticeType) {
            case 1:
                Intent noticeIntent = new Intent(this,NoticeDetailActivity.class);
                // Type 1 forwards the intent's notice_id string to the detail screen.
                noticeIntent.putExtra("notice_id", intent.getStringExtra("notice_id"));
                startActivity(noticeIntent);
                break;
            case 2:
                Intent withdrawIntent = new Intent(this,WithdrawActivity.class);
                // The withdraw and coupon-withdraw screens are given showHistoryKey = 1.
                withdrawIntent.putExtra(Constants.showHistoryKey, 1);
                startActivity(withdrawIntent);
                break;
            case 3:
                Intent couponIntent = new Intent(this,CouponWithdrawActivity.class);
                couponIntent.putExtra(Constants.showHistoryKey, 1);
                startActivity(couponIntent);
                break;
            case 4:
                startActivity(new Intent(this,CouponActivity.class));
                break;
            case 5:
                startActivity(new Intent(this,PurchaseActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示公告PopupWindow
     */
    private void showNoticePopup(com.ixvirel.yundian.charge.bean.notice.Data data) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popView = layoutInflater.inflate(R.layout.pop_home_notice, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        TextView titleTv = popView.findViewById(R.id.notice_title_tv);
        TextView contentTv = popView.findViewById(R.id.notice_content_tv);
        TextView authorTv = popView.findViewById(R.id.notice_author_tv);
        TextView timeTv = popView.findViewById(R.id.notice_time_tv);

        ImageView closeImg = popView.findViewById(R.id.notice_close_img);
        RelativeLayout closeRl = popView.findViewById(R.id.notice_rl);
        LinearLayout bgLl = popView.findViewById(R.id.pop_content_ll);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon and the outer notice_rl dismiss the popup. The content
                // panel's id falls to the default branch, so it takes its own taps without
                // closing.
                switch (v.getId()) {
                    case R.id.notice_close_img:
                    case R.id.notice_rl:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        bgLl.setOnClickListener(listener);
        closeRl.setOnClickListener(listener);
        closeImg.setOnClickListener(listener);

        // Fills the title, content, author and date straight from the notice data.
        titleTv.setText(data.getTitle());
        contentTv.setText(data.getContent());
        authorTv.setText(data.getAuthor());
        timeTv.setText(data.getDate());

        // A darker translucent backdrop than the contact sheet's, which also enables outside
        // touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xAA000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);

        popupWindow.showAtLocation(mainLl, Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs the activity lifecycle forwarded: here and in onPause and onResume.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops the location client only if it is still running. It may already have stopped after
        // its first fix.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        // The update check runs on every resume, before the map resumes.
        super.onResume();

        checkUpdate();
        mMapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marquee flipping is paused while the screen is hidden and restarted in onStart.
        noticeMarquee.stopFlipping();
    }

    @Override
    protected void onStart() {
        super.onStart();
        noticeMarquee.startFlipping();
    }
}
