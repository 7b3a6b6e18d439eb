/*
 * Shows a two-page ViewPager, with the withdraw page at index 0 and the history page at index 1,
 * and keeps two tab items' selected state in step with the current page. The page can change by
 * swipe, through onPageSelected, or by tapping a tab. Either way, reaching the history page hides
 * the keyboard and refreshes its list. initData uses the views bound in initView and registers for
 * EventBus events, which onDestroy unregisters. The keyboard is also hidden on event code 2 and on
 * a touch-down that reaches the activity.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.YundianFragmentPagerAdapter;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.withdraw_item)
    YundianTabItem withdrawItem;
    @BindView(R.id.history_item)
    YundianTabItem historyItem;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Order fixes the page indices that the tab handlers and onPageSelected hard-code: 0 is
     * withdraw, 1 is history.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept apart from the list so the page and tab handlers can call refresh on it directly.
     */
    private WithdrawHistoryFragment historyFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw);
        // Binding must follow setContentView, or the views would not exist to be found.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        historyFragment = WithdrawHistoryFragment.newInstance();

        fragments.add(WithdrawFragment.newInstance());
        fragments.add(historyFragment);
        YundianFragmentPagerAdapter fragmentPagerAdapter = new YundianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);

        // Defaults to 0 when the extra is absent; only the value 1 opens on the history page.
        int isShowHistory = getIntent().getIntExtra(Constants.showHistoryKey, 0);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the history page.
                if(position == 0) {
                    withdrawItem.setSelect(true);
                    historyItem.setSelect(false);
                } else {
                    withdrawItem.setSelect(false);
                    historyItem.setSelect(true);

                    hideKeyboard();

                    //刷新列表
                    if(historyFragment != null) {
                        // Refresh runs only when isPrefsNull returns false; the null check covers
                        // a fragment that was never created.
                        if(!historyFragment.isPrefsNull()) historyFragment.refresh();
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
                // The selection is set here as well because ViewPager does not call onPageSelected
                // when the requested page is already current.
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

                //刷新列表
                if(historyFragment != null) {
                    // Unlike the swipe path, this refreshes on every tap, even when the history
                    // page is already showing.
                    if(!historyFragment.isPrefsNull()) historyFragment.refresh();
                }
            }
        });

        // The page listener is already registered, so moving from page 0 to 1 here also runs
        // onPageSelected, which refreshes the history list.
        if(isShowHistory == 1) {
            viewPager.setCurrentItem(1, true);
            withdrawItem.setSelect(false);
            historyItem.setSelect(true);

            hideKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(YundianEvent yundianEvent) {
        // Only code 2 is acted on; every other code is ignored.
        switch (yundianEvent.getCode()) {
            case 2:
                hideKeyboard();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed arrive here; the super result is returned so
        // normal handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }
}
