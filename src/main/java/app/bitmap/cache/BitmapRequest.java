/*
 * Wraps one path and scale as a bitmap handle over a BitmapSource: construction records the size
 * in mode 1 and subscribes, and updates are forwarded back to the source.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

public class BitmapRequest implements app.callback3.BitmapSource, BitmapListener {
	public String path;
	
	public float scale;
	
	public BitmapSource source;
	
	public BitmapRequest(BitmapSource a, String b, float c) {
		source = a;
		path = b;
		scale = c;
		source.loadBitmap(path, scale, 1);
		source.addListener(path, scale, this);
	}
	
	@Override
	public void onBitmapUpdated(String a, float b, boolean c) {
		source.onBitmapUpdated(a, b, c);
	}
	
	@Override
	public int getWidth() {
		return source.getWidth(path, scale);
	}
	
	@Override
	public int getHeight() {
		return source.getHeight(path, scale);
	}
	
	@Override
	public Bitmap getBitmap() {
		// Mode 0 never starts a load; it returns only a bitmap already cached.
		return source.loadBitmap(path, scale, 0);
	}
}
