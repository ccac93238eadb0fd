/*
 * DisplayImage records the URL as the view's latest request, then either sets a cached bitmap at
 * once or shows the app icon and downloads on a shared worker thread. The worker puts the bitmap
 * into the shared cache and posts back to the main thread, which sets it only if the view still
 * maps to that URL.
 */
package com.brisarix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brisarix.androidenglish.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URLs off the UI thread. Loaded pictures are kept, so a row scrolled
 * back shows its picture at once. A recycled ImageView gets only the picture of the URL it was
 * last given; a URL that fails to load leaves the placeholder.
 */
public class ImageLoader
{
	/**
	 * Shared by all instances; since sizeOf is not overridden the limit of 100 counts entries, so
	 * up to 100 bitmaps stay whatever their byte size.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(100);
	/**
	 * Three threads shared by all loaders; further downloads wait in the executor's queue.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let discarded views be collected; each value is the URL last asked for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context)
	{
	}

	public void DisplayImage(final String url, final ImageView imageView)
	{
		// Put first, so a pending download for an older URL no longer matches and is not shown in
		// this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.app_icon);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				// Nothing is cached on failure, so the next DisplayImage for that URL tries again.
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private static Bitmap download(String url)
	{
		try {
			InputStream input = new URL(url).openStream();
			try {
				// decodeStream gives null for data it cannot decode, which counts as a failed
				// load.
				return BitmapFactory.decodeStream(input);
			} finally {
				// The stream is closed even when decoding throws.
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
