package vk.milyang;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Image bytes by URL, saved to and loaded from a file.
 */
public class ImageCache extends HashMap<String, byte[]> {

	/** The cache saved in file, or an empty cache when it can't be read. */
	public static ImageCache toImageCache(String file) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			ImageCache cache = (ImageCache) in.readObject();
			in.close();
			return cache;
		} catch (Exception e) {
			return new ImageCache();
		}
	}

	public static boolean fromImageCache(String file, ImageCache cache) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(cache);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
