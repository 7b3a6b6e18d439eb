/*
 * Shows the receipt that OrderPayActivity passes as extras and offers two exits: opening
 * OrderActivity or just finishing.
 */
package com.ixvirel.yundian.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.others.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.home_tv)
    TextView homeTv;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        nameTv.setText(intent.getStringExtra("name"));
        phoneTv.setText(intent.getStringExtra("phone"));
        addressTv.setText(intent.getStringExtra("address"));
        valueTv.setText("合计￥" + intent.getStringExtra("value"));
    }

    @OnClick({R.id.order_tv, R.id.home_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_tv:
                Intent intent = new Intent(this, OrderActivity.class);
                startActivity(intent);

                finish();
                break;
            case R.id.home_tv:
                finish();
                break;
        }
    }

}
