/*
 * Robolectric tests of the notice list and notice detail screens, run against the backend that
 * TestEnv starts. Each test starts the environment and logs in a seeded user before opening any
 * screen. The helpers read the list's laid-out rows and count the image spans that mark an unread
 * notice. The first test goes from the list to the detail and back, then hands the list the
 * cancelled result so it clears the mark. The second adds a notice whose title holds its own image
 * and checks that a refused pull-to-refresh stops the spinner.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.google.gson.JsonParser;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.NoticeActivity;
import com.ixvirel.yundian.mine.ui.NoticeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.YundianBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    /**
     * Rows are the recycler's children that contain a notice card, so any child without one is
     * left out.
     */
    private static List<View> notices(Activity screen) {
        return Ui.rows((RecyclerView) screen.findViewById(R.id.notice_recy), R.id.notice_cdv);
    }

    /** How many "new" marks the notice's title carries. */
    private static int marks(View row) {
        // The title must be a Spanned built by the adapter; a title given as a plain String would
        // fail the cast.
        CharSequence title = ((TextView) row.findViewById(R.id.notice_tv)).getText();
        return ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length;
    }

    @Test
    public void readANoticeAndTheListMarksItRead() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.notice_fl);
        Activity list = TestEnv.follow(mine);
        List<View> rows = notices(list);
        assertEquals(3, rows.size());
        // An image span shows as the object replacement character U+FFFC, so it is stripped before
        // the visible text is compared.
        assertEquals("充电券使用说明", ((TextView) rows.get(0).findViewById(R.id.notice_tv)).getText().toString().replace("\uFFFC", ""));
        assertEquals(1, marks(rows.get(0)));
        assertEquals(0, marks(rows.get(1)));

        TestEnv.click(rows.get(0), R.id.notice_cdv);
        // Peeking leaves the started intent queued for TestEnv.follow, and the intent is kept to
        // pass back as the request in receiveResult below.
        Intent open = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity detail = TestEnv.follow(list);
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        WebView web = detail.findViewById(R.id.web_view);
        assertEquals("<p>充电券可用于支付充电费用，也可赠送给好友。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        detail.onBackPressed();
        // The result is handed to the list by hand, and even a cancel must make the list redraw
        // its read marks, as the assertion below requires.
        shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
        TestEnv.idle();
        assertEquals(0, marks(notices(list).get(0)));
    }

    @Test
    public void aTitleWithItsOwnImageShowsAndARefusedRefreshStopsTheSpinner() {
        // A title that starts with an img tag gets an image span of its own; the added notice
        // becomes the fourth row, after the three seeded ones.
        YundianBackend.add("notices", JsonParser.parseString("{\"id\": \"4\", \"title\": \"<img src=\\\"gift.png\\\">限时活动\","
                + " \"title_image\": \"\", \"create_time\": \"2019-05-09 10:00:00\", \"status\": 1}").getAsJsonObject());
        Activity list = TestEnv.open(NoticeActivity.class);
        List<View> rows = notices(list);
        assertEquals(4, rows.size());
        assertEquals("限时活动", ((TextView) rows.get(3).findViewById(R.id.notice_tv)).getText().toString().replace("\uFFFC", ""));
        // The helper is given the screen's root view and the endpoint path the refresh calls, and
        // must report true.
        assertTrue(TestEnv.refusedPullStops(list.getWindow().getDecorView(), "yundian/get-notice-list"));
    }
}
