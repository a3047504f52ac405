/*
 * Callback told when the cached bitmap for a path and scale changes.
 */
package app.bitmap.cache;

public interface BitmapListener {
	public void onBitmapUpdated(String a, float b, boolean c);
}
