/*
 * Caches bitmaps by path and scale: entries map each key to a BitmapEntry, bytes come from a
 * FileCache and decoding goes through a BitmapLoader. loadBitmap returns a cached bitmap or, by
 * mode, measures the image, queues a file read or decode on the worker thread's LoadHandler, or
 * decodes at once. Each finished decode posts a notify to the main looper, where dispatchNotify
 * calls the entry's live listeners. The worker thread starts in the constructor, and release tears
 * down handlers, caches and lists.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager {
	public HashMap<String, BitmapEntry> entries = new HashMap();
	
	public FileCache fileCache = new FileCache();
	
	public BitmapLoader bitmapLoader = new BitmapLoader();

	public HandlerThread workerThread;
	
	public SpareHandler cleanupHandler;
	
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	public TaskHandler uiHandler;
	
	public LoadHandler loadHandler;
	public TaskHandler workerHandler;
	
	public int warmupCount = 1;
	/**
	 * Entries whose size has been counted, each added once; refreshAll recycles their bitmaps.
	 */
	public ArrayList<BitmapEntry> pending = new ArrayList();
	public HashMap<BitmapEntry, Long> entrySizes = new HashMap();
	
	public int screenWidth = -1, screenHeight = -1;
	
	public int defaultMode = 4;
	public int minMode = 0;
	
	public boolean preloading = false;
	public int requestCount = -1;
	
	public boolean released = false;
	
	public synchronized void cancelLoadHandler() {
		if(loadHandler != null) {
			loadHandler.cancel(true);
			loadHandler = null;
		}
	}
	
	public final synchronized void cancelCleanupHandler() {
		if(cleanupHandler != null) cleanupHandler.removeMessages(0);
	}
	
	public final synchronized void cancelUiHandler() {
		if(uiHandler != null) {
			uiHandler.cancelTasks(true);
			throw null;
		}
	}
	
	public final synchronized void cancelWorkerHandler() {
		if(workerHandler != null) {
			workerHandler.cancelTasks(true);
			throw null;
		}
	}
	
	public BitmapManager() {
		startWorker();
	}
	
	public synchronized void setScreenSize(int a, int b) {
		// This lets a 480 by 853 screen match the 480 by 854 size that BitmapLoader resizes to
		// exactly.
		if((a == 480) && (b == 853)) b++; // 853 is treated as 854
		screenWidth = a; screenHeight = b;
	}
	
	public synchronized void refreshAll() {
		cancelUiHandler();
		BitmapEntry B = null;
		for(int i = 0; i < pending.size(); i++) {
			B = pending.get(i);
			B.recycle();
			// Posted with fresh false so listeners learn the bitmap was dropped.
			postNotify(B.path, B.scale, false);
		}
	}
	
	public final void startWorker() {
		workerThread = new HandlerThread("BitmapManager", -1);
		workerThread.start();
	}
	
	public synchronized BitmapEntry findEntry(String a, float b) {
		String key = keyFor(a, b);
		return entries.get(key);
	}
	
	public void addListener(String a, float b, BitmapListener c) {
		BitmapEntry B = obtainEntry(a, b, true);
		B.addListener(c);
	}
	
	public final synchronized BitmapEntry obtainEntry(String a, float b, boolean force) {
		String key = keyFor(a, b);
		BitmapEntry e = entries.get(key);
		if(force && (e == null)) {
			e = new BitmapEntry(a, b);
			entries.put(key, e);
		}
		return e;
	}
	
	public synchronized void wakeLoader() {
		if(loadHandler == null) return;
		loadHandler.wake();
	}
	
	public synchronized void setWarmupCount(int a) {
		warmupCount = a;
	}
		
	public synchronized void delayLoad(long c) {
		if(loadHandler == null) 
			loadHandler = new LoadHandler(workerThread.getLooper());
		loadHandler.setDelay(c);
	}
	
	public synchronized void clearAll() {
		cancelWorkerHandler();
		fileCache.clear();
	}
	
	public synchronized void release() {
		released = true;
		cancelLoadHandler();
		// Because released is already set, postNotify ignores the notifies refreshAll posts here.
		refreshAll();
		clearAll();
		workerThread.quit();
		cancelCleanupHandler();
		entries.clear();
		fileCache.clear();
		bitmapLoader = null;
		pending.clear();
		entrySizes.clear();
	}
	
	public final void postNotify(final String p, final float s, final boolean b) {
		if(released) return;
		mainHandler.post(new Runnable() {
			@Override
			public void run() { dispatchNotify(p, s, b); }	
		});
	}
	
	public String keyFor(String a, float b) {
		return (a + "_" + b);
	}

	public final BitmapFactory.Options readBounds(String a) {
		BitmapFactory.Options opists = new BitmapFactory.Options();
		opists.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(a, opists);
		return opists;
	}
	
	/**
	 * Scale -1 decodes at the current screen size; other scales pass 0 by 0 and rely on the scale
	 * alone. Any Throwable, including out-of-memory, yields null.
	 */
	public final Bitmap decodeEntry(String a, float b) { // sync
		Bitmap out = null;
		int width = 0, height = 0;
		if(b == -1) {
			synchronized(this) {
				width = screenWidth;
				height = screenHeight;
			}
		}
		try {
			if(bitmapLoader != null)
				out = bitmapLoader.decode(a, b, width, height, fileCache.getBytes(a));
		} catch(Throwable t) {}
		return out;
	}
	
	public final synchronized void enqueue(BitmapEntry B, boolean first) {
		if(loadHandler == null) 
			loadHandler = new LoadHandler(workerThread.getLooper());
		if(!scheduling) return;
		// what 0 reads the file, what 1 decodes the bitmap
		int what = (first ? 0 : 1);
		// A message for this entry and step that is already waiting is not queued again.
		if(loadHandler.hasMessages(what, B)) return;
		Message m = loadHandler.obtainMessage(what, B);
		loadHandler.sendMessage(m);
	}
	
	/**
	 * Modes: 0 returns only a cached bitmap; 1 also records the entry's size; 2 and 3 further
	 * queue a file read or a decode on the worker; 4 decodes now and notifies. A cached bitmap is
	 * returned before any mode is acted on.
	 */
	public Bitmap loadBitmap(String a, float b, int c) {
		synchronized(this) {
			requestCount++;
			// keep the mode within the allowed range
			if(c > defaultMode)
				c = defaultMode;
			else if(c < minMode)
				c = minMode;
			// requestCount starts at -1, so with warmupCount 1 only the first call, request 0, is
			// forced to mode 4.
			if(preloading && (requestCount < warmupCount)) c = 4;
		}
		
		BitmapEntry B = obtainEntry(a, b, true);
		
		Bitmap out = B.getBitmap();
		if(out != null) return out;
		
		if(c == 0) return null;
		
		try {
			// Bounds are read once per entry and skipped in mode 4, where decoding sets the size.
			if(!((c == 4) || B.hasSize())) {
				BitmapFactory.Options opists = readBounds(a);
				if(b == -1) {
					int width, height;
					synchronized(this) {
						width = screenWidth;
						height = screenHeight;
					}
					B.setSize(width, height);
				} else
					B.setSize((int)((opists.outWidth * b) + 0.5f), (int)((opists.outHeight * b) + 0.5f));
				int size = (B.getWidth() * B.getHeight());
				synchronized(this) {
					if(!entrySizes.containsKey(B)) {
						// Estimated at four bytes per pixel; containsKey keeps each entry counted
						// and queued once.
						entrySizes.put(B, size * 4L);
						pending.add(B);
					}
				}
			}
		} catch(Exception e) {}
		
		try {
			if(c == 2)
				enqueue(B, true);
			else if(c == 3)
				enqueue(B, false);
		} catch(Exception e) {}
		
		if(c == 4) {
			Bitmap bitmap = decodeEntry(a, b);
			if(bitmap != null) {
				B.setBitmap(bitmap);
				int size = (B.getWidth() * B.getHeight());
				synchronized(this) {
					if(!entrySizes.containsKey(B)) {
						entrySizes.put(B, size * 4L);
						pending.add(B);
					}
				}
				postNotify(a, b, true);
			}
		}
		
		return B.getBitmap();
	}
	
	public final void dispatchNotify(String a, float b, boolean c) {
		if(released) return;
		BitmapEntry B = obtainEntry(a, b, false);
		if(B == null) return;
		// Also drops collected listeners; with none left there is nothing to call.
		if(B.pruneListeners() == 0) return;
		B.notifyListeners(c);
	}
	
	public class LoadHandler extends Handler {
		public LoadHandler(Looper looper) { super(looper); }
	
		/**
		 * cancelled stops work from the next message on; waiting makes the next message pause
		 * until woken or the delay ends.
		 */
		public volatile boolean cancelled = false, waiting = false;
		
		public volatile long delay = 0;
		
		public synchronized void setDelay(long a) {
			waiting = true;
			delay = a;
		}
		
		public synchronized void cancel(boolean a) {
			cancelled = a;
			wake();
			// Only queued file reads (what 0) are removed; queued decodes still arrive and return
			// at the cancelled check.
			removeMessages(0);
		}
		
		public synchronized void wake() {
			waiting = false;
			notify();
		}
		
		@Override public void handleMessage(Message m) {
			if(cancelled) return;
			
			synchronized(this) {
				if(waiting) {
					// wait(0) waits until wake or cancel notifies, so a zero delay holds the
					// worker until woken.
					try { wait(delay); } catch (InterruptedException e) {}
					waiting = false;
				}
			}
						
			if(cancelled) return;
			
			BitmapEntry B = (BitmapEntry)m.obj;

			// A bitmap already set, for example by a mode-4 call, makes the queued work
			// unnecessary.
			if(B.getBitmap() != null) return;	
		
			if(m.what == 0) {
				// preload into FileCache
				fileCache.getBytes(B.path);
			} else {
				// preload Bitmap
				Bitmap bitmap = decodeEntry(B.path, B.scale);
				if(bitmap != null) {
					// A decode that finishes after cancel is recycled instead of stored.
					if(cancelled) {
						bitmap.recycle();
						return;
					}
					B.setBitmap(bitmap);
					postNotify(B.path, B.scale, true);
				}
			}
		}
	}
	
	public boolean scheduling = true;
	
	public class SpareHandler extends Handler {}
	public class TaskHandler extends Handler { public void cancelTasks(boolean a) { throw null; } }
}
