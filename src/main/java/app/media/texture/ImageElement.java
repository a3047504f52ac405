/*
 * Shows one image element configured from XML attributes and keeps its picture current as those
 * attributes change. The picture comes from a plain src, which may name a variable with a leading
 * '@'; from srcid, an animated number that yields suffixed file names; or from an srcExp
 * expression. Each route ends in reloadSource, which fetches a BitmapSource from the context. draw
 * prefers a frame decoded in the background by loadBitmap, then a touch-drawn stroke, a mask,
 * xfermode layering over child images, or the plain bitmap. Touch callbacks extend a Path while a
 * stroke layer is attached. The decode thread, draw and loadBitmap share state under the element's
 * own lock.
 */
package app.media.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.callback3.BitmapSource;
import app.graphics.XfermodeUtils;
import app.ui.expression.AnimatedValue;
import app.ui.expression.ExtendParser;
import animation.AnimationConfig;
import animation.listener.Clickable;

public class ImageElement extends BaseView implements ExtendParser.ValueListener, Clickable {
    /**
     * Raw src attribute; parseAttributes replaces it with a variable's value when it starts with
     * '@', and it is the base name that srcid suffixes are built from.
     */
    public String src;
    /**
     * Path actually passed to context.loadBitmap, set from src, from a srcid suffix or from an
     * srcExp result.
     */
    public String resolvedSrc;
    public BitmapSource bitmapSource;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public Bitmap sourceBitmap;
    public HandlerThread decodeThread;
    public Handler handler;
    /**
     * Latest frame decoded on the background thread; while non-null, draw shows only this.
     */
    public Bitmap asyncBitmap;
    /**
     * Mutable buffer allocated once and handed to the decoder through decodeOptions.inBitmap, so
     * every frame is written into the same bitmap.
     */
    public Bitmap decodedBitmap;
    public BitmapFactory.Options decodeOptions;
    public ImageLayer mask;
    public PaintLayer stroke;
    public Path path;
    /**
     * Element x and y captured when a stroke is attached and subtracted from touch coordinates,
     * which puts the path in the element's own space.
     */
    public float offsetX;
    public float offsetY;
    public float lastX;
    public float lastY;
    public String xfermode;
    public boolean loaded;
    /**
     * Last bitmap drawn in plain mode, redrawn while the source returns null, unless it has been
     * recycled.
     */
    public Bitmap lastBitmap = null;
    /**
     * Created only when an xfermode is given or onSetAlpha runs, so it can be null; the plain
     * drawBitmap calls accept a null paint.
     */
    public Paint paint = null;
    /**
     * Passed to context.loadBitmap on every reload and replaced by a numeric forceLoad attribute.
     */
    public int forceLoad = 3;

    public ImageElement(AnimationConfig animationConfig) {
        super(animationConfig);
    }

    public Bitmap getBitmap() {
        // A bitmap handed in through setSource wins; otherwise bitmapSource must already be set,
        // or this throws.
        return this.sourceBitmap != null ? this.sourceBitmap : this.bitmapSource.getBitmap();
    }

    public String getXfermode() {
        return this.xfermode;
    }

    @Override
    public boolean acceptsTouch(float f, float f2) {
        return true;
    }

    @Override
    public void onTouchStart(float f, float f2) {
        // Visibility 0 is View.VISIBLE, so hidden elements ignore strokes.
        if (this.stroke != null && getVisibility() == 0) {
            this.lastX = f;
            this.lastY = f2;
            this.path.moveTo(f - this.offsetX, f2 - this.offsetY);
        }
    }

    @Override
    public void onTouchUp(float f, float f2) {
    }

    @Override
    public void onTouchEnd(float f, float f2) {
        if (this.stroke != null && getVisibility() == 0) {
            this.stroke.checkProgress();
        }
    }

