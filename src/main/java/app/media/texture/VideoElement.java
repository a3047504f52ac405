package app.media.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import animation.AnimationConfig;
import animation.listener.Container;

import org.xmlpull.v1.XmlPullParser;

public class VideoElement extends ViewGroup implements Container {

    public VideoTextureView pageEngine;

    public AnimationConfig reader;

    public VideoElement(AnimationConfig animationConfig) {
        super(animationConfig.context);
        reader = animationConfig;
        pageEngine = new VideoTextureView(animationConfig,new ReleaseListener());
        addView(pageEngine);
    }

    public class ReleaseListener implements VideoTextureView.RenderStartListener{

        /**
         * Runs when the video view reports that rendering has started. It frees the placeholder
         * bitmap and schedules a redraw so dispatchDraw runs again.
         */
        @Override
        public void onRenderStart() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            // getHandler() is null while the view is detached, so in that case no redraw is
            // posted.
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        VideoElement.this.invalidate();
                    }
                }, 0);
            }
        }
    }

    @Override
    public void setAnimation(String value) {

    }

    public float getPageOffset() {
        return pageEngine.getVideoHeight();
    }

    public float getZoom() {
        return pageEngine.getYPosition();
    }

    public void setNightMode(boolean enabled) {
        pageEngine.setMuted(enabled);
    }

    public void loadBook(String videoOrRawAssetFileName, int defResId, String title,
                         String defaultContent, String defaultImagePath) {
        pageEngine.configure(videoOrRawAssetFileName,defResId,title,defaultContent,defaultImagePath);
    }

    public void setBrightness(float brightness) {
        pageEngine.setVolume(brightness);
    }

    /**
     * This sets pageEngine to null, so most other methods throw if called afterwards. A second
     * call does nothing.
     */
    public void release() {
        if (pageEngine!=null) {
            pageEngine.releaseSurface();
            pageEngine = null;
        }
    }

    public float getBrightness() {
        return pageEngine.getXPosition();
    }

    @Override
    public void setVisibility(String value) {
        pageEngine.applyVisibility(value);
    }

    public Bitmap bitmap;

    public String filePath;
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the placeholder is painted over the video view.
        super.dispatchDraw(canvas);
        // Until the video is ready, show the placeholder image scaled to the view
        if (!pageEngine.prepared && filePath!=null){
            // The bitmap is decoded once and cached. If decoding fails, the field stays null and
            // the file is read again on every draw.
            if (bitmap==null){
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            if (bitmap!=null){
                canvas.drawBitmap(bitmap,null,new Rect(0,0,getMeasuredWidth(),getMeasuredHeight()),null);
            }

        }
    }

    @Override
    public void setClickable(String value) {
    }

    @Override
    public String getName() {
        return pageEngine.getElementName();

    }

    public boolean loadFromXml(XmlPullParser parser, String name) {
        return pageEngine.readAttributes(parser);
    }

    public void nextPage() {
        pageEngine.onAttach();
    }

    public void setAnimated(boolean enabled, boolean animate) {
        pageEngine.setActive(enabled,animate);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        pageEngine.layout(0,0,getMeasuredWidth(),getMeasuredHeight());
    }

    /**
     * This view takes exactly the size its single child measures to.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        pageEngine.measure(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(pageEngine.getMeasuredWidth(),pageEngine.getMeasuredHeight());
    }

    public void reset() {
        pageEngine.onDetach();
    }

    public float getProgress() {
        return pageEngine.getVideoWidth();
    }

    /**
     * The prefix is joined as-is, with no separator. A new path is decoded only if no bitmap is
     * cached.
     */
    public void setFilePath(String fileName) {
        filePath = reader.basePath+fileName;
    }
}
