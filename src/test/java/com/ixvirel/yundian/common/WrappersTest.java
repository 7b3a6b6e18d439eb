/*
 * Shows one CommonAdapter through EmptyWrapper, LoadMoreWrapper and HeaderAndFooterWrapper in a
 * real RecyclerView. Each wrapper's extra row is checked against the wrapped data, in the way the
 * list screens use them. show() attaches a wrapper and forces measure and layout, so the rows are
 * actually bound before row() reads them. The same adapter is reused across wrappers, so its data
 * set once carries through.
 */
package com.ixvirel.yundian.common;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.yundian.common.util.WrapperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A CommonAdapter shown through each wrapper as the list screens do. */
@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    /**
     * Set at the start of the test; show() and row() both depend on it.
     */
    private RecyclerView list;

    private void show(RecyclerView.Adapter adapter, int rows) {
        list.setAdapter(adapter);
        // 1 << 30 is View.MeasureSpec.EXACTLY, so the list is measured at exactly 1080 by 1920 and
        // every row here fits and gets laid out.
        list.measure(1080 | (1 << 30), 1920 | (1 << 30));
        list.layout(0, 0, 1080, 1920);
        // Checks both the wrapper's count and the laid-out children, so a row counted but never
        // bound would fail.
        assertEquals(rows, adapter.getItemCount());
        assertEquals(rows, list.getChildCount());
    }

    /**
     * A wrapper row that is a bare TextView is read directly; otherwise the text is taken from the
     * second child of the row's ViewGroup.
     */
    private String row(int i) {
        TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                : (TextView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(1);
        return text.getText().toString();
    }

    @Test
    public void emptyMoreAndFooterRows() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list);
        CommonAdapter<String> adapter = new CommonAdapter<String>(screen, R.layout.item_tv, new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder holder, String shop, int position) {
                ((TextView) holder.itemView).setText(shop);
            }
        };
        TextView none = new TextView(screen);
        EmptyWrapper empty = WrapperUtils.withEmptyView(adapter, none);
        // With no data the empty wrapper's only row is the given view itself.
        show(empty, 1);
        assertSame(none, list.getChildAt(0));

        // The same wrapper switches to the real rows once the data is set.
        adapter.setData(Arrays.asList("shop 1", "shop 2"));
        show(empty, 2);
        assertEquals("shop 2", row(1));

        AtomicInteger asked = new AtomicInteger();
        // Binding the extra loading row is what calls the listener, so one layout gives exactly
        // one call.
        LoadMoreWrapper more = WrapperUtils.withLoadMore(adapter).setOnLoadMoreListener(asked::incrementAndGet);
        show(more, 3);
        assertEquals(screen.getString(R.string.info_loading_one), row(2));
        assertEquals(1, asked.get());

        // The footer row adds info_nomore after both data rows.
        HeaderAndFooterWrapper footer = WrapperUtils.withFooter(screen, adapter);
        show(footer, 3);
        assertEquals("shop 1", row(0));
        assertEquals(screen.getString(R.string.info_nomore), row(2));
    }
}
