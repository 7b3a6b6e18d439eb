package com.ixvirel.yundian.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixvirel.yundian.TestEnv;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        TestEnv.start();
        File f = new File(TestEnv.app().getCacheDir(), "a.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            System.out.println("DBG compress " + Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o));
        }
        System.out.println("DBG len " + f.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        System.out.println("DBG bounds " + BitmapFactory.decodeFile(f.getAbsolutePath(), options) + " " + options.outWidth);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        System.out.println("DBG full " + BitmapFactory.decodeFile(f.getAbsolutePath(), options));
        System.out.println("DBG plain " + BitmapFactory.decodeFile(f.getAbsolutePath()));
        top.zibin.luban.Luban.get(TestEnv.app()).load(f).setCompressListener(new top.zibin.luban.OnCompressListener() {
            public void onStart() {}
            public void onSuccess(File file) { System.out.println("DBG ok " + file); }
            public void onError(Throwable e) { System.out.println("DBG err"); e.printStackTrace(System.out); }
        }).launch();
        TestEnv.idle();
    }
}
