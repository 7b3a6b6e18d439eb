/*
 * Shows a bottom sheet with a contact action and a cancel action. Its views are bound by
 * ButterKnife when the view is created and unbound when it is destroyed. Tapping contact asks for
 * the CALL_PHONE permission and places a call to the number in the contact_phone string only if
 * the permission is granted. Closing or denying the request shows a toast instead.
 */
package com.ixvirel.yundian.others.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.ToastUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class ContactSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in onCreateView; onDestroyView calls unbind on it, so it assumes onCreateView has
     * run.
     */
    Unbinder unbinder;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no container layout parameters are applied to the
        // sheet's root view.
        View view = inflater.inflate(R.layout.fragment_contact, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners when the view goes away, so later clicks cannot
        // reach this fragment.
        unbinder.unbind();
    }

    @OnClick({R.id.contact_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_tv:
                // Of the permission callbacks, only onGuarantee dials. onClose and onDeny both
                // show the same no-permission toast, and onFinish does nothing.
                HiPermission.create(getContext()).
                        checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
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
                                dialContactNumber();
                            }
                        });
                break;
            case R.id.cancel_tv://取消
                this.dismiss();
                break;
        }
    }

    private void dialContactNumber(){
        // ACTION_CALL starts the call without asking the user to confirm in the dialer, which is
        // why the CALL_PHONE grant above must succeed first.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + getString(R.string.contact_phone)));
        getActivity().startActivity(intent);

    }
}
