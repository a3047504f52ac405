/*
 * Hosts one VideoTextureView child that fills this group, and forwards configuration, playback,
 * audio, visibility and position calls to it. While the child reports that it is not prepared, a
 * placeholder image loaded from filePath is drawn over it. When the child signals that rendering
 * has started, ReleaseListener frees that image and schedules a redraw. After release() the child
 * reference is null, so calls that go through it must not follow.
 */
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

    public VideoTextureView videoView;

    public AnimationConfig config;

    public VideoElement(AnimationConfig animationConfig) {
        super(animationConfig.context);
        config = animationConfig;
        // The listener is an inner class, so its callback can reach this element's bitmap and
        // handler.
        videoView = new VideoTextureView(animationConfig,new ReleaseListener());
        addView(videoView);
    }

    public class ReleaseListener implements VideoTextureView.RenderStartListener{

        @Override
        public void onRenderStart() {
            // Recycling frees the placeholder's pixels. If videoView.prepared is still false on
            // the next draw, dispatchDraw decodes the file again.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            // getHandler returns null while the view is detached, and then no redraw is scheduled.
            Handler handler = getHandler();
            if (handler != null) {
                // A zero delay still runs invalidate on a later pass of the view's message loop,
                // not inside the callback.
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

    public float getVideoHeight() {
        return videoView.getVideoHeight();
    }

    public float getVideoY() {
        return videoView.getYPosition();
    }

    public void setMuted(boolean enabled) {
        videoView.setMuted(enabled);
    }

    public void configure(String src, int sceneType, String sceneId,
                         String extend, String report) {
        videoView.configure(src,sceneType,sceneId,extend,report);
    }

    public void setVolume(float volume) {
        videoView.setVolume(volume);
    }

    /**
     * This sets videoView to null, so most other methods throw if called afterwards. A second
     * call does nothing.
     */
    public void release() {
        if (videoView!=null) {
            videoView.releaseSurface();
            videoView = null;
        }
    }

    public float getVideoX() {
        return videoView.getXPosition();
    }

    @Override
    public void setVisibility(String value) {
        videoView.applyVisibility(value);
    }

    /**
     * Cached placeholder decoded from filePath; it is recycled and cleared when rendering starts.
     */
    public Bitmap bitmap;

    public String filePath;
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the placeholder is painted on top of the video.
        super.dispatchDraw(canvas);
        // Until the video is ready, show the placeholder image scaled to the view
        if (!videoView.prepared && filePath!=null){
            // decodeFile returns null on failure, so a missing or unreadable file is tried again
            // on every draw.
            if (bitmap==null){
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            if (bitmap!=null){
                // A null source rect takes the whole image, scaled to fill the view; for example,
                // a 320x180 image is stretched to a 1080x608 view.
                canvas.drawBitmap(bitmap,null,new Rect(0,0,getMeasuredWidth(),getMeasuredHeight()),null);
            }

        }
    }

    @Override
    public void setClickable(String value) {
    }

    @Override
    public String getName() {
        return videoView.getElementName();

    }

    public boolean loadFromXml(XmlPullParser parser, String name) {
        return videoView.readAttributes(parser);
    }

    public void onAttach() {
        videoView.onAttach();
    }

    public void setActive(boolean play, boolean rewind) {
        videoView.setActive(play,rewind);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The child fills this element from its own origin; left and top are relative to the
        // parent and are not used.
        videoView.layout(0,0,getMeasuredWidth(),getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        videoView.measure(widthMeasureSpec,heightMeasureSpec);
        // The element takes exactly the size the child measured for itself under the same specs.
        setMeasuredDimension(videoView.getMeasuredWidth(),videoView.getMeasuredHeight());
    }

    public void onDetach() {
        videoView.onDetach();
    }

    public float getVideoWidth() {
        return videoView.getVideoWidth();
    }

    public void setFilePath(String fileName) {
        // No separator is added, so basePath must already end with one, e.g. "/anim/" +
        // "poster.png".
        filePath = config.basePath+fileName;
    }
}
