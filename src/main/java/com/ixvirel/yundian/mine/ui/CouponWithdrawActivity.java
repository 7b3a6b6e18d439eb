/*
 * Hosts two pages in a ViewPager, a withdraw page at index 0 and a history page at index 1, with
 * two tab items kept in step with the visible page. Page swipes and tab clicks both set the tab
 * selection. Moving to history also hides the keyboard and asks the history fragment to refresh
 * when its isPrefsMissing check is false. An is-history Intent extra can open the screen straight
 * on the history page.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.YundianFragmentPagerAdapter;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponWithdrawActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.withdraw_item)
    YundianTabItem withdrawItem;
    @BindView(R.id.history_item)
    YundianTabItem historyItem;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.coupon_withdraw_ll)
    LinearLayout couponWithdrawLl;

    /**
     * List order is the page index: withdraw at 0, history at 1, which the tab handlers and the
     * index checks rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept separately so the page and tab handlers can call refresh on the same instance the
     * adapter shows.
     */
    private CouponWithdrawHistoryFragment historyFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_withdraw);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        historyFragment = CouponWithdrawHistoryFragment.newInstance();
        fragments.add(CouponWithdrawFragment.newInstance());
        fragments.add(historyFragment);

        YundianFragmentPagerAdapter adapter = new YundianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Only the value 1 opens on history; the default 0 and any other value leave the pager on
        // withdraw.
        int showHistory = getIntent().getIntExtra(Constants.showHistoryKey, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is handled as the history page, which is correct only
                // while the pager holds exactly two pages.
                if (position == 0) {
                    withdrawItem.setSelect(true);
                    historyItem.setSelect(false);
                } else {
                    withdrawItem.setSelect(false);
                    historyItem.setSelect(true);

                    hideKeyboard();

                    // The refresh is skipped when the fragment reports isPrefsMissing as true.
                    if (historyFragment != null && !historyFragment.isPrefsMissing()) {
                        historyFragment.refresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        withdrawItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Tab clicks change the page with smooth scrolling and also set both tab states
                // directly rather than waiting for the page listener.
                viewPager.setCurrentItem(0, true);
                withdrawItem.setSelect(true);
                historyItem.setSelect(false);
            }
        });
        historyItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                viewPager.setCurrentItem(1, true);
                withdrawItem.setSelect(false);
                historyItem.setSelect(true);

                hideKeyboard();

                if (historyFragment != null && !historyFragment.isPrefsMissing()) {
                    historyFragment.refresh();
                }
            }
        });

        // The page listener is registered before this jump, so its onPageSelected handling can run
        // for it as well.
        if (showHistory == 1) {
            viewPager.setCurrentItem(1, true);
            withdrawItem.setSelect(false);
            historyItem.setSelect(true);
            hideKeyboard();
        }
    }

    /**
     * Touches that reach the activity close the soft keyboard before the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
