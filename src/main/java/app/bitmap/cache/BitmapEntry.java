/*
 * Holds one cached bitmap for a path and scale, its pixel size, and the listeners told when it
 * changes. Width and height start at -1 for unknown and are filled either by setSize before any
 * decode or by setBitmap from the decoded image. Bitmap and size fields are guarded by the entry's
 * own monitor and the listener set by its own, so notifying listeners does not hold the entry's
 * lock.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class BitmapEntry {
	public String path;
	
	public float scale;
	
	public Bitmap bitmap;
	
	public int width = -1, height = -1;
	
	/**
	 * Weak references let a listener be collected without removing itself; dead references stay
	 * until pruneListeners drops them.
	 */
	public HashSet<WeakReference<BitmapListener>> listeners = new HashSet();
	
	public BitmapEntry(String a, float b) {
		path = a;
		scale = b;
	}
	
	public synchronized void recycle() {
		if(bitmap == null) return;
		bitmap.recycle();
		// Clearing the field makes getBitmap return null, so callers load again instead of using a
		// recycled bitmap.
		bitmap = null;
	}
	
	public synchronized boolean hasSize() {
		return ((width != -1) && (height != -1));
	}

	public synchronized void setSize(int a, int b) {
		width = a;
		height = b;
	}
	
	public void addListener(BitmapListener a) {
		synchronized(listeners) {
			for(WeakReference<BitmapListener> ref : listeners)
				if(ref.get() == a) return;
			listeners.add(new WeakReference(a));
		}
	}
	
	public synchronized void setBitmap(Bitmap a) {
		bitmap = a;
		// A null bitmap leaves the last known size in place.
		if(a != null) {
			width = a.getWidth();
			height = a.getHeight();
		}
	}
	
	public synchronized Bitmap getBitmap() {
		return bitmap;
	}
	
	public synchronized int getWidth() {
		return width;
	}

	public synchronized int getHeight() {
		return height;
	}
	
	public int pruneListeners() {
		synchronized(listeners) {
			HashSet<WeakReference<BitmapListener>> L = new HashSet<WeakReference<BitmapListener>>();
			for(WeakReference<BitmapListener> ref : listeners)
				if(ref.get() != null) L.add(ref);
			listeners.clear();
			listeners.addAll(L);
			return listeners.size();
		}
	
	}
	
	public void notifyListeners(boolean fresh) {
		synchronized(listeners) {
			for(WeakReference<BitmapListener> ref : listeners) {
				BitmapListener a = ref.get();
				if(a != null) a.onBitmapUpdated(path, scale, fresh);
			}
		}
	}
}
