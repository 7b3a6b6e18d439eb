/*
 * Shows the given drawables as full-size pages of one ViewPager. On each page change it shows the
 * enter view only on the last page and the skip view on the others. Unlike the library, there is
 * no autoplay and no page indicator.
 */
package cn.bingoogolapple.bgabanner;

// Stand-in for BGABanner: only the members the app calls (a guide pager of local images).

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BGABanner extends RelativeLayout {
    private final ViewPager viewPager;
    private int[] resIds = new int[0];
    private View enterView;
    private View skipView;
    private GuideDelegate guideDelegate;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    public void setData(int... resIds) {
        this.resIds = resIds;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.resIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(BGABanner.this.resIds[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
    }

    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        if (delegate == null) {
            return;
        }
        guideDelegate = delegate;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDelegate.onClickEnterOrSkip();
            }
        };
        View root = getRootView();
        if (enterResId != 0) {
            enterView = root.findViewById(enterResId);
            enterView.setOnClickListener(listener);
        }
        if (skipResId != 0) {
            skipView = root.findViewById(skipResId);
            skipView.setOnClickListener(listener);
        }
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean last = viewPager.getCurrentItem() >= resIds.length - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
