/*
 * Helpers for community-screen tests. student, publish and reply create data directly on the
 * backend through AppTestSupport.post and read the token or id from the JSON reply's returnMess.
 * rows, texts, footer and page read what an XListView or the pager shows. pullToRefresh and
 * loadMore act as a user would, and showsRows and pageShowing pair with AppTestSupport.waitUntil
 * to wait for the screen to catch up.
 */
package com.brineria.satonline;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.common.utils.URLString;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.google.gson.JsonParser;

/**
 * What the community screens' tests share: other students' topics and replies made through the backend,
 * the rows an XListView shows, their texts, and pulling it as a user does.
 */
public class CommunityTestSupport {

	/** Registers another student as RegistActivity does; returns its token. */
	public static String student(String prefix) throws Exception {
		AppTestSupport.backend();
		// nanoTime modulo 100000 appends at most five digits: prefix "bob" with a time ending in
		// 00042 gives bob42.
		String reply = AppTestSupport.post(URLString.DIRECTREGISTER, "loginName", prefix + System.nanoTime() % 100000, "password",
				MD5Encrypt.md5Encode("secret1"), "type", "5");
		// The reply must have the shape {"returnMess": {"token": ...}}; any other shape throws.
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("returnMess").get("token").getAsString();
	}

	/** Posts a topic as the student of token; returns its id. */
	public static int publish(String token, int circleId, String title, String content) throws Exception {
		// title and content go into the JSON text unescaped, so they must hold no quote or
		// backslash.
		String reply = AppTestSupport.post(URLString.addTopicDetailInfos, "token", token, "baseTopicInfo",
				"{\"circleId\":" + circleId + ",\"topicTitle\":\"" + title + "\",\"topicContent\":\"" + content + "\"}");
		return JsonParser.parseString(reply).getAsJsonObject().get("returnMess").getAsInt();
	}

	/** Replies to a topic (status 0) or to its reply objectId (status 1) as the student of token; returns the reply's id. */
	public static int reply(String token, int topicId, int objectId, int status, String content) throws Exception {
		String reply = AppTestSupport.post(URLString.addBaseReviewInfo, "token", token, "queryConfig", "{\"topicId\":" + topicId
				+ ",\"objectId\":" + objectId + ",\"status\":" + status + ",\"content\":\"" + content + "\"}");
		return JsonParser.parseString(reply).getAsJsonObject().get("returnMess").getAsInt();
	}

	/** The rows of a list between its headers and footers, each made by its adapter. */
	public static List<View> rows(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		List<View> rows = new ArrayList<View>();
		// Positions run from the first row after the headers to the last row before the footers.
		// With 1 header, 3 rows and 1 footer, the count is 5 and i takes 1 to 3.
		for (int i = adapter.getHeadersCount(); i < adapter.getCount() - adapter.getFootersCount(); i++) {
			// A null convertView makes the adapter build a new view on every call, not attached to
			// the list.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** The texts of every TextView under a view, one after the other. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			// Walks depth first and ends each text with a bar: a row with TextViews "Ann" and "hi"
			// gives "Ann|hi|". A view that is neither a TextView nor a ViewGroup gives an empty
			// string.
			return ((TextView) view).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** A callable that is true once the list shows n rows. */
	public static Callable<Boolean> showsRows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() == n;
			}
		};
	}

	/** Pulls the list down past its refresh header and lets go, then lets the screens' 2 s delay pass. */
	public static void pullToRefresh(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Down at y 10, then moves at y 60, 110 and so on up to 560, then the up at 600, all
		// stamped with the same time.
		for (int y = 60; y <= 600; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		// Advances the looper clock by two seconds, so delayed work posted to the main looper
		// runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** Taps the load-more footer ("查看更多"). */
	public static void loadMore(ListView list) {
		footer(list).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The list's load-more footer; its first child is the hint that is tapped. */
	public static ViewGroup footer(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is taken to be the adapter's last position, so the list must have one.
		return (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
	}

	/** Waits until a page of the pager lists a row with the text; returns that page's list. */
	public static ListView pageShowing(final ViewPager pager, final String text) throws Exception {
		final ListView[] found = new ListView[1];
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the pages the pager has views for are searched. Each check rebuilds the
				// rows, so the text must appear on a freshly made row view.
				for (int i = 0; i < pager.getChildCount(); i++) {
					ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.topic_listview_id);
					if (page != null) {
						for (View row : rows(page)) {
							if (texts(row).contains(text)) {
								found[0] = page;
								return true;
							}
						}
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/** The list of the pager's page at position, whose fragment the pager holds already. */
	public static ListView page(ViewPager pager, int position) {
		// The pager must already hold this position's fragment, and its view must exist, or
		// getView gives null.
		Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
		return (ListView) fragment.getView().findViewById(R.id.topic_listview_id);
	}
}
