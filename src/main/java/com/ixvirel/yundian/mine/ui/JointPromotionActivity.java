/*
 * Shows a fixed screen with a back button and a phone area. Tapping the phone area asks for the
 * CALL_PHONE permission through HiPermission and places a call to a fixed number once it is
 * granted; closing the prompt or denying it shows a toast instead.
 */
package com.ixvirel.yundian.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.others.BaseActivity;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class JointPromotionActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.phone_view)
    View phoneView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_joint_promotion);
        ButterKnife.bind(this);
    }

    /**
     * Nothing to load; the layout set in initView is all this screen shows.
     */
    @Override
    public void initData() {

    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }


    @OnClick(R.id.phone_view)
    public void onPhoneClicked() {
        // Both onClose and onDeny end in the same no-permission toast, and onFinish does nothing.
        HiPermission.create(this).checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
            @Override
            public void onClose() {
                ToastUtils.show(R.string.no_phone_permission);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permisson, int position) {
                ToastUtils.show(R.string.no_phone_permission);
            }

            @Override
            public void onGuarantee(String permisson, int position) {
                // ACTION_CALL starts the call without the dialer asking first, which is why it
                // runs only inside the permission-granted callback.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000"));
                startActivity(intent);
            }
        });


    }
}
