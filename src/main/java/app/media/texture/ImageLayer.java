/*
 * Renders one XML-defined image layer into an offscreen bitmap. inflate reads the src, xfermode
 * and align attributes, loads the image and obtains a target sized to the owning ImageElement.
 * draw clears that target, paints the element's bitmap, then composites the image with the layer's
 * translation, pivot rotation and blend paint. inflate must succeed before draw.
 */
package app.media.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import app.callback3.BitmapSource;

public class ImageLayer extends BaseView {
	public BitmapSource bitmapSource;
	public BitmapSource entry;
	public Paint paint;
	public ImageElement view;
	public String src;
	public int align;
	public Canvas canvas;
	public Bitmap buffer;

	public ImageLayer(AnimationConfig library, ImageElement view) {
		super(library);
		this.view = view;
	}

	public final boolean loadImage() {
		try {
			this.entry = this.context.loadBitmap(this.src, this.view, 3);
			// If either size attribute is 0, the layer takes the loaded image's width and height.
			if (this.widthAttribute.getValue() == 0 || this.heightAttribute.getValue() == 0) {
				this.setSize(this.entry.getWidth(), this.entry.getHeight());
			}

			return true;
		}
		catch (Exception localException) {
			return false;
		}
	}

	public int getAlign() {
		return this.align;
	}

	@Override
	public void onValueChanged(String name, float value) {
		super.onValueChanged(name, value);
		// Absolute layers repaint on any attribute change, because they depend on the view's
		// translation. Other layers repaint only on width or height changes.
		if ((this.align == 1) || (name.equals("width")) || (name.equals("height"))) {
			this.view.invalidate();
		}
	}

	public void draw() {
		Bitmap raw = this.bitmapSource.getBitmap();
		if (raw == null) {
			return;
		}
		
		// A new Canvas is built only when getBitmap returns a different bitmap object from the
		// last frame.
		if (raw != this.buffer) {
			this.buffer = raw;
			this.canvas = new Canvas(this.buffer);
		}
		
		// Clearing to fully transparent first keeps earlier frames from showing through.
		this.buffer.eraseColor(0);
		
		Bitmap source = this.view.getBitmap();
		if (source != null) {
			this.canvas.drawBitmap(source, null,
					this.view.bounds, null);
		}
		
		// save and restore keep translate and rotate from adding up across frames on the reused
		// canvas.
		this.canvas.save();
		// absolute alignment compensates for the view's own translation
		if (this.align == 1) {
			this.canvas.translate(this.xAttribute.getValue() - this.view.getTranslationX(),
					this.yAttribute.getValue() - this.view.getTranslationY());
		}
		else {
			this.canvas.translate(this.xAttribute.getValue(),
					this.yAttribute.getValue());
		}

		this.canvas.rotate(this.rotationAttribute.getValue(),
				this.pivotXAttribute.getValue(), this.pivotYAttribute.getValue());
		Bitmap shape = this.entry.getBitmap();
		if (shape != null) {
			this.canvas.drawBitmap(shape, null, this.bounds, this.paint);
		}

		this.canvas.restore();
	}

	public boolean inflate(XmlPullParser node, String name) {
		this.parseAttributes(node);
		this.src = node.getAttributeValue(null, "src");
		String tag = node.getAttributeValue(null, "xfermode");
		String align = node.getAttributeValue(null, "align");
		// Any value other than exactly "absolute", including a missing attribute, gives align 0.
		if ((align == null) || (!align.equals("absolute"))) {
			this.align = 0;
		}
		else {
			this.align = 1;
		}

		if (!this.loadImage()) {
			return false;
		}
		
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setXfermode(app.graphics.XfermodeUtils.getXfermode(tag));

		this.bitmapSource = this.context.bridge.createBitmap((int) this.view.widthAttribute.getValue(),
				(int) this.view.heightAttribute.getValue(), Bitmap.Config.ARGB_8888);
		return true;
	}

	public Bitmap getBuffer() {
		return this.buffer;
	}
}
