/*
 * Drives the address screens under Robolectric against the test backend. setUp signs a user in and
 * posts a second address with is_default=0, so every test starts with two stored addresses and the
 * first one as default. Tests reach the list through the mine screen and read its rows through
 * rows. Each outcome is checked twice: once in the backend's addresses table through address, and
 * once in the rows drawn on screen. The edit form is covered for adding, for editing and for the
 * order of its validation checks, and the order confirmation screen is covered for picking and
 * refreshing its address.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.bean.ProductResults;
import com.ixvirel.yundian.mine.ui.ConfirmOrderActivity;
import com.ixvirel.yundian.mine.ui.EditAddressActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.MyAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Session id from setUp, reused for direct backend posts that change data while a screen is
     * already open.
     */
    private String session;

    @Before
    public void setUp() {
        TestEnv.start();
        session = TestEnv.login("13800000001");
        // Adds the second address through the backend rather than the UI, so the list shows two
        // rows with the stored default one on top.
        TestEnv.post("yundian/add-address", "session_id=" + session + "&consignee=%E6%9D%8E%E5%9B%9B&sex=1&phone=13900000002"
                + "&province=%E5%AE%89%E5%BE%BD%E7%9C%81&city=%E5%90%88%E8%82%A5%E5%B8%82&area=%E8%9C%80%E5%B1%B1%E5%8C%BA"
                + "&detail_address=%E6%BD%9C%E5%B1%B1%E8%B7%AF100%E5%8F%B7&is_default=0");
    }

    /**
     * Opens the mine screen, taps its address row and returns the list activity that the tap
     * started.
     */
    private static Activity addresses() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.mine_address_ll);
        return TestEnv.follow(mine);
    }

    private static List<View> rows(Activity list) {
        // Rows are found by the card id each item carries; the tests call this again after every
        // change instead of keeping old row views.
        return Ui.rows((RecyclerView) list.findViewById(R.id.myAddress_recy), R.id.item_my_address_cdv);
    }

    /** The stored address of that consignee. */
    private static JsonObject address(String consignee) {
        // A linear scan of the backend table that returns null when no row has that consignee,
        // which the delete check relies on.
        for (Object o : YundianBackend.table("addresses")) {
            if (((JsonObject) o).get("consignee").getAsString().equals(consignee)) return (JsonObject) o;
        }
        return null;
    }

    @Test
    public void listSetTheDefaultAndDelete() {
        Activity list = addresses();
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("张三", text(rows.get(0), R.id.name_tv));
        assertEquals("默认", text(rows.get(0), R.id.setDefault_tv));
        assertEquals("安徽省合肥市蜀山区潜山路100号", text(rows.get(1), R.id.address_tv));

        // Making the second row default must flip is_default in the backend for both entries and
        // move the new default to the top of the list.
        TestEnv.click(rows.get(1), R.id.setDefault_tv);
        assertEquals(1, address("李四").get("is_default").getAsInt());
        assertEquals(0, address("张三").get("is_default").getAsInt());
        rows = rows(list);
        assertEquals("李四", text(rows.get(0), R.id.name_tv));
        assertEquals("默认", text(rows.get(0), R.id.setDefault_tv));

        // Deleting first asks for confirmation with the delete message; the stored row goes away
        // after the confirm button, and the remaining address keeps is_default 1.
        TestEnv.click(rows.get(1), R.id.del_img);
        assertEquals(list.getString(R.string.pop_confirm_del_address), TestEnv.dialogMessage());
        TestEnv.dialogButton("确定");
        assertEquals(null, address("张三"));
        assertEquals(1, address("李四").get("is_default").getAsInt());
        assertEquals(1, rows(list).size());
    }

    private static void fill(Activity edit, String name, String phone, String detail) {
        ((EditText) edit.findViewById(R.id.name_edit)).setText(name);
        ((EditText) edit.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) edit.findViewById(R.id.detail_address_edit)).setText(detail);
    }

    @Test
    public void addAnAddressFromTheFooter() {
        Activity list = addresses();
        rows(list);
        list.findViewById(R.id.foot_btn_tv).performClick();
        Activity edit = TestEnv.follow(list);
        fill(edit, "王五", "13900000003", "长江路200号");
        // The female option is what the stored sex 2 asserted below comes from.
        TestEnv.click(edit, R.id.female_ll);
        TestEnv.click(edit, R.id.address_ll);
        // Picks a region with the arguments -1, -1, -1; the label asserted next shows the
        // resulting province, city and area, while the backend row stores the area on its own.
        Ui.pick(-1, -1, -1);
        assertEquals("安徽省合肥市长丰县", text(edit, R.id.address_tv));
        // Turning on the default toggle means the new address is saved with is_default 1 and
        // listed first among three rows.
        TestEnv.click(edit, R.id.default_img);
        TestEnv.click(edit, R.id.submit_tv);

        JsonObject added = address("王五");
        assertEquals("王五", added.get("consignee").getAsString());
        assertEquals(2, added.get("sex").getAsInt());
        assertEquals("长丰县", added.get("area").getAsString());
        assertEquals(1, added.get("is_default").getAsInt());
        // The edit screen is checked for closing only after the clock has moved 800 ms, so its
        // finish is expected after a delay rather than straight after submit.
        TestEnv.idleFor(800);
        assertTrue(edit.isFinishing());
        List<View> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals("王五", text(rows.get(0), R.id.name_tv));
    }

    @Test
    public void editAnAddressKeepsItsRegion() {
        Activity list = addresses();
        // Editing the top row opens the form with that address's region already filled in.
        TestEnv.click(rows(list).get(0), R.id.edit_img);
        Activity edit = TestEnv.follow(list);
        assertEquals("安徽省合肥市包河区", text(edit, R.id.address_tv));
        ((EditText) edit.findViewById(R.id.detail_address_edit)).setText("马鞍山路130号2栋202");
        // Only the detail text changes, yet province, city and area must be stored as they were,
        // so the form has to submit the region it was opened with.
        TestEnv.click(edit, R.id.submit_tv);

        JsonObject edited = address("张三");
        assertEquals("马鞍山路130号2栋202", edited.get("detail_address").getAsString());
        assertEquals("安徽省", edited.get("province").getAsString());
        assertEquals("合肥市", edited.get("city").getAsString());
        assertEquals("包河区", edited.get("area").getAsString());
        // The list row joins the region and the detail into one line.
        assertEquals("安徽省合肥市包河区马鞍山路130号2栋202", text(rows(list).get(0), R.id.address_tv));
    }

    @Test
    public void eachWrongFieldGetsItsMessage() {
        // Opened directly with no address to edit, so no region is chosen yet.
        Activity edit = TestEnv.open(EditAddressActivity.class);
        // Each case keeps the earlier fields valid and breaks the next one, so the expected
        // messages trace the order of the checks: empty name, name with an emoji, empty phone,
        // short phone, then no region picked.
        String[][] cases = {
                {"", "13900000003", "长江路200号", edit.getString(R.string.hint_address_name)},
                {"王五\uD83D\uDE00", "13900000003", "长江路200号", edit.getString(R.string.toast_name_emoji_one)},
                {"王五", "", "长江路200号", edit.getString(R.string.hint_address_phone)},
                {"王五", "1390000", "长江路200号", edit.getString(R.string.toast_phone_error)},
                {"王五", "13900000003", "长江路200号", edit.getString(R.string.toast_locate_choose)}};
        for (String[] c : cases) {
            fill(edit, c[0], c[1], c[2]);
            TestEnv.click(edit, R.id.submit_tv);
            // The name and phone joined together label a failing case.
            assertEquals(c[0] + c[1], c[3], TestEnv.dialogMessage());
        }
        // With a region picked, the remaining checks are on the detail: one that fails the detail
        // check, then one containing an emoji.
        TestEnv.click(edit, R.id.address_ll);
        Ui.pick(-1, -1, -1);
        String[][] details = {{"长江路", edit.getString(R.string.toast_detail_address_err)},
                {"长江路200号\uD83D\uDE00", edit.getString(R.string.toast_address_emoji)}};
        for (String[] c : details) {
            fill(edit, "王五", "13900000003", c[0]);
            TestEnv.click(edit, R.id.submit_tv);
            assertEquals(c[0], c[1], TestEnv.dialogMessage());
        }
        // No failed submit may reach the backend, so only the two addresses from setUp remain.
        assertEquals(2, YundianBackend.table("addresses").size());
    }

    @Test
    public void pickTheAddressOfAnOrder() {
        // The confirm screen's input is the first stored product, read into ProductResults and put
        // in a Bundle under productInfoKey, and that Bundle is placed in the Intent under
        // bundleKey.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.productInfoKey, new Gson().fromJson(YundianBackend.table("products").get(0), ProductResults.class));
        Activity confirm = TestEnv.open(ConfirmOrderActivity.class, new Intent(TestEnv.app(), ConfirmOrderActivity.class).putExtra(Constants.bundleKey, bundle));
        // Before anything is picked, the order shows the default address.
        assertEquals("张三", text(confirm, R.id.name_tv));
        TestEnv.click(confirm, R.id.address_cdv);
        Activity list = TestEnv.follow(confirm);
        // Tapping a card in a list opened from an order picks that address: the list finishes and
        // the order shows its consignee.
        TestEnv.click(rows(list).get(1), R.id.item_my_address_cdv);
        assertTrue(list.isFinishing());
        assertEquals("李四", text(confirm, R.id.name_tv));

        TestEnv.click(confirm, R.id.address_cdv);
        list = TestEnv.follow(confirm);
        // Renames the picked address in the backend while the list is open; going back must make
        // the confirm screen show the new name.
        TestEnv.post("yundian/edit-address", "session_id=" + session + "&address_id=" + address("李四").get("id").getAsString() + "&consignee=%E6%9D%8E%E5%85%AD");
        list.onBackPressed();
        TestEnv.idle();
        assertTrue(list.isFinishing());
        assertEquals("李六", text(confirm, R.id.name_tv));
    }
}
