/*
 * Keeps one process-wide loader that reads images from the APK's assets. A request first checks a
 * 32-entry LRU cache keyed by asset path. On a miss it queues a decode on a single worker thread
 * and returns null. A successful result is posted to the main thread, where it is put in the cache
 * and then handed to the listener, so cache writes and listener calls both happen on the main
 * thread.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images as drawables: decoded on a background thread, kept in a memory cache and
 * handed to the listener on the main thread.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	/**
	 * sizeOf is not overridden, so the limit counts entries: at most 32 drawables are kept,
	 * whatever their pixel size.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(32);
	/**
	 * One worker thread means decodes run one at a time, in the order they were requested.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		// The application context is kept so the process-wide instance does not keep the calling
		// activity referenced.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the asset at once, or null after starting to decode it; the
	 * listener then gets it. An asset that can't be decoded gives the listener nothing.
	 */
	public BitmapDrawable loadDrawable(final String path, final ThumbnailLoadListener listener) {
		BitmapDrawable cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path before either decode finishes both queue a decode. Each
		// listener gets its own drawable, and the later put replaces the earlier one in the cache.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(path);
				if (drawable != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(path, drawable);
							listener.onThumbnailLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String path) {
		Resources resources = context.getResources();
		try (InputStream in = resources.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode. That case and an asset that
			// fails to open both give null, so no result is posted.
			return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