    /**
     * Steps run in a fixed order: base attributes, source selection, forceLoad, loadFromXml with
     * str, then an optional Mask or Paint child. Any step that fails, or any exception, returns
     * false.
     */
    public boolean parseAttributes(XmlPullParser xmlPullParser, String str) {
        parseAttributes(xmlPullParser);
        try {
            this.src = xmlPullParser.getAttributeValue(null, "src");
            setViewListener(xmlPullParser.getAttributeValue(null, "viewlistener"));
            this.xfermode = xmlPullParser.getAttributeValue(null, "xfermode");
            if (!TextUtils.isEmpty(this.xfermode)) {
                this.paint = new Paint();
                this.paint.setAntiAlias(true);
            }
            if (this.src != null) {
                // An empty src throws on charAt here; the catch below turns that into false.
                if (this.src.charAt(0) == '@') {
                    this.src = this.context.variables.getValue(this.src.substring(1));
                }
                String attributeValue = xmlPullParser.getAttributeValue(null, "srcid");
                if (attributeValue != null) {
                    // No load happens on this route; the source is built in onValueChanged when
                    // the value named srcid reports a number.
                    new AnimatedValue(this.context, "srcid", attributeValue, 0.0f, this, false);
                } else if (!loadResolvedSrc(xmlPullParser)) {
                    return false;
                }
            } else {
                String attributeValue2 = xmlPullParser.getAttributeValue(null, "srcExp");
                if (attributeValue2 != null) {
                    // Results of the expression arrive through onValueChanged(String), which loads
                    // them directly.
                    new ExtendParser(this.context, attributeValue2, this);
                }
            }
            String attributeValue3 = xmlPullParser.getAttributeValue(null, "forceLoad");
            if (!TextUtils.isEmpty(attributeValue3)) {
                // A non-numeric value keeps the earlier setting. The plain src route above has
                // already loaded with that setting, so this value only affects later reloads.
                try {
                    this.forceLoad = Integer.parseInt(attributeValue3);
                } catch (Throwable th) {
                }
            }
            if (!loadFromXml(xmlPullParser, str)) {
                return false;
            }
            // Checks the tag the parser is on after loadFromXml: a Mask tag builds a mask layer,
            // and a Paint tag builds a scratch stroke.
            if (xmlPullParser.getName().equals("Mask")) {
                this.mask = new ImageLayer(this.context, this);
                if (!this.mask.inflate(xmlPullParser, "Mask")) {
                    return false;
                }
            } else if (xmlPullParser.getName().equals("Paint") && !parseStroke(xmlPullParser)) {
                return false;
            }
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    /**
     * Composites inside a full-screen layer. The child images are drawn first at their offset
     * rectangles, then this bitmap with the xfermode paint, so the blend mode acts only on what is
     * in this layer. restoreToCount then merges the layer onto the canvas.
     */
    public final void drawLayered(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, AnimationConfig.screenWidth, AnimationConfig.screenHeight, this.paint, 31);
            if (this.images != null && this.images.getImages().size() > 0) {
                for (ImageElement adRequest : this.images.getImages()) {
                    Bitmap bitmap2 = adRequest.getBitmap();
                    Rect destRect = adRequest.getDestRect();
                    if (bitmap2 != null) {
                        canvas.drawBitmap(bitmap2, (Rect) null, destRect, (Paint) null);
                    }
                }
            }
            if (!TextUtils.isEmpty(this.xfermode)) {
                this.paint.setXfermode(XfermodeUtils.getXfermode(this.xfermode));
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (Rect) null, getDestRect(), this.paint);
            }
            // Layered mode requires a non-empty xfermode, which created the paint, so it is
            // non-null here. Clearing the mode keeps later plain or alpha draws with this paint
            // from blending.
            this.paint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
        }
    }

    /**
     * Returns at once while loaded is true. When width or height is 0, it reads only the file
     * bounds and sizes the element to the image times context.scale, rounded to the nearest pixel:
     * a 101 px width at scale 1.5 gives 151.5 + 0.5, truncated to 152.
     */
    public void loadBitmap(String str) {
        try {
            synchronized (this) {
                if (this.loaded) {
                    return;
                }
                if (this.widthAttribute.getValue() == 0.0f || this.heightAttribute.getValue() == 0.0f) {
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.context.basePath + str, options2);
                    int i = (int) ((options2.outWidth * this.context.scale) + 0.5f);
                    int i2 = (int) ((options2.outHeight * this.context.scale) + 0.5f);
                    setSize(i, i2);
                    requestLayout();
                    if (this.decodedBitmap == null) {
                        // This branch does not check the bounds result; a file that cannot be read
                        // makes createBitmap throw, and the outer catch ends the call.
                        this.decodedBitmap = Bitmap.createBitmap(options2.outWidth, options2.outHeight, Bitmap.Config.ARGB_8888);
                        this.decodeOptions = new BitmapFactory.Options();
                        this.decodeOptions.inDensity = 0;
                        this.decodeOptions.inScaled = false;
                        this.decodeOptions.inMutable = true;
                        this.decodeOptions.inSampleSize = 1;
                        this.decodeOptions.inBitmap = this.decodedBitmap;
                    }
                } else if (this.decodedBitmap == null) {
                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.context.basePath + str, options3);
                    // A missing or unreadable file reports no positive size, so no buffer is made
                    // and decodeOptions stays null; decodes then allocate a fresh bitmap each
                    // time.
                    if (options3.outWidth > 0 && options3.outHeight > 0) {
                        this.decodedBitmap = Bitmap.createBitmap(options3.outWidth, options3.outHeight, Bitmap.Config.ARGB_8888);
                        this.decodeOptions = new BitmapFactory.Options();
                        this.decodeOptions.inMutable = true;
                        this.decodeOptions.inSampleSize = 1;
                        this.decodeOptions.inBitmap = this.decodedBitmap;
                    }
                }
                // Frames are decoded on a background thread into the reused bitmap
                if (this.decodeThread == null) {
                    this.decodeThread = new HandlerThread("");
                    this.decodeThread.start();
                    this.handler = new Handler(this.decodeThread.getLooper()) {
                        @Override // android.os.Handler
                        public void handleMessage(Message message) {
                            try {
                                synchronized (ImageElement.this) {
                                    // The decode holds the same lock as draw and loadBitmap, so
                                    // asyncBitmap and decodeOptions change only between those
                                    // calls. postInvalidate is used because this runs off the UI
                                    // thread.
                                    ImageElement.this.asyncBitmap = BitmapFactory.decodeFile(ImageElement.this.context.basePath + message.obj, ImageElement.this.decodeOptions);
                                }
                                ImageElement.this.postInvalidate();
                            } catch (Throwable th) {
                            }
                        }
                    };
                }
                // Each call queues one decode; the message carries the path relative to
                // context.basePath.
                Message obtain = Message.obtain();
                obtain.what = 0;
                obtain.obj = str;
                this.handler.sendMessage(obtain);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onValueChanged(String str, float f) {
        if (str == null) {
            return;
        }
        if (str.equals("srcid")) {
            // Inserts "_N" before the last dot of src. For example, "img/frame.png" with value 3.7
            // becomes "img/frame_3.png", since the float is truncated to int.
            int lastIndexOf = this.src.lastIndexOf(46);
            this.resolvedSrc = this.src.substring(0, lastIndexOf) + "_" + ((int) f) + this.src.substring(lastIndexOf);
            reloadSource();
            return;
        }
        super.onValueChanged(str, f);
    }

    @Override
    public void onTouchMove(float f, float f2) {
        if (this.stroke != null && getVisibility() == 0) {
            float abs = Math.abs(f - this.lastX);
            float abs2 = Math.abs(f2 - this.lastY);
            // A move of 3 px or less on both axes adds no line, but lastX and lastY still advance.
            // Going from (10,10) to (12,11) draws nothing, and the next move is measured from
            // (12,11).
            if (abs > 3.0f || abs2 > 3.0f) {
                this.path.lineTo(f - this.offsetX, f2 - this.offsetY);
            }
            this.lastX = f;
            this.lastY = f2;
            invalidate();
        }
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onValueChanged(String str) {
        // The expression result is used as the file path as-is, with no suffixing.
        this.resolvedSrc = str;
        reloadSource();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            synchronized (this) {
                // A background-decoded frame takes priority over stroke, mask and layering.
                if (this.asyncBitmap != null) {
                    canvas.drawBitmap(this.asyncBitmap, (Rect) null, this.bounds, this.paint);
                    return;
                }
            }
            if (this.bitmapSource != null || this.sourceBitmap != null) {
                // In stroke mode the whole path is redrawn onto the stroke layer's canvas each
                // frame, and its bitmap is drawn at the canvas origin. Once the layer reports
                // finished, it is released and the element is set to 8, View.GONE.
                if (this.bitmapSource != null && this.stroke != null) {
                    if (!this.stroke.isFinished()) {
                        this.stroke.getCanvas().drawPath(this.path, this.stroke.getPaint());
                        canvas.drawBitmap(this.stroke.getBitmap(), 0.0f, 0.0f, (Paint) null);
                    } else {
                        this.stroke.release();
                        this.stroke = null;
                        setVisibility(8);
                    }
                } else {
                    drawContent(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDoubleClick() {
    }

    // The decode thread ends with the view; a later loadBitmap starts a new one.
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (this.decodeThread != null) {
                this.decodeThread.quit();
                this.decodeThread = null;
            }
        }
    }

    /**
     * Registering in interactiveElements is what routes touch events here. The offsets are read
     * once, so later x or y changes do not move the path origin.
     */
    public void attachStroke(PaintLayer paintLayer) {
        this.stroke = paintLayer;
        this.path = new Path();
        this.offsetX = this.xAttribute.getValue();
        this.offsetY = this.yAttribute.getValue();
        this.context.interactiveElements.add(this);
    }

    /**
     * The layer is parsed, targeted at this element and prepared before it is attached; a parse
     * failure leaves no stroke attached.
     */
    public final boolean parseStroke(XmlPullParser xmlPullParser) {
        PaintLayer paintLayer = new PaintLayer(this.context);
        if (!paintLayer.parse(xmlPullParser)) {
            return false;
        }
        paintLayer.setTarget(this);
        paintLayer.prepare();
        attachStroke(paintLayer);
        return true;
    }

    /**
     * The mask wins, then layered mode, then the current bitmap, then the last drawn bitmap when
     * the source has none.
     */
    public final void drawContent(Canvas canvas) {
        if (this.mask != null) {
            this.mask.draw();
            canvas.drawBitmap(this.mask.getBuffer(), (Rect) null, this.bounds, (Paint) null);
            return;
        }
        Bitmap bitmap = getBitmap();
        if (usesLayerMode()) {
            drawLayered(canvas, bitmap);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, (Rect) null, this.bounds, this.paint);
            this.lastBitmap = bitmap;
        } else if (this.lastBitmap != null && !this.lastBitmap.isRecycled()) {
            canvas.drawBitmap(this.lastBitmap, (Rect) null, this.bounds, this.paint);
        }
    }

    public final boolean loadResolvedSrc(XmlPullParser xmlPullParser) {
        this.resolvedSrc = this.src;
        return reloadSource();
    }

    /**
     * Only the value "1" installs the listener. It reports this element's name, if any, with type
     * onGlobalLayout to the bridge, then removes itself, so it fires at most once.
     */
    public final void setViewListener(String str) {
        try {
            if (TextUtils.isEmpty(str) || !"1".equals(str)) {
                return;
            }
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                public void onGlobalLayout() {
                    try {
                        if (ImageElement.this.context == null || ImageElement.this.context.bridge == null) {
                            return;
                        }
                        HashMap hashMap = new HashMap();
                        if (!TextUtils.isEmpty(ImageElement.this.name)) {
                            hashMap.put("name", ImageElement.this.name);
                        }
                        hashMap.put("type", "onGlobalLayout");
                        ImageElement.this.context.bridge.onViewShown(ImageElement.this, hashMap);
                        ImageElement.this.getViewTreeObserver().removeOnGlobalLayoutListener(ImageElement.this.layoutListener);
                        ImageElement.this.layoutListener = null;
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public boolean onSetAlpha(int i) {
        // Returning false at API 19 or lower leaves alpha to the view system. Above it, the
        // clamped alpha goes into the paint and true tells the view the element applies alpha
        // itself.
        if (Build.VERSION.SDK_INT <= 19) {
            return false;
        }
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        if (i < 0) {
            i = 0;
        }
        if (i > 255) {
            i = 255;
        }
        this.paint.setAlpha(i);
        return true;
    }

    /**
     * Overrides what getBitmap returns without reloading; src is updated but no new source is
     * fetched.
     */
    public void setSource(String str, Bitmap bitmap) {
        this.src = str;
        this.sourceBitmap = bitmap;
        invalidate();
    }

    @Override
    public boolean usesLayerMode() {
        // Layered drawing needs both child images and an xfermode.
        return (this.images == null || TextUtils.isEmpty(this.xfermode)) ? false : true;
    }

    /**
     * Copies bounds shifted by the x and y attributes, leaving bounds unchanged. For example,
     * bounds (0,0,100,50) with x=20 and y=10 gives (20,10,120,60).
     */
    public final Rect getDestRect() {
        Rect rect = new Rect(this.bounds);
        float value = this.xAttribute.getValue();
        float value2 = this.yAttribute.getValue();
        rect.left = (int) (rect.left + value);
        rect.top = (int) (rect.top + value2);
        rect.right = (int) (rect.right + value);
        rect.bottom = (int) (rect.bottom + value2);
        return rect;
    }

    /**
     * Fetches the source for resolvedSrc and, when width or height is 0, sizes the element to it.
     * Any failure returns false, which parseAttributes passes on; only non-Exception throwables
     * are printed.
     */
    public boolean reloadSource() {
        try {
            this.bitmapSource = this.context.loadBitmap(this.resolvedSrc, this, this.forceLoad);
            if (this.widthAttribute.getValue() == 0.0f || this.heightAttribute.getValue() == 0.0f) {
                setSize(this.bitmapSource.getWidth(), this.bitmapSource.getHeight());
            }
            invalidate();
            return true;
        } catch (Exception e) {
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    @Override
    public void setTranslationX(float f) {
        // Translation is zeroed in layered mode, where drawLayered places the bitmaps through
        // getDestRect offsets instead.
        super.setTranslationX(usesLayerMode() ? 0.0f : f);
        // A redraw is requested only for a mask whose align value is 1.
        if (this.mask == null || this.mask.getAlign() != 1) {
            return;
        }
        invalidate();
    }

    @Override
    public void setTranslationY(float f) {
        super.setTranslationY(usesLayerMode() ? 0.0f : f);
        if (this.mask == null || this.mask.getAlign() != 1) {
            return;
        }
        invalidate();
    }
}
