package vk.milyang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Hands out images from an ImageCache, fetching and caching the ones it lacks.
 */
public class ImageCacheHandler {

	private final ImageCache imageCache;
	private Bitmap defaultBitmap;

	protected ImageCacheHandler(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
	}

	/** The cached image of url, else the fetched one, else the default bitmap. */
	public Bitmap ReturnImageBitmap(String url, String tag) {
		byte[] bytes = imageCache.get(url);
		if (bytes == null) {
			try {
				InputStream in = new URL(url).openStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
				in.close();
				bytes = out.toByteArray();
				imageCache.put(url, bytes);
			} catch (Exception e) {
				return defaultBitmap;
			}
		}
		Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bm == null ? defaultBitmap : bm;
	}

	/** Shows the cached or default image now, and the fetched one when it arrives. */
	public void setImageBitmap(final String url, final ImageView view) {
		byte[] bytes = imageCache.get(url);
		view.setImageBitmap(bytes == null ? defaultBitmap : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		if (bytes != null) return;
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bm = ReturnImageBitmap(url, "");
				view.post(new Runnable() {
					public void run() {
						view.setImageBitmap(bm);
					}
				});
			}
		}).start();
	}
}
