/*
 * Shows a titled screen and places a MyPushFragment into group_ll, using the title code and
 * PushInfo taken from the launching Intent.
 */
package com.ixvirel.yundian.mine.ui;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.PushInfo;
import com.ixvirel.yundian.others.BaseActivity;

/**
 * 用户详情界面
 */

public class UserDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.group_ll)
    LinearLayout groupLl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_group_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A value of 1 selects the income title; any other value, including the default 0 when the
        // extra is missing, selects the group title.
        int title = intent.getIntExtra("title", 0);
        titleBar.setTitleTv(getString(title == 1 ? R.string.title_my_income : R.string.title_my_group));
        // Null when the Intent carries no pushInfo extra; it is passed to the fragment unchanged.
        PushInfo pushInfo = (PushInfo) intent.getSerializableExtra("pushInfo");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.group_ll, MyPushFragment.newInstance(1, pushInfo))
                .commit();
    }
}
