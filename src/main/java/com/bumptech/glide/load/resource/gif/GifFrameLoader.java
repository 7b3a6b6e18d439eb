/*
 * Plays an animated GIF one frame at a time. loadNextFrame advances the decoder, makes a
 * DelayTarget stamped with that frame's due time, and asks Glide to decode the frame into it. When
 * the bitmap arrives, DelayTarget posts message 1 for the due time. On that message the handler
 * calls onFrameReady, which makes the frame current, tells the callback, sends the previous frame
 * to message 2 for Glide.clear, and starts the next load. The flags isRunning, isLoadPending and
 * isCleared, plus current, are shared by these steps: start() begins the chain, stop() ends it
 * after the frame in flight, and clear() also releases the current frame.
 */
package com.bumptech.glide.load.resource.gif;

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
class GifFrameLoader {
   //切换回调
    public interface FrameCallback {
        /**
         * Called with the index of each frame as it becomes current.
         */
        void onFrameReady(int index);
    }
    /**
     * The same object is passed to load() in getRequestBuilder. So the advance() in loadNextFrame
     * and the request it starts work on one shared decoder.
     */
    private final com.bumptech.glide.gifdecoder.GifDecoder gifDecoder;
    private final Handler handler;
    private final FrameCallback callback;
    /**
     * Replaced by setFrameTransformation. Each load uses whatever builder is stored here when it
     * starts.
     */
    private GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder;
    private boolean isRunning = false;        //是否在跑
    /**
     * Set by clear(). While set, arriving frames go to message 2 instead of being shown.
     */
    private boolean isCleared;
    /**
     * True while a load is in flight, so loadNextFrame() never starts a second one.
     */
    private boolean isLoadPending = false;
    /**
     * The frame on display. It is null before the first frame arrives and after clear(), and
     * getCurrentFrame() then returns null.
     */
    private DelayTarget current;
    /**
     * FrameLoaderCallback is attached only when handler is null. A handler passed in must handle
     * messages 1 and 2 itself, or frames never advance or get released.
     */
    GifFrameLoader(FrameCallback callback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // With no handler given, a main-looper handler running FrameLoaderCallback is used, so frame switches run on
        // the main thread.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback());
        this.callback = callback;                   //监听
        this.gifDecoder = gifDecoder;               //解码器
        this.handler = handler;                     //流程控制
        this.requestBuilder = requestBuilder;   //缓存控制与加载图片请求
    }

