/*
 * Loads drawables from bundled assets or the network off the main thread and keeps them in one
 * shared map of soft references, keyed by address or asset path. A cached drawable may be
 * reclaimed under memory pressure and is then simply loaded again. Both async loaders return a
 * cache hit at once; on a miss they start a new thread, store the result and post the callback to
 * the main looper. loadNetPic instead writes a file on the calling thread, and the remaining
 * methods are small bitmap and drawable conversions.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brineria.satonline.common.utils.SatonlineConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载：随应用打包的 assets 图片、SD 卡上的缓存图片和网络图片。
 * 图片按地址（或 assets 路径）缓存在 imageCache 的软引用里；网络图片下载到 SatonlineConstant.imgDir。
 */
public class AsyncImageLoader {

	/**
	 * Synchronized because background threads write to it while callers on the main thread read
	 * it.
	 */
	public static Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/**
	 * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
	 * posted it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		/** 图片下载好后在主线程回调，imageView 是请求时传入的那个 */
		void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);

		/** 紧接着上一个回调，供列表整体刷新 */
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public interface ImageCallback2 {
		/** assets 图片读完后在主线程回调，没有这张图时为 null */
		void imageLoaded(Drawable imageDrawable);
	}

	/**
	 * 读 assets 里的图片，并把边界设为固有大小（供 Html.ImageGetter 直接使用）；没有这张图时返回 null
	 */
	public static Drawable loadAssetsLocalImage(Context context, String name) {
		Drawable drawable = loadAssetsLocalImage2(context, name);
		if (drawable != null) {
			// A drawable with empty bounds draws nothing, so the bounds are set to the image's own
			// pixel size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	/**
	 * 读 assets 里的图片（name 可带子目录）；没有这张图时返回 null
	 */
	public static Drawable loadAssetsLocalImage2(Context context, String name) {
		// A null context or a null or empty name gives null without touching assets.
		if (context == null || name == null || name.length() == 0) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * 缓存里有就直接返回；否则在后台读 assets 图片，读完在主线程回调，并返回 null
	 */
	public static Drawable loadDrawableForAssetsLocalImage(final Context context, final String name,
			final ImageCallback2 callback) {
		Drawable cached = getCached(name);
		if (cached != null) {
			return cached;
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadAssetsLocalImage2(context, name);
				if (drawable != null) {
					// Failed reads are not cached, so the next call tries again; the callback
					// still runs, with null.
					imageCache.put(name, new SoftReference<Drawable>(drawable));
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable);
					}
				});
			}
		}.start();
		return null;
	}

	/**
	 * 缓存里有就直接返回；否则在后台下载，下载成功后在主线程依次调用 callback 的两个方法，并返回 null
	 */
	public static Drawable loadDrawable(final String imageUrl, final ImageView imageView,
			final ImageCallback callback) {
		Drawable cached = getCached(imageUrl);
		if (cached != null) {
			return cached;
		}
		new Thread() {
			@Override
			public void run() {
				// On a failed download the thread returns early and no callback ever runs, so the
				// view keeps whatever it already shows.
				Bitmap bitmap = ImageLoader.download(imageUrl);
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = bitmap2Drawable(bitmap);
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable, imageView, imageUrl);
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	/**
	 * 下载网络图片保存为 imgDir/picName.jpg（params[0] 为地址，params[1] 为 picName）；文件已存在时不再下载。
	 * 在调用线程上同步执行。
	 */
	public static void loadNetPic(String... params) {
		if (params == null || params.length < 2 || params[0] == null || params[1] == null) {
			return;
		}
		File dir = new File(SatonlineConstant.imgDir);
		File file = new File(dir, params[1] + ".jpg");
		if (file.exists()) {
			return;
		}
		dir.mkdirs();
		// The body goes to a .tmp file that is renamed only after the whole body is copied, so an
		// interrupted download never leaves a partial .jpg that the exists check would skip from
		// then on.
		File temp = new File(dir, params[1] + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			temp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			// Runs on every exit path; after a successful rename there is no .tmp left to delete.
			temp.delete();
		}
	}

	/**
	 * 读 SD 卡上的图片文件，读不出时返回 null
	 */
	public static Bitmap loadDrawableSDImage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// No Context is passed in, so the system Resources supply the display metrics.
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is forced to at least 1; a
		// ColorDrawable, for example, becomes a 1×1 bitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Changes the drawable's bounds as a side effect.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	private static Drawable getCached(String key) {
		// A null key, and an entry whose soft reference has been cleared, both count as a miss.
		SoftReference<Drawable> ref = key == null ? null : imageCache.get(key);
		return ref == null ? null : ref.get();
	}

	/**
	 * Errors on close are swallowed so that cleanup in finally never hides the earlier result.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
