/*
 * Runs the form for adding or editing a shop address record: a shop type picked from a
 * server-fetched list, a photo, a map location and an optional phone number. The photo goes camera
 * or gallery → system crop → re-encoded PNG → Luban compression, with onActivityResult steering
 * each step by request code. The location comes back from ChooseAddressActivity as an EventBus
 * AddressEvent, so the screen registers in initData and unregisters in onDestroy. Fields such as
 * province, latitude and compressedImageFile are shared between these steps and the two submit
 * methods. Each submit method sends a signed parameter map, with the image base64-encoded, to the
 * add or update endpoint.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.other.AddressEvent;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.util.BitmapUtils;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.ProgressDialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.TwoButtonPopup;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.mine.bean.AddShopAddress;
import com.ixvirel.yundian.mine.bean.DeviceAddressResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * initData reads bound views such as typeTv and phoneEdit, so initView, which calls
 * ButterKnife.bind, must run before it.
 */
public class DeviceAddressManageActivity extends BaseActivity{

    @BindView(R.id.choose_image_ll)
    LinearLayout chooseImageLl;
    @BindView(R.id.address_choose_ll)
    LinearLayout addressChooseLl;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.address_title_tv)
    TextView addressTitleTv;
    @BindView(R.id.address_detail_tv)
    TextView addressDetailTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.address_detail_ll)
    LinearLayout addressDetailLl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.device_address_manage_ll)
    LinearLayout deviceAddressManageLl;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.type_tv)
    TextView typeTv;

    /**
     * Becomes true only when compression succeeds. New addresses require it; in edit mode it only
     * decides whether a "file" parameter is sent.
     */
    private boolean imageSelected;

    /**
     * Stays empty until a shop-type response with code "0" replaces it, and the picker refuses to
     * open while it is empty.
     */
    private List<String> shopTypes=new ArrayList<>();

    /**
     * Filled from the record being edited or from an AddressEvent. If neither arrives they stay
     * 0.0 and are sent as the string "0.0".
     */
    private double latitude;
    private double longitude;

    /**
     * These come from the edit record or an AddressEvent. In new mode they stay null until an
     * address is chosen.
     */
    private String province;
    private String city;
    private String area;
    private String detailAddress;

    private Gson gson;
    /**
     * These codes tell the three results apart in onActivityResult. They must stay distinct
     * compile-time constants because they are used as switch case labels.
     */
    private final int captureRequestCode=5;
    private final int galleryRequestCode=6;
    private final int cropRequestCode=7;

    /**
     * Once the no-phone dialog is confirmed, later saves with an empty phone skip the prompt.
     * Nothing resets it to false.
     */
    private boolean noPhoneConfirmed =false;
    private TwoButtonPopup noPhoneDialog;
    private TwoButtonPopup phoneErrorDialog;

    /**
     * A new popup is built on every call to showImageSourcePopup. onActivityResult dismisses it
     * after a successful capture or pick.
     */
    private PopupWindow imagePopup;
    /**
     * openCamera sets these to the capture target. cropImage then overwrites them with the crop
     * output file and the crop source URI.
     */
    private File photoFile;
    private Uri photoUri;

    /**
     * The file URI the crop activity writes to, which is read back in the crop result branch. If
     * it is null, that branch returns without doing anything.
     */
    private Uri cropOutputUri;

    private String savedImagePath;

    /**
     * The compressed output that the submit methods decode and base64-encode.
     */
    private File compressedImageFile;

    private boolean editMode=false;

    /**
     * Deserialized from the launching intent. Besides filling the form, it supplies the id sent as
     * "address_id" on update.
     */
    private DeviceAddressResults editingAddress;

    @Override
    public void initView(){
        setContentView(R.layout.activity_device_address_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(){
        // Giving typeTv focus at start means phoneEdit does not start focused.
        typeTv.setFocusableInTouchMode(true);
        typeTv.setFocusable(true);
        typeTv.requestFocus();
        // Must be created before loadShopTypes runs, because its response handler parses with
        // gson.
        gson=new Gson();
        initDialogs();
        // Lets onEventMainThread receive AddressEvent posts while this activity lives; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadShopTypes();
        Intent intent=getIntent();
        editMode=intent.getBooleanExtra("edit",false);
        // Edit mode requires a bundle under Constants.bundleKey holding a serializable
        // "addressInfo"; without one, getSerializable is called on null.
        if(editMode){
            Bundle bundle=intent.getBundleExtra(Constants.bundleKey);
            editingAddress=(DeviceAddressResults) bundle.getSerializable("addressInfo");
            fillEditFields();
        }
    }

    /**
     * 填充界面编辑门店信息
     */
    private void fillEditFields(){
        // Copies every address field from the record, so a save that never touches the address
        // resends the stored values. The image is shown, but imageSelected stays false, so the
        // update omits "file" unless a new image is chosen.
        typeTv.setText(editingAddress.getShop_class());
        Glide.with(this).load(editingAddress.getImg()).into(shopImg);
        shopImg.setVisibility(View.VISIBLE);
        imageLl.setVisibility(View.GONE);

        addressChooseLl.setVisibility(View.GONE);
        addressDetailLl.setVisibility(View.VISIBLE);
        addressTitleTv.setText(editingAddress.getTitle());
        // Joins the four parts with no separator. Unlike the event path, the province and city
        // suffixes are not stripped here.
        addressDetailTv.setText(editingAddress.getProvince()+editingAddress.getCity()+editingAddress.getArea()+editingAddress.getDetail_address());
        latitude=editingAddress.getLat();
        longitude=editingAddress.getLng();
        province=editingAddress.getProvince();
        city=editingAddress.getCity();
        area=editingAddress.getArea();
        detailAddress=editingAddress.getDetail_address();

        // Only a non-null phone is written; otherwise the field stays empty, and saving then goes
        // through the no-phone prompt.
        if(editingAddress.getPhone()!=null){
            phoneEdit.setText(editingAddress.getPhone());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Any touch that reaches the activity, meaning one no child view consumed, hides the
        // keyboard.
        hideSoftKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * Returns the InputMethodManager result, or false when no view has focus.
     */
    private boolean hideSoftKeyboard(){
        if(getCurrentFocus()!=null){
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    @OnClick({R.id.type_ll, R.id.choose_image_ll, R.id.save_tv, R.id.address_ll})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.choose_image_ll:
                hideSoftKeyboard();
                showImageSourcePopup();
                break;
            case R.id.type_ll:
                hideSoftKeyboard();
                showShopTypePicker();
                break;
            case R.id.save_tv:
                // The same save button drives both flows; editMode picks the update or the add
                // request.
                if(editMode){
                    submitEditedAddress();
                }else {
                    submitNewAddress();
                }
                break;
            case R.id.address_ll:
                hideSoftKeyboard();
                // Started without a result code; the chosen address comes back through an
                // AddressEvent handled in onEventMainThread.
                startActivity(new Intent(this,ChooseAddressActivity.class));
                break;
        }
    }

    /**
     * 从网络请求得到的门店类型中找出初始选择,默认选择第一个门店类型
     */
    public void showShopTypePicker(){
        // The list is still empty if the type request has not answered, failed, or returned a
        // non-"0" code.
        if(shopTypes.size()==0){
            ToastUtils.show(R.string.toast_no_shop_type);
            return;
        }
        OptionPicker picker =new OptionPicker(this,shopTypes);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        picker.setBackgroundColor(getResources().getColor(R.color.picker_bg));
        // The picker always opens at index 0, whatever typeTv currently shows.
        picker.setSelectedIndex(0);
        picker.setDividerColor(getResources().getColor(R.color.info_gray));
        picker.setTopLineVisible(false);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOffset(3);
        picker.setTitleText(R.string.title_shop_type);
        picker.setTitleTextSize(16);
        picker.setTextPadding(DensityUtils.dpToPx(this,20));
        picker.setTextColor(getResources().getColor(R.color.hint_black));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                // submitNewAddress reads the type back from typeTv and rejects its placeholder
                // text, so this call is what satisfies the type check.
                typeTv.setText(s);
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode);
        LogUtils.e(resultCode);
        LogUtils.e(data);
        // Capture and gallery results both feed cropImage, and the crop result is saved,
        // compressed and shown.
        switch(requestCode){
            case captureRequestCode:
                if(resultCode==RESULT_OK){
                    imagePopup.dismiss();
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        Uri uri = FileProvider.getUriForFile(DeviceAddressManageActivity.this, "com.ixvirel.yundian", photoFile);
                        cropImage(uri);
                    }else {
                        cropImage(photoUri);
                    }
                }
                break;
            case galleryRequestCode:
                if(resultCode==RESULT_OK){
                    imagePopup.dismiss();
                    // A gallery pick returns the chosen image's content URI in the result intent's
                    // data.
                    cropImage(data.getData());
                }
            break;
            case cropRequestCode:
                if(resultCode==RESULT_OK){
                    try{
                        if(cropOutputUri==null){
                            return;
                        }
                        InputStream cropStream = getContentResolver().openInputStream(cropOutputUri);
                        // The cropped image is decoded and then re-encoded below as
                        // "<currentTimeMillis>.png" under Constants.cameraPath.
                        Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                        cropStream.close();
                        String filename=System.currentTimeMillis()+".png";
                        // Returns null when external storage is not mounted or the bitmap could
                        // not be written. Any exception on this path, such as a failed decode or a
                        // null path, lands in the catch below: the image stays unselected and a
                        // message says so.
                        savedImagePath=saveBitmapToFile(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath()+ Constants.cameraPath, filename);
                        // Compression runs asynchronously; the image only counts as selected once
                        // its success callback fires.
                        compressAndShowImage(savedImagePath,filename);
                    }catch(Exception e){
                        ToastUtils.show("图片出错");
                    }
                }
            // The crop case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * 展示选择图片来源的弹出
     */
    private void showImageSourcePopup(){
        View popContent = LayoutInflater.from(this).inflate(R.layout.pop_change_head, null);
        // Full-screen and focusable. Its root pop_bg layout covers the screen, which is why a tap
        // on it is treated as cancel.
        imagePopup=new PopupWindow(popContent,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        TextView popTitleTv=popContent.findViewById(R.id.pop_title_tv);
        TextView takePhotoTv=popContent.findViewById(R.id.take_photo_tv);
        TextView galleryTv=popContent.findViewById(R.id.gallery_tv);
        TextView cancelTv=popContent.findViewById(R.id.cancel_tv);
        LinearLayout popBgLl = popContent.findViewById(R.id.pop_bg);

        popTitleTv.setText(R.string.pop_choose_shop_img);

        View.OnClickListener listener=new View.OnClickListener(){
            @Override
            public void onClick(View v){
                switch(v.getId()){
                    case R.id.take_photo_tv:
                        openCamera();
                        break;
                    case R.id.gallery_tv:
                        openGallery();
                        break;
                    case R.id.cancel_tv:
                    // A tap on the translucent background dismisses the popup just as the cancel
                    // entry does.
                    case R.id.pop_bg:
                        imagePopup.dismiss();
                        break;
                }
            }
        };
        takePhotoTv.setOnClickListener(listener);
        galleryTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
        popBgLl.setOnClickListener(listener);
        // The 0x55 alpha dims the screen behind the sheet, and a background drawable is also what
        // lets outside touches dismiss a PopupWindow on older platform versions.
        imagePopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        imagePopup.setFocusable(true);
        imagePopup.setOutsideTouchable(true);
        imagePopup.setTouchable(true);
        imagePopup.setAnimationStyle(R.style.pop_anim);
        // The anchor view only supplies the window token; the sheet is placed at the bottom with
        // no offset.
        imagePopup.showAtLocation(deviceAddressManageLl, Gravity.BOTTOM,0,0);
    }

    /**
     * 打开相机权限
     */
    private void openCamera(){
        // Camera and storage permissions are both requested. Capture starts only from onFinish;
        // onClose, onDeny and onGuarantee do nothing, so closing the permission prompt leaves the
        // popup open.
        List<PermissionItem> permissions=new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA,"相机",R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储",R.drawable.permission_ic_storage));
        HiPermission.create(this).permissions(permissions).filterColor(ResourcesCompat.getColor(getResources(),R.color.colorPrimary,getTheme())).style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback(){
            @Override
            public void onClose(){

            }

            @Override
            public void onFinish(){
                //启动相机程序
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The folder is created first so the camera app can write photoFile into it.
                File folder = new File(Environment.getExternalStorageDirectory()+Constants.cameraPath);
                LogUtils.e(folder.getAbsolutePath());
                if(!folder.exists()){
                    folder.mkdirs();
                }
                // A millisecond timestamp name keeps successive captures from overwriting each
                // other.
                photoFile = new File(Environment.getExternalStorageDirectory()+Constants.cameraPath, System.currentTimeMillis()+".png");
                // From Android N a content URI must be shared instead of a file URI. The authority
                // string must match the one used in onActivityResult.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    photoUri = FileProvider.getUriForFile(DeviceAddressManageActivity.this,"com.ixvirel.yundian",photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }else{
                    photoUri = Uri.fromFile(photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                // These grants let the camera app write to, and read from, the content URI it was
                // given.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, captureRequestCode);
            }

            @Override
            public void onDeny(String permission, int position){

            }

            @Override
            public void onGuarantee(String permission, int position){

            }
        });
    }

    /**
     * 打开相册权限
     */
    private void openGallery(){
        // The same camera and storage pair is requested here before the gallery is opened.
        List<PermissionItem> permissions=new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA,"相机",R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储",R.drawable.permission_ic_storage));
        HiPermission.create(this).permissions(permissions).filterColor(ResourcesCompat.getColor(getResources(),R.color.colorPrimary,getTheme())).style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback(){
            @Override
            public void onClose(){

            }

            @Override
            public void onFinish(){
                // ACTION_PICK on the external images collection returns a content URI in the
                // result's data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }

            @Override
            public void onDeny(String permission, int position){

            }

            @Override
            public void onGuarantee(String permission, int position){

            }
        });
    }

    /**
     * 裁切图片
     *
     * @param uri 被裁切的图片
     */
    private void cropImage(Uri uri){
        // A null URI is only logged; the crop intent is still built and started.
        if(uri==null){
            LogUtils.e("uri not exist");
        }
        // photoUri now holds the crop source, and photoFile becomes a fresh timestamped file for
        // the crop output.
        photoUri=uri;
        photoFile = new File(Environment.getExternalStorageDirectory()+ Constants.cameraPath, System.currentTimeMillis()+".png");
        cropOutputUri = Uri.fromFile(photoFile);
        LogUtils.e(photoUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 130:91 is about 1.43, close to the 650×450 output (about 1.44) requested
        // from the crop activity.
        intent.putExtra("aspectX", 130);
        intent.putExtra("aspectY", 91);
        intent.putExtra("outputX", 650);
        intent.putExtra("outputY", 450);
        // The crop activity writes its result to cropOutputUri, which the cropRequestCode branch
        // opens and decodes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", false);
        LogUtils.e(intent);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * 保存裁切的图片，裁切得到的是bitmap
     *
     * @param bm       裁切后的bitmap
     * @param filePath 直接保存裁切bitmap时的保存路径
     * @return 图片在手机中的完整地址
     */
    public static String saveBitmapToFile(Bitmap bm, String filePath, String fileName){
        //判断sd卡是否可用
        String pathName=null;
        // If external storage is not mounted, nothing is written and null is returned.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File filedir = new File(filePath);
            //如果SDPath是一个不存在的目录
            if(!filedir.exists()){
                //创建
                filedir.mkdirs();
            }
            //将要保存图片的路径
            File file = new File(filePath, fileName);
            FileOutputStream fileOutputStream=null;
            try{
                fileOutputStream = new FileOutputStream(file);
                // pathName is set only when compress reports success, so a null bitmap or a failed
                // encode yields null.
                if(bm!=null){
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    if(bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)){
                        pathName=file.getPath();
                        fileOutputStream.flush();
                    }
                }
            }catch(FileNotFoundException e){
                // On either stream exception the file is deleted and pathName stays null.
                file.delete();
                e.printStackTrace();
            }catch(IOException e){
                file.delete();
                e.printStackTrace();
            }finally{
                // Once the stream is open, it is closed on every path, and a failed close is only
                // printed.
                if(fileOutputStream!=null){
                    try{
                        fileOutputStream.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }

        }
        return pathName;
    }

    private void compressAndShowImage(final String path, final String fileName){
        // THIRD_GEAR selects Luban's compression level. onStart shows a progress dialog, and both
        // onSuccess and onError dismiss it.
        Luban.get(this).load(new File(path)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart(){
                ProgressDialogUtils.show(DeviceAddressManageActivity.this,"正在处理图片……");
            }

            @Override
            public void onSuccess(File file){
                ProgressDialogUtils.dismiss();
                BitmapFactory.decodeFile(file.getAbsolutePath());
                Glide.with(DeviceAddressManageActivity.this).load(file).into(shopImg);
                shopImg.setVisibility(View.VISIBLE);
                imageLl.setVisibility(View.GONE);
                // This is the only place imageSelected becomes true, and compressedImageFile is
                // the file each submit method encodes.
                imageSelected=true;
                compressedImageFile=file;
            }

            @Override
            public void onError(Throwable throwable){
                ProgressDialogUtils.dismiss();
                ToastUtils.show("图片出错");
            }
        }).launch();
    }

    /**
     * 请求网络,得到门店类型列表
     */
    private void loadShopTypes(){
        HashMap<String, String> params=new HashMap<>();
        // The session id defaults to an empty string when none is stored. SignUtils.sign produces
        // the map that is actually sent.
        params.put("session_id",prefs.getString(Constants.sessionIdKey,""));
        final HashMap<String, String> signedParams=SignUtils.sign(params);
        ApiClient.getInstance().getShopClass(new Observer(){
            @Override
            public void onError(Throwable e){

            }

            @Override
            public void onComplete(){

            }

            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(Object s){
                handleShopTypes((CommonResultsBean) s);
            }
            public void handleShopTypes(CommonResultsBean resultsBean){
                // On code "0" the results string is parsed as a JSON array of strings through
                // TypeToken and replaces the whole list. Any other code leaves the list as it was.
                if(resultsBean.getCode().equals("0")){
                    shopTypes=gson.fromJson(resultsBean.getResults(),new TypeToken<List<String>>(){
                    }.getType());
                }
            }
        },signedParams, this);
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, and the method name has no
     * effect. Since this method updates views, the event must be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(AddressEvent event){
        // Only events with code 3 are handled; all others are ignored.
        if(event.getCode()==3){
            addressChooseLl.setVisibility(View.GONE);
            addressDetailLl.setVisibility(View.VISIBLE);
            addressTitleTv.setText(event.getName());
            latitude=event.getLat();
            longitude=event.getLng();
            province=event.getProvince();
            city=event.getCity();
            area=event.getArea();
            detailAddress=event.getDetail_address();
            // A trailing "省" is removed from the province and a trailing "市" from the city, so
            // "X省" becomes "X". The stripped values are both shown and sent.
            if(province.endsWith("省")){
                province=province.substring(0,province.length()-1);
            }
            if(city.endsWith("市")){
                city=city.substring(0,city.length()-1);
            }
            addressDetailTv.setText(province+city+area+detailAddress);
        }
    }

    /**
     * Only noPhoneDialog gets a confirm listener, so confirming phoneErrorDialog changes nothing
     * in this class.
     */
    private void initDialogs(){
        noPhoneDialog=new TwoButtonPopup(this,getString(R.string.pop_no_phone));
        phoneErrorDialog=new TwoButtonPopup(this,getString(R.string.pop_phone_error));
        noPhoneDialog.updateButtonStyle();
        phoneErrorDialog.updateButtonStyle();
        noPhoneDialog.setButtonTexts(R.string.confirm,R.string.cancel);
        phoneErrorDialog.setButtonTexts(R.string.confirm,R.string.cancel);
        noPhoneDialog.setOnConfirmClickListener(new TwoButtonPopup.OnConfirmListener(){
            @Override
            public void onConfirm(){
                // Confirming only sets the flag and does not submit; the user has to tap save
                // again.
                noPhoneConfirmed=true;
            }
        });
    }

    /**
     * 新增门店信息
     */
    private void submitNewAddress(){
        // Checks run in a fixed order (type, image, phone, title), and the first failure shows its
        // message and stops the submit.
        String shopType=typeTv.getText().toString().trim();
        String phone=phoneEdit.getText().toString().trim();
        String shopTitle=addressTitleTv.getText().toString().trim();
        if(shopType.equals("请选择")){
            DialogUtils.showMessage(this,R.string.toast_no_type);
            return;
        }
        if(!imageSelected){
            DialogUtils.showMessage(this,R.string.toast_no_shop_img);
            return;
        }
        // An empty phone passes once the no-phone dialog has been confirmed. A non-empty phone
        // must pass Validator.isPhoneNumber.
        if(phone.length()==0){
            if(!noPhoneConfirmed){
                noPhoneDialog.show(deviceAddressManageLl);
                return;
            }
        }else if(!Validator.isPhoneNumber(phone)){
            phoneErrorDialog.show(deviceAddressManageLl);
            return;
        }
        if(shopTitle.length()==0){
            DialogUtils.showMessage(this,R.string.toast_no_shop_title);
            return;
        }
        // The loading indicator is cleared in both onError and the response handler.
        showLoading();
        HashMap<String,String> params=new HashMap<>();
        params.put("session_id",prefs.getString(Constants.sessionIdKey,""));
        params.put("title",shopTitle);
        params.put("shop_class",shopType);
        // The compressed file is decoded and base64-encoded into the "file" parameter;
        // imageSelected guarantees compressedImageFile is set here.
        Bitmap bitmap = BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath());
        String imgEncode = BitmapUtils.bitmapToBase64(bitmap);
        params.put("file",imgEncode);
        // The "phone" key is left out entirely when the field is empty.
        if(phone.length()>0){
            params.put("phone",phone);
        }
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("detail_address",detailAddress);
        params.put("lat",String.valueOf(latitude));
        params.put("lng",String.valueOf(longitude));
        // Signing happens after every parameter is added, so the signature covers the full map.
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().addShopAddress(new Observer(){
            @Override
            public void onError(Throwable e){
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete(){

            }

            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(Object s){
                handleAddressResponse((AddShopAddress) s);
            }

            public void handleAddressResponse(AddShopAddress shopAddress){
                hideLoading();
                // Code "0" posts YundianEvent(4) carrying the returned address id, then closes the
                // screen. Code "1005" calls logout, and any other code shows the server message.
                if(shopAddress.getCode().equals("0")){
                    YundianEvent event=new YundianEvent(4);
                    event.setInfo(shopAddress.getAddress_id());
                    EventBus.getDefault().post(event);
                    finish();
                }else if(shopAddress.getCode().equals("1005")){
                    logout();
                }else{
                    ToastUtils.show(shopAddress.getMsg());
                }
            }
        },signedParams, this);
    }

    /**
     * 编辑修改后的门店信息
     */
    private void submitEditedAddress(){
        // The edit path checks only the phone. Type, image and title fall back to the values
        // filled from the record.
        String shopType=typeTv.getText().toString().trim();
        String phone=phoneEdit.getText().toString().trim();
        String shopTitle=addressTitleTv.getText().toString().trim();
        if(phone.length()==0){
            if(!noPhoneConfirmed){
                noPhoneDialog.show(deviceAddressManageLl);
                return;
            }
        }else if(!Validator.isPhoneNumber(phone)){
            phoneErrorDialog.show(deviceAddressManageLl);
            return;
        }
        showLoading();
        HashMap<String,String> params=new HashMap<>();
        params.put("session_id",prefs.getString(Constants.sessionIdKey,""));
        // The record's id tells the update endpoint which address to change.
        params.put("address_id",editingAddress.getId());
        params.put("title",shopTitle);
        params.put("shop_class",shopType);
        // The image is sent only if a new one was compressed in this session; otherwise "file" is
        // omitted.
        if(imageSelected){
            Bitmap bitmap = BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath());
            String imgEncode = BitmapUtils.bitmapToBase64(bitmap);
            params.put("file",imgEncode);
        }
        if(phone.length()>0){
            params.put("phone",phone);
        }
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("detail_address",detailAddress);
        params.put("lat",String.valueOf(latitude));
        params.put("lng",String.valueOf(longitude));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().updateShopAddress(new Observer(){
            @Override
            public void onError(Throwable e){
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete(){

            }

            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(Object s){
                handleAddressResponse((AddShopAddress) s);
            }

            public void handleAddressResponse(AddShopAddress shopAddress){
                hideLoading();
                // The response is handled the same way as in the add path: code "0" posts
                // YundianEvent(4) and finishes, code "1005" logs out, and anything else shows the
                // server message.
                if(shopAddress.getCode().equals("0")){
                    YundianEvent event=new YundianEvent(4);
                    event.setInfo(shopAddress.getAddress_id());
                    EventBus.getDefault().post(event);
                    finish();
                }else if(shopAddress.getCode().equals("1005")){
                    logout();
                }else{
                    ToastUtils.show(shopAddress.getMsg());
                }
            }
        },signedParams, this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Balances the register call in initData, so this activity stops receiving AddressEvent
        // posts after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }
}