    public GifFrameLoader(Context context, FrameCallback callback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int width, int height) {
        // Passes a null handler, so frames switch on the main looper. The request decodes at width
        // by height using Glide's shared bitmap pool.
        this(callback, gifDecoder, null, getRequestBuilder(context, gifDecoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public void setFrameTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (transformation == null)
            throw new NullPointerException("Transformation must not be null");
        // Only loads started after this call use the transformed builder. A frame already in
        // flight keeps the old one.
        this.requestBuilder = this.requestBuilder.transform(transformation);
    }
    public void start() {
        // Calling start while already running does nothing; a real start also clears the cleared
        // flag.
        if (this.isRunning) {
            return;
        }
        this.isRunning = true;
        this.isCleared = false;
        // If stop() left a load in flight, isLoadPending is still true and this call returns at
        // once. Playback then resumes when that frame reaches onFrameReady, which resets the flag
        // and loads again.
        loadNextFrame();
    }
    public void stop() {
        // Only stops further loads. A frame already loading still arrives and is shown.
        this.isRunning = false;
    }
    /**
     * Stops, drops the current frame, and marks cleared, so late frames go to message 2.
     */
    public void clear() {
        stop();
        if (this.current != null) {
            // Releases the frame's request and bitmap through Glide before the reference is
            // dropped.
            Glide.clear(this.current);
            this.current = null;
        }
        this.isCleared = true;
    }

    public Bitmap getCurrentFrame() {
        return this.current != null ? this.current.getResource() : null;
    }

    private void loadNextFrame() {
        // Returns if stopped, or if one load is already in flight.
        if ((!this.isRunning) || (this.isLoadPending))
            return;
        this.isLoadPending = true;

        // Advances before reading the delay and index, so both describe the frame about to be
        // loaded.
        this.gifDecoder.advance();
        // For example, uptime 5000 plus 100 from getNextDelay() gives a frame due at 5100 ms.
        long targetTime = SystemClock.uptimeMillis() + this.gifDecoder.getNextDelay();
        // The index is captured now because the decoder will have advanced again by the time a
        // later load runs.
        DelayTarget target = new DelayTarget(this.handler, this.gifDecoder.getCurrentFrameIndex(), targetTime);

        // A new FrameSignature each time has a random UUID, so no two frame requests compare equal.
        this.requestBuilder.signature(new FrameSignature()).into(target);
    }

    /**
     * Runs on the handler when a frame's target time is reached.
     */
    void onFrameReady(DelayTarget frameTarget) {
        // After clear(), an arriving frame is released without being shown, and no next load
        // starts.
        if (this.isCleared) {
            this.handler.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        DelayTarget previous = this.current;
        this.current = frameTarget;

        // current is already the new frame here, so getCurrentFrame() called from inside the
        // callback returns the frame just announced.
        this.callback.onFrameReady(frameTarget.index);
        // The new frame is set as current before the old one goes to message 2, so getCurrentFrame()
        // never returns the handed-off frame.
        if (previous != null)
            this.handler.obtainMessage(2, previous).sendToTarget();
        // Must be cleared before loadNextFrame(), or it would return at once.
        this.isLoadPending = false;
        // Each shown frame starts the next load, so at most one frame is decoding while the GIF
        // plays.
        loadNextFrame();
    }

    private static GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> getRequestBuilder(Context context, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int width, int height, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        GifFrameResourceDecoder frameResourceDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader modelLoader = new GifFrameModelLoader();
        Encoder<com.bumptech.glide.gifdecoder.GifDecoder> sourceEncoder = com.bumptech.glide.load.resource.NullEncoder.get();

        // Every frame is decoded fresh. The memory cache is skipped, disk caching is NONE, the
        // source encoder writes nothing, and override fixes the output size at width by height.
        return Glide.with(context).using(modelLoader, com.bumptech.glide.gifdecoder.GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(sourceEncoder).decoder(frameResourceDecoder).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(width, height);
    }

    private class FrameLoaderCallback
            implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            DelayTarget target;
            // Message 1 shows a frame and message 2 hands one to Glide.clear. Only message 1 returns
            // true.
            if (msg.what == 1) {
                target = (DelayTarget) msg.obj;
                // msg.obj is the DelayTarget that posted itself in onResourceReady.
                GifFrameLoader.this.onFrameReady(target);
                return true;
            }

            if (msg.what == 2) {
                target = (DelayTarget) msg.obj;
                Glide.clear(target);
            }
            return false;
        }
    }

    /**
     * Equal only when the UUIDs match, so each FrameSignature() differs from every other.
     */
    static class FrameSignature implements com.bumptech.glide.load.Key {
        /**
         * Equality and hashCode both rest on this value alone.
         */
        private final UUID uuid;
        public FrameSignature() {
            this(UUID.randomUUID());
        }

        /**
         * Passing the same UUID twice gives two signatures that compare equal.
         */
        FrameSignature(UUID uuid) {
            this.uuid = uuid;
        }
        @Override
        public boolean equals(Object o) {
            if (o instanceof FrameSignature) {
                // A null or any other type fails instanceof and gives false.
                return ((FrameSignature) o).uuid.equals(this.uuid);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.uuid.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    /**
     * One per frame. It holds the handler, frame index and due time, receives the decoded bitmap
     * from Glide, and later travels as msg.obj in messages 1 and 2.
     */
    static class DelayTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private final Handler handler;
        private final int index;
        private final long targetTime;
        /**
         * Null until onResourceReady runs.
         */
        private Bitmap resource;

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        public Bitmap getResource() {
            return this.resource;
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // Stored before posting, so getResource() returns it once message 1 is handled.
            this.resource = resource;
            // The target itself rides as msg.obj, which FrameLoaderCallback casts back to
            // DelayTarget.
            Message msg = this.handler.obtainMessage(1, this);
            // Holds the switch until targetTime; a time already past is delivered as soon as
            // possible.
            this.handler.sendMessageAtTime(msg, this.targetTime);
        }
    }
}
