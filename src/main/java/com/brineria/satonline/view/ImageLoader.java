/*
 * Downloads bitmaps on a shared pool of three threads into a process-wide LruCache. It then posts
 * back to the main looper to set the image on whichever view in the list currently carries that
 * address as its tag. mLoading allows one download per address and is cleared on the main thread
 * when the download ends, whether or not it succeeded, so a failed address can be requested again.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表行里的网络图片：下载好的图按地址放进内存缓存；下载完成时，在列表里找 tag 等于该地址的 ImageView 显示，
 * 这样行被复用后不会显示到别的行上。调用方要先把 ImageView 的 tag 设为图片地址。
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Counts bytes, to match the byte-based capacity above.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final ListView mListView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** 正在下载的地址，同一地址只下载一次 */
	private final Set<String> mLoading = new HashSet<String>();

	public ImageLoader(Context context, ListView listView) {
		mListView = listView;
	}

	/**
	 * 有缓存就立即显示；否则先显示 defaultBitmap（为 null 时保持原样），再在后台下载
	 */
	public void loadBitmaps(ImageView imageView, final String imageUrl, Bitmap defaultBitmap) {
		Bitmap bitmap = memoryCache.get(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (defaultBitmap != null) {
			imageView.setImageBitmap(defaultBitmap);
		}
		// A second request for an address that is already downloading only shows the placeholder.
		if (!mLoading.add(imageUrl)) {
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = download(imageUrl);
				if (loaded != null) {
					memoryCache.put(imageUrl, loaded);
				}
				mHandler.post(new Runnable() {
					public void run() {
						mLoading.remove(imageUrl);
						// Looking the view up by tag when the download finishes means a row
						// recycled for another address is left alone.
						ImageView view = mListView == null ? null : (ImageView) mListView.findViewWithTag(imageUrl);
						if (view != null && loaded != null) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	static Bitmap download(String imageUrl) {
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			in = conn.getInputStream();
			// Returns null when the stream is not a decodable image.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
