/*
 * Creates fans through the backend's addAttention endpoint, each using its own token. It then
 * opens the fans list and the follows list the way the Myself tab does, and checks them against
 * the store. Following a fan back, refreshing after a new fan arrives, and unfollowing through the
 * confirm dialog are each verified in both the list rows and the store's follow marks. The lists
 * wrap their rows in a HeaderViewListAdapter, so counts and rows are read from the wrapped
 * adapter.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.URLString;

import satbackend.Store;
import satbackend.Student;

/** The fans and follows lists of the Myself tab, as the backend holds them after following back and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class MyselfFansActivityTest {

	@Test
	public void followBackAFanThenUnfollowFromTheFollows() throws Exception {
		final Store store = AppTestSupport.backend().store();
		final Student me = store.byLoginName(AppTestSupport.signIn("fans", "secret1"));
		final Student ming = fan(store, me, "小明");
		fan(store, me, "小刚");

		final MyselfFansActivity fans = Robolectric.buildActivity(MyselfFansActivity.class, opened(MyselfFansActivity.class, me))
				.setup().get();
		final ListView fanList = (ListView) fans.findViewById(R.id.myselffocus_listView_id);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(fanList).getCount() == 2;
			}
		});
		// The newest fan comes first, so the fan added later is row 0.
		assertEquals("小刚", row(fanList, 0, R.id.myself_name_id));
		assertEquals("小明", row(fanList, 1, R.id.myself_name_id));
		assertEquals("关注", row(fanList, 1, R.id.focus_cancel_id));

		// Following back keeps the row in place and changes its button text, while a follow mark
		// for that fan and me now exists in the store.
		rows(fanList).getView(1, null, fanList).findViewById(R.id.focus_cancel_id).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(fanList).getCount() == 2 && "取消关注".equals(row(fanList, 1, R.id.focus_cancel_id));
			}
		});
		assertNotNull(store.mark(store.follows, ming.id, me.id));
		// Row 0's fan was not followed back, so its button still carries the follow label.
		assertEquals("关注", row(fanList, 0, R.id.focus_cancel_id));
		// A new fan shows on pulling the list down, which shows the newest page again, not the rows twice.
		fan(store, me, "小红");
		// onRefresh is called directly in place of a pull gesture. Two seconds of looper time let
		// any delayed completion of the refresh run.
		fans.onRefresh();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The wait accepts three or more rows, so a page added twice would end it and then
				// fail the exact count below rather than time out.
				return rows(fanList).getCount() >= 3;
			}
		});
		assertEquals(3, rows(fanList).getCount());
		assertEquals("小红", row(fanList, 0, R.id.myself_name_id));

		final MyselfFocusActivity follows = Robolectric.buildActivity(MyselfFocusActivity.class,
				opened(MyselfFocusActivity.class, me)).setup().get();
		final ListView followList = (ListView) follows.findViewById(R.id.myselffocus_listView_id);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(followList).getCount() == 1;
			}
		});
		assertEquals("小明", row(followList, 0, R.id.myself_name_id));
		rows(followList).getView(0, null, followList).findViewById(R.id.focus_cancel_id).performClick();
		// Toasts are reset before confirming the unfollow, so the empty-list toast awaited below
		// can only come from this unfollow.
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(null, store.mark(store.follows, ming.id, me.id));
		// With the only follow removed, the store holds no mark and the list has no rows.
		assertEquals(0, rows(followList).getCount());
	}

	/** A student whose own app followed me (addAttention with its token). */
	private static Student fan(Store store, Student me, String name) throws Exception {
		// A login built from nanoTime keeps each fan distinct, even when names repeat.
		Student s = store.add(name + System.nanoTime() + "@example.com", "x", 0);
		s.userName = name;
		// The fan signs in through the store to get its own token, so the follow is recorded as
		// the fan's. studentId names the student being followed.
		AppTestSupport.post(URLString.addAttention, "token", store.login(s), "studentId", me.id + "", "fansId", s.id + "");
		return s;
	}

	/** As the Myself tab opens the list. */
	private static Intent opened(Class<?> type, Student me) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		Bundle bun = new Bundle();
		bun.putInt("studentId", me.id);
		intent.putExtras(bun);
		return intent;
	}

	private static Adapter rows(ListView list) {
		// The cast fails when the list's adapter is not a HeaderViewListAdapter. The wrapped
		// adapter's count leaves header and footer views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String row(ListView list, int position, int id) {
		// A fresh row view is built on each call, so it reflects the adapter's current data rather
		// than a view already on screen.
		View row = rows(list).getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
