/*
 * Tests of the profile screens reached from the mine screen: changing the avatar through camera
 * and crop, the sex picker, and the nickname editor with its checks. Every test logs in the first
 * seeded user. owner() reads the first row of the backend's users table, so the assertions check
 * what the server stored as well as what the screens show. The avatar test drives the
 * capture-then-crop chain of activity results by hand, and writes the cropped file itself because
 * no camera or crop app runs.
 */
package com.ixvirel.yundian.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.ChangeNameActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.UserInfoActivity;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    /**
     * Assumes the logged-in user is the first row of the users table; every check on avatarUrl,
     * sex and nickname depends on that order.
     */
    private static JsonObject owner() {
        return YundianBackend.table("users").get(0).getAsJsonObject();
    }

    /**
     * Reaches the profile screen the way a user does, by tapping the avatar on the mine screen.
     */
    private static Activity userInfo() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.head_img);
        return TestEnv.follow(mine);
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        // Mounted storage and both permissions are set before any screen opens, so they are
        // already in place when the camera item is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test starts from the main screen so it can later check that the new avatar also
        // reaches the main screen's head image.
        Activity main = TestEnv.open(MainActivity.class);
        TestEnv.click(main, R.id.head_img);
        Activity mine = TestEnv.follow(main);
        TestEnv.click(mine, R.id.head_img);
        Activity info = TestEnv.follow(mine);
        TestEnv.click(info, R.id.head_ll);
        TestEnv.click(TestEnv.popup(), R.id.take_photo_tv);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A null data intent is returned, as it is when a camera writes to a given output; the
        // screen must then go on to start a crop.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestEnv.idle();

        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's EXTRA_OUTPUT uri holds a file path, and the test writes there the 200 by 200
        // PNG that a crop app would otherwise produce.
        new File(out.getPath()).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestEnv.idle();

        String avatar = owner().get("avatarUrl").getAsString();
        // The stored URL must end in /img/up, then digits, then .png; the failure message shows
        // the actual value.
        assertTrue(avatar, avatar.matches(".*/img/up\\d+\\.png"));
        // The profile screen shows the local cropped File, while the main screen is given the
        // uploaded URL string; glideModel reads what each ImageView last asked Glide to load.
        assertTrue(Ui.glideModel(info.findViewById(R.id.head_img)) instanceof File);
        assertEquals(avatar, Ui.glideModel(main.findViewById(R.id.head_img)));

        new File(out.getPath()).delete(); // a crop that left no picture
        // Replaying the same crop result after the file is gone must show the error toast and
        // leave the stored avatar as it was.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestEnv.idle();
        assertEquals("图片出错", ShadowToast.getTextOfLatestToast());
        assertEquals(avatar, owner().get("avatarUrl").getAsString());
    }

    @Test
    public void changeTheSex() {
        Activity info = userInfo();
        assertEquals("男", text(info, R.id.sex_tv));
        TestEnv.click(info, R.id.sex_ll);
        // Row 1 of the single column is picked; the screen then shows the second label and the
        // server stores sex as 2.
        Ui.pick(1);
        assertEquals("女", text(info, R.id.sex_tv));
        assertEquals(2, owner().get("sex").getAsInt());
    }

    @Test
    public void changeTheNickname() {
        Activity info = userInfo();
        TestEnv.click(info, R.id.name_ll);
        Activity change = TestEnv.follow(info);
        assertEquals(ChangeNameActivity.class, change.getClass());
        assertEquals("云电店主", text(change, R.id.name_edit));
        ((EditText) change.findViewById(R.id.name_edit)).setText("新店主");
        // Saving updates the backend and the profile screen at once, but the editor finishes only
        // after a delay, which the 800 ms idle covers.
        TestEnv.click(change, R.id.title_right_tv);
        assertEquals("新店主", owner().get("nickname").getAsString());
        assertEquals("新店主", text(info, R.id.name_tv));
        TestEnv.idleFor(800);
        assertTrue(change.isFinishing());
    }

    @Test
    public void aNicknameMustBeGivenAndHaveNoEmoji() {
        // Opened directly with the name extra, so the editor starts prefilled without passing
        // through the profile screen.
        Activity change = TestEnv.open(ChangeNameActivity.class, new Intent(TestEnv.app(), ChangeNameActivity.class).putExtra("name", "云电店主"));
        EditText name = change.findViewById(R.id.name_edit);
        // Each case pairs an input with the dialog message it must raise: an empty name, then a
        // name ending in an emoji written as a surrogate pair.
        String[][] cases = {{"", change.getString(R.string.toast_no_nickname)}, {"店主\uD83D\uDE00", change.getString(R.string.toast_emoji)}};
        for (String[] c : cases) {
            name.setText(c[0]);
            TestEnv.click(change, R.id.title_right_tv);
            assertEquals(c[1], TestEnv.dialogMessage());
        }
        // Neither rejected save reaches the server, and the editor stays open.
        assertEquals("云电店主", owner().get("nickname").getAsString());
        assertTrue(!change.isFinishing());
    }
}
