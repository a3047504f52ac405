/*
 * Prepares ad background images in two ways. cropCenter synchronously cuts the largest centred
 * region of a target aspect ratio. blur scales a bitmap down, box-blurs it on BackgroundExecutor
 * with a horizontal then a vertical pass over its ARGB pixels, and posts the outcome to the main
 * thread through BlurCallback.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Bitmap crops and blurs for ad backgrounds.
 */
public final class BitmapBlurUtils {
    /**
     * Bound to the main looper, so every BlurCallback call runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BitmapBlurUtils() {
    }

    /** The centre part of the bitmap with the width:height ratio asked for. */
    public static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        // A missing bitmap or a non-positive target size returns the input unchanged, which may be
        // null.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        float ratio = (float) width / height;
        int cropW = srcW;
        // First fit the full width: a 1000x800 source at 16:9 gives cropH 563, cut at offset (0,
        // 118).
        int cropH = Math.round(srcW / ratio);
        // Too tall, so fit the height instead: a 1000x500 source at 1:1 gives a 500x500 cut at x
        // offset 250.
        if (cropH > srcH) {
            cropH = srcH;
            cropW = Math.round(srcH * ratio);
        }
        // The sizes are clamped to at least 1 because createBitmap rejects zero widths or heights.
        return Bitmap.createBitmap(bitmap, (srcW - cropW) / 2, (srcH - cropH) / 2, Math.max(1, cropW),
                Math.max(1, cropH));
    }

    /**
     * Blurs the bitmap in the background (scaled by scale first, box blur of the radius in pixels) and tells the
     * callback on the main thread.
     */
    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                // Any RuntimeException in the blur becomes a null result and so an onFail call.
                try {
                    result = boxBlur(bitmap, scale, radius);
                } catch (RuntimeException e) {
                    result = null;
                }
                final Bitmap blurred = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a callback, the blurred bitmap is simply discarded.
                        if (callback == null) {
                            return;
                        }
                        if (blurred == null) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(blurred);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap boxBlur(Bitmap bitmap, float scale, int radius) {
        // A null or recycled source yields null, which the caller reports as onFail.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Scaling first cuts the work, e.g. scale 0.1 turns 1080x1920 into 108x192; each side
        // stays at least 1.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius below 1 is raised to 1, so even 0 averages up to 3 pixels per axis.
        int r = Math.max(1, radius);
        int[] out = new int[w * h];
        // The horizontal pass writes into out, then the vertical pass writes back into pixels,
        // which holds the final image.
        blurPass(pixels, out, w, h, r, true);
        blurPass(out, pixels, w, h, r, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                int n = 0;
                // The window is clipped at the edges, and n counts only the pixels summed; with
                // r=2, i=0 averages 3 pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from sign-extending; the other channels are
                    // masked to 8 bits.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }
}
