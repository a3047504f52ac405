/*
 * Owns one Android bitmap of fixed size and config, created when the holder is built. Every method
 * is synchronized on the holder, so recycle, allocate and getBitmap cannot interleave.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import app.callback3.BitmapSource;

public class BitmapHolder implements BitmapSource {
	public Bitmap bitmap;
	public int width;
	public int height;
	public Bitmap.Config config;

	public BitmapHolder(int w, int h, Bitmap.Config format) {
		this.width = w;
		this.height = h;
		this.config = format;
		this.allocate();
	}

	public synchronized void recycle() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	public synchronized void allocate() {
		// A live bitmap is kept as is, so allocate only creates a new one after recycle has
		// cleared the field.
		if (this.bitmap != null) {
			return;
		}

		this.bitmap = Bitmap.createBitmap(this.width, this.height, this.config);
	}

	@Override
	public synchronized int getWidth() {
		return this.width;
	}

	@Override
	public synchronized int getHeight() {
		return this.height;
	}

	@Override
	public synchronized Bitmap getBitmap() {
		return this.bitmap;
	}
}
