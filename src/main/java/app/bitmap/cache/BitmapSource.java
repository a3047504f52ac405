/*
 * Operations a request uses to load, measure and watch a bitmap by path and scale.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

public interface BitmapSource {
	public void onBitmapUpdated(String a, float b, boolean c);
	
	public Bitmap loadBitmap(String a, float b, int c);
	
	public void addListener(String a, float b, BitmapListener c);
	
	public int getWidth(String a, float b);
	
	public int getHeight(String a, float b);
}
