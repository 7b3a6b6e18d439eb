package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Encoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Loads one frame at a time. Each loaded frame is posted back to the handler at its target time,
 * then the next load starts.
 */
class f {
   //切换回调
    public interface b {
        /**
         * Called with the index of each frame as it becomes current.
         */
        void b(int index);
    }
    private final com.bumptech.glide.gifdecoder.GifDecoder b;
    private final Handler c;
    private final b a;
    private GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> f_3;
    private boolean d = false;        //是否在跑
    /**
     * Set by c(). While set, arriving frames go to message 2 instead of being shown.
     */
    private boolean h;
    /**
     * True while a load is in flight, so e() never starts a second one.
     */
    private boolean e = false;
    private a_2 g;
    f(b callback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // With no handler given, a main-looper handler running c is used, so frame switches run on
        // the main thread.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper(), new c());
        this.a = callback;                   //监听
        this.b = gifDecoder;               //解码器
        this.c = handler;                     //流程控制
        this.f_3 = requestBuilder;   //缓存控制与加载图片请求
    }

    public f(Context context, b callback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int width, int height) {
        this(callback, gifDecoder, null, a(context, gifDecoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public void a(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (transformation == null)
            throw new NullPointerException("Transformation must not be null");
        this.f_3 = this.f_3.transform(new com.bumptech.glide.load.Transformation[]{transformation});
    }
    public void a() {
        // Calling start while already running does nothing; a real start also clears the cleared
        // flag.
        if (this.d) {
            return;
        }
        this.d = true;
        this.h = false;
        e();
    }
    public void b() {
        // Only stops further loads. A frame already loading still arrives and is shown.
        this.d = false;
    }
    /**
     * Stops, drops the current frame, and marks cleared, so late frames go to message 2.
     */
    public void c() {
        b();
        if (this.g != null) {
            Glide.clear(this.g);
            this.g = null;
        }
        this.h = true;
    }

    public Bitmap d() {
        return this.g != null ? this.g.a() : null;
    }

    private void e() {
        // Returns if stopped, or if one load is already in flight.
        if ((!this.d) || (this.e))
            return;
        this.e = true;

        this.b.advance();
        // For example, uptime 5000 plus 100 from b.b() gives a frame due at 5100 ms.
        long targetTime = SystemClock.uptimeMillis() + this.b.getNextDelay();
        a_2 target = new a_2(this.c, this.b.getCurrentFrameIndex(), targetTime);

        // A new d each time has a random UUID, so no two frame requests compare equal.
        this.f_3.signature(new d()).into(target);
    }

    /**
     * Runs on the handler when a frame's target time is reached.
     */
    void a(a_2 frameTarget) {
        if (this.h) {
            this.c.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        a_2 previous = this.g;
        this.g = frameTarget;

        this.a.b(frameTarget.b);
        // The new frame is set as current before the old one goes to message 2, so d() never
        // returns the handed-off frame.
        if (previous != null)
            this.c.obtainMessage(2, previous).sendToTarget();
        // Must be cleared before e(), or e() would return at once.
        this.e = false;
        e();
    }

    private static GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> a(Context context, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int width, int height, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        h bitmapTransform = new h(bitmapPool);
        g frameDecoder = new g();
        Encoder<com.bumptech.glide.gifdecoder.GifDecoder> signature = com.bumptech.glide.load.resource.NullEncoder.get();

        return Glide.with(context).using(frameDecoder, com.bumptech.glide.gifdecoder.GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(signature).decoder(bitmapTransform).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(width, height);
    }

    private class c
            implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            f.a_2 target;
            // Message 1 shows a frame and message 2 hands one to g_2.a. Only message 1 returns
            // true.
            if (msg.what == 1) {
                target = (f.a_2) msg.obj;
                f.this.a(target);
                return true;
            }

            if (msg.what == 2) {
                target = (f.a_2) msg.obj;
                Glide.clear(target);
            }
            return false;
        }
    }

    /**
     * Equal only when the UUIDs match, so each d() differs from every other.
     */
    static class d implements com.bumptech.glide.load.Key {
        private final UUID a;
        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }
        @Override
        public boolean equals(Object o) {
            if (o instanceof d) {
                return ((d) o).a.equals(this.a);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.a.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class a_2 extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return this.d;
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // Stored before posting, so a() returns it once message 1 is handled.
            this.d = resource;
            Message msg = this.a.obtainMessage(1, this);
            // Holds the switch until targetTime; a time already past is delivered as soon as
            // possible.
            this.a.sendMessageAtTime(msg, this.c);
        }
    }
}
