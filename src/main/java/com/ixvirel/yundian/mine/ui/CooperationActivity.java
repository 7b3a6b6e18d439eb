/*
 * A screen with two cards: one opens SupplierCooperationActivity and the other opens
 * JointPromotionActivity; initData has no work to do.
 */
package com.ixvirel.yundian.mine.ui;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.others.BaseActivity;

/**
 * description  "合作"界面
 */
public class CooperationActivity extends BaseActivity {

    @BindView(R.id.bc1_img)
    CardView bc1Img;
    @BindView(R.id.bc2_img)
    CardView bc2Img;


    @Override
    public void initView() {
        setContentView( R.layout.activity_cooperation);
        // Binding after setContentView makes the two cards available and attaches their click
        // handling.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }


    /**
     * Each card id starts its own screen; any other id is ignored.
     */
    @OnClick({R.id.bc1_img, R.id.bc2_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bc1_img:
                startActivity(new Intent(this, SupplierCooperationActivity.class));
                break;
            case R.id.bc2_img:
                startActivity(new Intent(this, JointPromotionActivity.class));
                break;
            default:
                break;
        }
    }
}
