/*
 * Shows orders as four pages, one OrderFragment for each status string from "0" to "3", under a
 * row of four tabs that stays in step with the ViewPager. A tab click moves the pager and a swipe
 * selects the matching tab, and both paths update selectedIndex. The start page comes from the
 * status extra. A YundianEvent with code 9 on the EventBus closes the screen, and registration
 * lasts from initData to onDestroy.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.YundianFragmentPagerAdapter;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.order_item_0)
    YundianTabItem orderItem0;
    @BindView(R.id.order_item_1)
    YundianTabItem orderItem1;
    @BindView(R.id.order_item_2)
    YundianTabItem orderItem2;
    @BindView(R.id.order_item_3)
    YundianTabItem orderItem3;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private YundianFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the shown page; both the tab listener and the page listener update it, so a click
     * on the tab already shown is ignored.
     */
    private int selectedIndex = 0;
    /**
     * 各订单状态对应的标签
     */
    private YundianTabItem[] tabItems = new YundianTabItem[4];

    @Override
    public void initView() {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("1"));
        fragments.add(OrderFragment.newInstance("2"));
        fragments.add(OrderFragment.newInstance("3"));
        pagerAdapter = new YundianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Falls back to page 0 when the status extra is missing.
        selectedIndex = getIntent().getIntExtra("status", 0);
        tabItems[0] = orderItem0;
        tabItems[1] = orderItem1;
        tabItems[2] = orderItem2;
        tabItems[3] = orderItem3;
        for(int i = 0; i < 4; i++){
            // Copied per pass because the listener runs later and needs this tab's own index.
            final int tabIndex = i;
            tabItems[i].setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    if(selectedIndex != tabIndex){
                        selectTab(tabIndex);
                        selectedIndex = tabIndex;
                        // Changing the page also fires onPageSelected, which repeats selectTab
                        // with the same index.
                        viewPager.setCurrentItem(tabIndex);
                    }
                }
            });
        }
        //页面切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the listeners are added, so a change of page reaches onPageSelected.
        viewPager.setCurrentItem(selectedIndex);
    }

    private void selectTab(int index){
        // Exactly one tab ends selected for an index from 0 to 3; any other index clears all four.
        for(int i = 0; i < 4; i++){
            if(i == index){
                tabItems[i].setSelect(true);
            }else{
                tabItems[i].setSelect(false);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // Any other event code is ignored.
        if (event.getCode() == 9) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
