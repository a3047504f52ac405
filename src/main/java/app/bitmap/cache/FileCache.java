/*
 * Reads whole files into memory and keeps the bytes per path until clear. The map lookup is locked
 * on the cache, but each file loads under its own entry's lock, so different files can load in
 * parallel while callers for the same file wait for one read.
 */
package app.bitmap.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FileCache {
	public HashMap<String, FileEntry> files = new HashMap();
	
	public byte[] getBytes(String a) {
		FileEntry b;
		
		synchronized(this) {
			b = files.get(a);
			if(b == null) {
				b = new FileEntry(a);
				files.put(a, b);
			}
		}
		
		return b.load();
	}
	
	public synchronized void clear() {
		files.clear();
	}
	
	public class FileEntry {
		public String path;
		
		public byte[] data;
		
		public FileEntry(String a) {
			path = a;
		}
		
		public synchronized byte[] load() {
			if(data != null) return data;
			FileInputStream fis = null;
			try {
				int offset = 0, size = 0, bytesRead = 0;
				File file = new File(path);
				fis = new FileInputStream(file);
				size = (int)file.length();
				data = new byte[size];
				while(offset < size) {
					bytesRead = fis.read(data, offset, (size - offset));
					if (bytesRead == -1) break;
					offset += bytesRead;
				}
			} catch(Exception e) {
				// A failed read leaves data null, so the next load tries the file again; an empty
				// file yields a zero-length array, not null.
				data = null;
			} finally {
				try { if(fis != null) fis.close(); } catch(IOException e) {}
			}
			
			return data;
		}
	}
}
