package com.sunfusheng.marqueeview;

// Stand-in for sunfusheng MarqueeView: only the members the app calls. The text is cut into
// one-line pages that flip (startFlipping/stopFlipping come from ViewFlipper).

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithText(String notice) {
        stopFlipping();
        removeAllViews();
        if (notice == null) {
            return;
        }
        TextView probe = newPage("");
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int start = 0;
        do {
            // When the view has not been laid out yet, the width is 0 and the whole notice goes on
            // one page. The library's MarqueeView waits for layout before splitting the text.
            int count = width > 0 ? probe.getPaint().breakText(notice, start, notice.length(), true, width, null)
                    : notice.length() - start;
            count = Math.max(count, 1);
            addView(newPage(notice.substring(start, Math.min(start + count, notice.length()))));
            start += count;
        } while (start < notice.length());
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private TextView newPage(String text) {
        TextView page = new TextView(getContext());
        page.setSingleLine(true);
        page.setGravity(Gravity.CENTER_VERTICAL);
        page.setText(text);
        return page;
    }
}
