/*
 * Hosts two swipeable pages, the user's group and their pushes, under a pair of tabs and a title
 * bar that always name the page on screen. initData builds the two fragments, places them in a
 * ViewPager through YundianFragmentPagerAdapter and keeps tabs, title and pager in step from both
 * directions: swiping updates the tabs and title, and tapping a tab moves the pager and updates
 * them at once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.YundianFragmentPagerAdapter;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.group_item)
    YundianTabItem groupItem;
    @BindView(R.id.push_item)
    YundianTabItem pushItem;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index 0 is the group page and index 1 the push page; the page listener and both tab
     * listeners depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private YundianFragmentPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        fragments.add(MyGroupFragment.newInstance());
        fragments.add(MyPushFragment.newInstance(0, null));
        pagerAdapter = new YundianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 is treated as the push page, which holds because only two
                // fragments are added.
                if (position == 0) {
                    groupItem.setSelect(true);
                    pushItem.setSelect(false);
                    titleBar.setTitleTv(getResources().getString(R.string.title_my_group));
                } else {
                    groupItem.setSelect(false);
                    pushItem.setSelect(true);
                    titleBar.setTitleTv(getResources().getString(R.string.title_my_push));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        groupItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The tab sets its state and title directly; when the page really changes,
                // onPageSelected repeats the same updates, so both paths agree.
                viewPager.setCurrentItem(0, true);
                groupItem.setSelect(true);
                pushItem.setSelect(false);
                titleBar.setTitleTv(getResources().getString(R.string.title_my_group));
            }
        });
        pushItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                viewPager.setCurrentItem(1, true);
                groupItem.setSelect(false);
                pushItem.setSelect(true);
                titleBar.setTitleTv(getResources().getString(R.string.title_my_push));
            }
        });
    }

}
