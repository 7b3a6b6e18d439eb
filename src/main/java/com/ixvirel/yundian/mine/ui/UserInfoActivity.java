/*
 * Shows the signed-in user's avatar, nickname, sex and phone from a serializable `Results` passed
 * in the launching intent's bundle, and lets the user change the avatar and the sex here and the
 * nickname in `ChangeNameActivity`. A new nickname arrives back over EventBus rather than as an
 * activity result. Changing the avatar runs a chain of steps: a bottom popup, then the camera or
 * gallery behind a HiPermission check, then a system crop, then `onActivityResult` with request
 * codes 5, 6 and 7. From there the crop is re-saved as PNG, compressed with Luban, and uploaded as
 * base64 in a signed request. The fields `photoFile`, `photoUri`, `cropUri` and `popupWindow`
 * carry state between these steps, so each step relies on the one before it having set them.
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
import android.view.View;
import android.view.WindowManager;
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
import com.ixvirel.yundian.common.util.BitmapUtils;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.ProgressDialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.others.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.head_ll)
    LinearLayout headLl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.user_info_ll)
    LinearLayout userInfoLl;

    /**
     * Output URI of the camera capture, set in takePhoto; cropImage later overwrites it with the
     * crop's source URI.
     */
    private Uri photoUri;
    /**
     * Where the crop activity writes its result. takePhoto sets it, but cropImage always replaces
     * it with a file URI before the crop starts, and the requestCrop branch reads it back.
     */
    private Uri cropUri;
    private Results userInfo;

    /**
     * Rebuilt on every showAvatarPopup call; the results for codes 5 and 6 dismiss it, so those
     * results assume the popup was opened first.
     */
    private PopupWindow popupWindow;

    /**
     * Request codes are compile-time constants so they can be `case` labels in onActivityResult,
     * and must stay distinct from each other.
     */
    private final int requestTakePhoto = 5;
    private final int requestPickImage = 6;
    private final int requestCrop = 7;

    /**
     * First the camera's target file, then replaced by cropImage with the file the crop writes to.
     */
    private File photoFile;
    /**
     * Path returned by saveBitmap; null when the bitmap could not be stored.
     */
    private String avatarPath;
    /**
     * Empty until initData reads it from prefs; it is sent as session_id with both the avatar and
     * the sex requests.
     */
    private String sessionId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView so that the annotated views exist in the hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; registering here lets the nickname event from
        // ChangeNameActivity reach this screen.
        EventBus.getDefault().register(this);
        sessionId = prefs.getString(Constants.sessionIdKey, "");
        Intent intent = getIntent();
        // Requires a bundle under Constants.bundleKey holding "userInfo"; if the bundle is
        // missing, getSerializable is called on null and throws.
        Bundle bundle = intent.getBundleExtra(Constants.bundleKey);
        userInfo = (Results) bundle.getSerializable("userInfo");
        Glide.with(this).load(userInfo.getAvatarUrl()).placeholder(R.mipmap.default_avatar).dontAnimate().into(headImg);
        nameTv.setText(userInfo.getNickname());
        // Sex code 1 shows the first label and any other code shows the second, the same mapping
        // updateSex uses after a change.
        sexTv.setText(userInfo.getSex() == 1 ? "男" : "女");
        phoneTv.setText(userInfo.getPhone());
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // Only code 1 is handled, and its info is the new nickname; other codes, including the 0
        // this screen posts after an avatar upload, are ignored here.
        if (event.getCode() == 1) {
            nameTv.setText(event.getInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Offers two options and preselects the first whatever the current sex is; nothing changes on
     * screen until the server accepts the choice in updateSex.
     */
    public void showSexPicker() {
        OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0f);
        picker.setBackgroundColor(getResources().getColor(R.color.picker_bg));
        picker.setSelectedIndex(0);
        picker.setDividerColor(getResources().getColor(R.color.info_gray));
        picker.setTopLineVisible(false);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOffset(3);
        picker.setTextPadding(DensityUtils.dpToPx(this, 20));
        picker.setTextColor(getResources().getColor(R.color.hint_black));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Turns the zero-based index into the server's sex code: picking the first option
                // (index 0) sends "1", the second sends "2".
                updateSex(String.valueOf(index + 1));
            }
        });
        picker.show();
    }

    @OnClick({R.id.head_ll, R.id.name_ll, R.id.sex_ll})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_ll:
                showAvatarPopup();
                break;
            case R.id.name_ll:
                intent = new Intent(this, ChangeNameActivity.class);
                // Passes the name as currently displayed, trimmed; the edited name comes back as a
                // code 1 event, not through onActivityResult.
                intent.putExtra("name", nameTv.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.sex_ll:
                showSexPicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        String fileName;
        LogUtils.e(requestCode);
        LogUtils.e(resultCode);
        LogUtils.e(data);
        switch (requestCode) {
            case requestTakePhoto:
                if (resultCode == RESULT_OK) {
                    popupWindow.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropImage(FileProvider.getUriForFile(this, "com.ixvirel.yundian", photoFile));
                    } else {
                        cropImage(photoUri);
                    }
                }
                break;
            case requestPickImage:
                if (resultCode == RESULT_OK) {
                    popupWindow.dismiss();
                    // The gallery returns the chosen image's content URI in the result intent's
                    // data.
                    cropImage(data.getData());
                }
                break;
            case requestCrop:
                if (resultCode == RESULT_OK) {
                    if (cropUri != null) {
                        try {
                            // Reads the crop from cropUri, the file cropImage asked the crop
                            // activity to write, and closes the stream once it is decoded.
                            InputStream cropStream = getContentResolver().openInputStream(cropUri);
                            bitmap = BitmapFactory.decodeStream(cropStream);
                            cropStream.close();
                            // A timestamp name such as 1234567890123.png keeps successive avatars
                            // from overwriting one another.
                            fileName = System.currentTimeMillis() + ".png";
                            // Re-encodes the decoded crop as PNG under external storage plus
                            // Constants.cameraPath; saveBitmap returns null when storage is not
                            // mounted or the write fails.
                            avatarPath = saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.cameraPath, fileName);
                            compressAndUpload(avatarPath, fileName);
                        } catch (Exception e) {
                            // A crop that can't be read or saved (avatarPath null) uploads nothing.
                            ToastUtils.show("图片出错");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 显示选择头像对话框
     */
    private void showAvatarPopup() {
        // Each call inflates a fresh layout and popup; the outer `pop_bg` fills the screen, so a
        // tap outside the option buttons dismisses the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_change_head, null);
        // MATCH_PARENT in both directions lets the translucent backdrop cover the whole screen,
        // and the last argument makes the popup focusable.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        TextView takePhotoTv = view.findViewById(R.id.take_photo_tv);
        TextView galleryTv = view.findViewById(R.id.gallery_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        LinearLayout popBg = view.findViewById(R.id.pop_bg);

        // One listener serves all four views by switching on the id; the camera and gallery
        // choices leave the popup showing until onActivityResult sees a successful result.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.take_photo_tv:
                        takePhoto();
                        break;
                    case R.id.gallery_tv:
                        pickFromGallery();
                        break;
                    case R.id.pop_bg:
                    case R.id.cancel_tv:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        takePhotoTv.setOnClickListener(onClickListener);
        galleryTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
        popBg.setOnClickListener(onClickListener);

        // 0x55000000 is black with alpha 0x55 (85 of 255, about one third opaque), dimming the
        // screen behind the options.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.pop_anim);
        // Anchored to the root info layout and pinned to the bottom with no offset, so the options
        // slide up from the bottom edge using the pop_anim style.
        popupWindow.showAtLocation(userInfoLl, Gravity.BOTTOM, 0, 0);
    }

    private void takePhoto() {
        // Asks for camera and storage together; the capture starts only from onFinish, and the
        // empty onClose and onDeny leave a refusal with no further action.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));

        HiPermission.create(this)
                .permissions(permissions)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
                .style(R.style.PermissionBlueStyle)//整个库弹出框样式
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        // The camera directory is created on demand so the capture target's parent
                        // exists before the camera app writes to it.
                        String camera_path = Environment.getExternalStorageDirectory() + Constants.cameraPath;
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(camera_path);
                        LogUtils.e(file.getAbsolutePath());
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        photoFile = new File(camera_path, System.currentTimeMillis() + ".png");
                        // setFlags replaces any earlier flags; the addFlags calls below then add
                        // read access on top of write access for the camera app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            photoUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.ixvirel.yundian", photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        } else {
                            photoUri = Uri.fromFile(photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        }
                        // cropUri is given the photo URI here, but cropImage sets its own output
                        // URI before the crop is launched.
                        cropUri = photoUri;
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The result comes back as requestTakePhoto; no data intent is needed
                        // because the image is already at photoUri.
                        startActivityForResult(cameraIntent, requestTakePhoto);
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    private void pickFromGallery() {
        // Same permission pair as takePhoto; only onFinish acts, opening the system image picker
        // over external media.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));

        HiPermission.create(this)
                .permissions(permissions)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
                .style(R.style.PermissionBlueStyle)//整个库弹出框样式
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, requestPickImage);
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {
        if (uri == null) {
            LogUtils.e("uri not exist");
        }
        // Remembers the crop's source URI; the crop output goes to a new timestamped PNG in the
        // camera directory, referenced by cropUri as a file URI.
        photoUri = uri;
        photoFile = new File(Environment.getExternalStorageDirectory() + Constants.cameraPath, System.currentTimeMillis() + ".png");
        cropUri = Uri.fromFile(photoFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // The extras request a square (1:1) crop scaled to 200 by 200 pixels and written as PNG to
        // cropUri; requestCrop in onActivityResult reads that file.
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1); //X方向上的比例
        cropIntent.putExtra("aspectY", 1); //Y方向上的比例
        cropIntent.putExtra("outputX", 200); //裁剪区的宽
        cropIntent.putExtra("outputY", 200); //裁剪区的高
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        cropIntent.putExtra("noFaceDetection", false);
        // Lets the crop activity read a content source URI and write the output.
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(cropIntent, requestCrop);
    }

    /**
     * 将bitmap保存为PNG文件，成功时返回文件路径，否则返回null
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        // The file is written only when external storage is mounted; otherwise nothing touches
        // disk and null is returned.
        FileOutputStream fileOutputStream = null;
        String saveResultPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(dirPath);
            //如果目录不存在
            if (!file.exists()) {
                //创建目录
                file.mkdirs();
            }
            File bitFile = new File(dirPath, fileName);
            try {
                fileOutputStream = new FileOutputStream(bitFile);
                // PNG is lossless, so the quality of 100 has no effect; with a null bitmap or a
                // failed compress, the empty file stays and the method returns null.
                if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    saveResultPath = bitFile.getPath();
                    fileOutputStream.flush();
                }

            } catch (FileNotFoundException e) {
                // A file that could not be opened or written is deleted before falling through to
                // return null.
                bitFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                bitFile.delete();
                e.printStackTrace();
            } finally {
                // The stream is closed in every case, including after a failed compress.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveResultPath;
    }

    /**
     * 压缩并上传图片
     */
    private void compressAndUpload(String path, String name) {
        // Luban's THIRD_GEAR compresses the saved PNG; onStart shows a progress dialog, onSuccess
        // dismisses it and uploads the compressed file, and onError dismisses it and shows a
        // toast.
        Luban.get(this)
                .load(new File(path))
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        ProgressDialogUtils.show(UserInfoActivity.this, "正在处理图片……");
                    }

                    @Override
                    public void onSuccess(File file) {
                        ProgressDialogUtils.dismiss();
                        uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismiss();
                        ToastUtils.show("图片出错");
                    }
                }).launch();
    }

    private void uploadAvatar(final File file) {
        // Decodes the compressed file and sends it as a base64 string in the "file" parameter next
        // to session_id; the request carries the map that SignUtils.sign returns.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        String base64 = BitmapUtils.bitmapToBase64(bitmap);
        ProgressDialogUtils.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("file", base64);
        HashMap<String, String> paramsMap = SignUtils.sign(map);

        // The loading dialog is dismissed on whichever callback ends the call: onNext, onError or
        // onComplete.
        ApiClient.getInstance().uploadFile(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                handleBean(commonBean);
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
                ProgressDialogUtils.dismiss();
            }

            public void handleBean(CommonBean bean) {
                ProgressDialogUtils.dismiss();
                // On code "0" the local compressed file is shown right away and an event with code
                // 0 is posted; the server's message is shown as a toast whatever the code.
                if (bean.getCode().equals("0")) {
                    Glide.with(UserInfoActivity.this).load(file).into(headImg);
                    EventBus.getDefault().post(new YundianEvent(0));
                }
                ToastUtils.show(bean.getMsg());
            }
        }, paramsMap, this);
    }

    /**
     * The sex value is "1" or "2" from showSexPicker; loadingDialog comes from BaseActivity and is
     * closed only in handleBean or onError, because onComplete is empty.
     */
    private void updateSex(final String sex) {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("sex", sex);
        HashMap<String, String> paramsMap = SignUtils.sign(map);

        ApiClient.getInstance().updateSex(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                handleBean(commonBean);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            public void handleBean(CommonBean bean) {
                loadingDialog.dismiss();
                ToastUtils.show(bean.getMsg());
                if (bean.getCode().equals("0")) {
                    // The label changes only after the server reports code "0", using the same
                    // "1"-to-first-label mapping as initData.
                    sexTv.setText(sex.equals("1") ? "男" : "女");
                }
            }
        }, paramsMap, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the superclass; no views are rebuilt here.
        super.onConfigurationChanged(newConfig);
    }
}
