/*
 * getEntry triggers loadBitmap, then returns one BitmapRequest per keyFor(path, scale) key and
 * reuses it on later calls. A completed load reported to onBitmapUpdated passes the matching
 * request to the host's store. Holders made through createHolder are tracked so that refreshAll
 * can recycle their bitmaps before the superclass refresh runs. release drops the request map and
 * the host.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import ads.floating.overlay.AudioController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ImageCache extends BitmapManager implements BitmapListener, BitmapSource {
	public HashMap<String,BitmapRequest> entries2 = new HashMap<String,BitmapRequest>();
	public AudioController host;
	public HashSet<BitmapHolder> holders = new HashSet<BitmapHolder>();

	@Override
	public void refreshAll() {
		Iterator<BitmapHolder> localIterator = this.holders.iterator();
		while (localIterator.hasNext()) {
			BitmapHolder holder = localIterator.next();
			holder.recycle();
		}
		// Holder bitmaps are only recycled here; each holder needs allocate before it returns a
		// bitmap again.
		super.refreshAll();
	}

	public void setHost(AudioController cocos2d) {
		this.host = cocos2d;
	}

	@Override
	public void onBitmapUpdated(String path, float scale, boolean loaded) {
		// Failed loads are ignored, and only keys that getEntry has already registered are
		// forwarded.
		if (!loaded) {
			return;
		}
		
		// Any exception, for example from a host never set, is swallowed, so this callback never
		// throws.
		try {
			String resolutionKey = this.keyFor(path, scale);
			BitmapRequest localImageSource = this.entries2.get(resolutionKey);
			if (localImageSource == null) {
				return;
			}

			this.host.getStore().onBitmapUpdated(localImageSource);
		}
		catch (Exception localException) {

		}
	}

	@Override
	public int getWidth(String path, float scale) {
		BitmapEntry bitmapRequest = this.findEntry(path, scale);
		return bitmapRequest.getWidth();
	}

	@Override
	public synchronized void release() {
		super.release();
		this.entries2 = null;
		this.host = null;
	}

	@Override
	public int getHeight(String path, float scale) {
		BitmapEntry bitmapRequest = this.findEntry(path, scale);
		return bitmapRequest.getHeight();
	}

	public BitmapHolder createHolder(int width, int height, Bitmap.Config format) {
		BitmapHolder holder = new BitmapHolder(width, height, format);
		this.holders.add(holder);
		return holder;
	}

	public synchronized BitmapRequest getEntry(String path, float scale, int policy) {
		// Loading is requested on every call, even when the request object already exists.
		this.loadBitmap(path, scale, policy);
		String resolutionKey = this.keyFor(path, scale);
		BitmapRequest bitmapRequest = this.entries2.get(resolutionKey);
		if (bitmapRequest == null) {
			bitmapRequest = new BitmapRequest(this, path, scale);
			this.entries2.put(resolutionKey, bitmapRequest);
		}

		return bitmapRequest;
	}
}
