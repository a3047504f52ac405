/*
 * Decodes image bytes into bitmaps sized for a path and scale, keeping each result weakly so a
 * bitmap still in use elsewhere is returned instead of decoded again. One holder exists per
 * path-and-scale key; the first caller fixes its requested width and height, and later calls with
 * other sizes reuse them.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapLoader {	
	public HashMap<String, BitmapHolder> holders = new HashMap();
	
	public final BitmapHolder getHolder(String a, float b, int c, int d) {
		String key = keyFor(a, b);
		synchronized(this) {
			BitmapHolder H = holders.get(key);
			if(H == null) {
				H = new BitmapHolder(a, b, c, d);
				holders.put(key, H);
			}
			return holders.get(key);
		}
	}
	
	public String keyFor(String a, float b) {
		// Example: path "a.png" with scale 0.5 gives the key "a.png_0.5".
		return (a + "_" + b);
	}
	
	public Bitmap decode(String a, float b, int c, int d, byte[] e) {
		BitmapHolder H = getHolder(a, b, c, d);
		return H.decode(e);
	}
	
	public class BitmapHolder {
		public String path;
		
		public float scale;
		
		public WeakReference<Bitmap> bitmapRef;
		
		public int reqWidth, reqHeight;
		
		public BitmapHolder(String a, float b, int c, int d) {
			path = a; scale = b;
			reqWidth = c; reqHeight = d;
		}
		
		public synchronized Bitmap decode(byte[] a) {
			Bitmap b = null;
			// A collected or recycled bitmap falls through to a fresh decode.
			if((bitmapRef != null) && ((b = bitmapRef.get()) != null) && (!b.isRecycled()))
				return b;
			
			if(a == null) return null; // bail if bytes unavailable
			
			b = BitmapFactory.decodeByteArray(a, 0, a.length);
			if(b == null) {
				// decoding failed, read the bytes from disk again
				byte[] bytes = new FileCache().getBytes(path);
				b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			if(b == null) return null; // the bitmap could not be decoded
			
			// Scale -1, or a 480 by 854 request, resizes to exactly reqWidth by reqHeight; any
			// other scale multiplies both sides, so 0.5 turns 200 by 100 into 100 by 50.
			if((scale == -1) || ((reqWidth == 480) && (reqHeight == 854))) {
				// using default dimensions
				if((b.getWidth() != reqWidth) || (b.getHeight() != reqHeight)) {
					// image size does not match
					Bitmap temp = b;
					b = Bitmap.createScaledBitmap(b, reqWidth, reqHeight, true);
					temp.recycle();
				}
			} else {
				// scale is arbitrary
				if(scale != 1) {
					Matrix m = new Matrix();
					m.postScale(scale, scale);
					Bitmap temp = b;
					b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
					temp.recycle();
				}
			}
			bitmapRef = new WeakReference<Bitmap>(b);
			return bitmapRef.get();
		}
	}
}
