/*
 * Exercises the disclosure list and its content page against the test backend's store. The list is
 * built and waited on until it shows as many rows as store.disclosures holds, then rows are
 * clicked to like or open them. A like is checked in the row's count view and in the store's
 * likes. Opening a row must raise that disclosure's read count and load its detail URL into the
 * WebView. The shows helper builds the Callable that waitUntil polls for a TextView's text.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.CommunityTestSupport.pullToRefresh;
import static com.brineria.satonline.CommunityTestSupport.rows;
import static com.brineria.satonline.CommunityTestSupport.showsRows;
import static com.brineria.satonline.CommunityTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;

import satbackend.Store;

/** The disclosures (爆料): the list, liking one, its page with its read count, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseActivityTest {

	@Test
	public void listLikeAndOpenADisclosure() throws Exception {
		signIn("disclose", "secret1");
		final Store store = backend().store();
		final int me = SatonlineConstant.STUDENT_BEAN.getId();
		DiscloseActivity disclose = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		ListView list = (ListView) disclose.findViewById(R.id.disclose_listview_id);
		waitUntil(showsRows(list, store.disclosures.size()));
		View newest = rows(list).get(0);
		// The row's texts are compared as one '|'-joined string, with the trailing read count left
		// out.
		assertTrue(texts(newest).startsWith("作文评分标准解读|2015-09-22 10:45|0|+1|阅读 "));

		newest.findViewById(R.id.suppert_number_id).performClick();
		waitUntil(shows((TextView) newest.findViewById(R.id.suppert_number_id), "1"));
		// The like is kept in the store's likes under a key ending with the signed-in student's
		// id.
		assertTrue(store.likes.contains("2:4:" + me));

		final Store.Disclosure d = store.disclosures.get(3);
		// The read count is kept before the click, so the wait below can tell when the page's
		// request has counted the open.
		final int reads = d.reads;
		Shadows.shadowOf(list).performItemClick(1);
		DiscloseContentActivity content = next(disclose, DiscloseContentActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Exactly one more read must be recorded, not merely a change.
				return d.reads == reads + 1;
			}
		});
		String url = Shadows.shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadedUrl();
		// The WebView's last loaded URL must end with the detail endpoint for id 4.
		assertTrue(url, url.endsWith("/app/getDiscloseDetails?id=4"));
		// post fetches the same URL, and its HTML must carry the title heading.
		assertTrue(post(url).contains("<h2>作文评分标准解读</h2>"));

		// Started with extras that hold no disclosure, the page says so and closes.
		DiscloseContentActivity none = Robolectric.buildActivity(DiscloseContentActivity.class,
				new Intent().putExtras(new Bundle())).setup().get();
		// An intent whose extras bundle is empty still starts the page. The toast and isFinishing
		// show that the page ended itself.
		assertEquals("获得内容为空", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void refreshShowsTheNewestPageInPlaceOfTheRowsAndASecondLikeIsRefused() throws Exception {
		signIn("disclose", "secret1");
		Store store = backend().store();
		DiscloseActivity disclose = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		final ListView list = (ListView) disclose.findViewById(R.id.disclose_listview_id);
		waitUntil(showsRows(list, store.disclosures.size()));
		// The second data row is liked here, and refreshed later.
		TextView likes = (TextView) rows(list).get(1).findViewById(R.id.suppert_number_id);
		likes.performClick();
		waitUntil(shows(likes, "1"));

		pullToRefresh(list);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<View> rows = rows(list);
				// The wait ends once the second row shows a like count of 1, i.e. the refreshed
				// data has arrived.
				return rows.size() > 1 && texts(rows.get(1)).contains("|1|+1|");
			}
		});
		// After the refresh the row count still equals the store's size, so the new page replaced
		// the rows instead of being added to them.
		assertEquals(store.disclosures.size(), rows(list).size());

		// The server refuses a second like of the same disclosure, and the page shows its message.
		Shadows.shadowOf(list).performItemClick(2);
		// Item positions count one header row, as position - 1 in the sharing test shows, so
		// position 2 opens the row liked above, and its page shows 1.
		DiscloseContentActivity content = next(disclose, DiscloseContentActivity.class);
		assertEquals("1", ((TextView) content.findViewById(R.id.suppert_number_id)).getText().toString());
		content.findViewById(R.id.suppert_number_id).performClick();
		waitFor(content, null);
		assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyDisclosureOpenedCanBeShared() throws Exception {
		signIn("disclose", "secret1");
		DiscloseActivity disclose = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		ListView list = (ListView) disclose.findViewById(R.id.disclose_listview_id);
		waitUntil(showsRows(list, backend().store().disclosures.size()));
		// Both the first and second data rows are opened in turn.
		for (int position = 1; position <= 2; position++) {
			Shadows.shadowOf(list).performItemClick(position);
			DiscloseContentActivity content = next(disclose, DiscloseContentActivity.class);
			content.findViewById(R.id.iv_header_right).performClick();
			AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(share.isShowing());
			// The expected title is the first '|' field of the clicked row, e.g. "作文评分标准解读" for
			// the newest.
			String title = texts(rows(list).get(position - 1)).split("\\|")[0];
			assertEquals("分享到 · " + title, Shadows.shadowOf(share).getTitle().toString());
			// The dialog is dismissed and the page finished, so the next round starts again from
			// the list.
			share.dismiss();
			content.finish();
		}
	}

	/**
	 * Compares the whole text each time it is polled, so "10" does not match "1".
	 */
	private static Callable<Boolean> shows(final TextView view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		};
	}
}
