/*
 * Tests the surprise page, which shows medals and prizes as grids in a two-page ViewPager. Rewards
 * are earned and claimed through backend posts before the app starts. The page is then opened from
 * the Myself tab, and its grids, detail dialogs and share are checked. A second test opens the
 * page for another student with the title flag set, and expects empty pages with no claim button.
 * Each opened page is taken through pause, stop and destroy at the end.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

/** My surprises (medals and prizes) from the rewards the backend holds, their sharing, and a friend's. */
@RunWith(RobolectricTestRunner.class)
public class MySurpriseNewActivityTest {

	/**
	 * This selects the page, then polls until the pager child at index holds a grid whose adapter
	 * has exactly count items. It relies on the pager's child order matching the page index. The
	 * one-element array carries the found grid out of the anonymous Callable.
	 */
	static GridView grid(final Activity page, final int index, final int count) throws Exception {
		final ViewPager pager = pager(page);
		pager.setCurrentItem(index);
		final GridView[] grid = new GridView[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View current = pager.getChildAt(index);
				grid[0] = current == null ? null : (GridView) current.findViewById(R.id.gridview_surprise_id);
				return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == count;
			}
		});
		return grid[0];
	}

	@Test
	public void myMedalsAndPrizesShowAndAreShared() throws Exception {
		signIn("surprise", "secret1");
		String token = BaseApp.getStoreValue("token");
		int me = SatonlineConstant.STUDENT_BEAN.getId();
		// A shared report (a medal) and twenty answers (a prize), both claimed on the home page.
		post(URLString.shareAllPaperReportTask, "token", token);
		for (int i = 0; i < 20; i++) {
			post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionId", "1", "answer", "A");
		}
		// Posting getUserTaskRewards52 with userTaskId 3 and 4 claims the medal and the prize, as
		// the home page's eggs do, so both are listed on the page.
		post(URLString.getUserTaskRewards52, "token", token, "userTaskId", "3");
		post(URLString.getUserTaskRewards52, "token", token, "userTaskId", "4");

		Robolectric.buildActivity(MainController.class).setup();
		// Index 4 of the main TabHost is the Myself tab.
		MyselfTabActivity myself = (MyselfTabActivity) HomeTabActivityTest.tab(4);
		myself.findViewById(R.id.myself_layput_surprise_id).performClick();
		ActivityController<MySurpriseNewActivity> opened = opened(myself);
		MySurpriseNewActivity page = opened.get();
		assertEquals("我的惊喜", ((TextView) page.findViewById(R.id.tv_header_name)).getText().toString());

		GridView medals = grid(page, 0, 1);
		medals.performItemClick(medals.getAdapter().getView(0, null, medals), 0, 0);
		// Clicking a grid item opens a detail dialog titled with the surprise's name.
		Dialog medal = ShadowDialog.getLatestDialog();
		assertEquals("分享达人", ((TextView) medal.findViewById(R.id.title_id)).getText().toString());
		GridView prizes = grid(page, 1, 1);
		prizes.performItemClick(prizes.getAdapter().getView(0, null, prizes), 0, 0);
		assertEquals("10元话费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_id)).getText().toString());

		// Sharing: the share grid shows, and the shared page lists both.
		page.findViewById(R.id.iv_header_right).performClick();
		// The looper is idled so the share dialog posted by the click is showing.
		ShadowLooper.idleMainLooper();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		// The share page is fetched by user id. It must list both the medal and the prize, each
		// marked with its kind.
		String shared = post(backend().base() + "/app/shareUserTaskRewards?userId=" + me);
		assertTrue(shared, shared.contains("分享达人（勋章）") && shared.contains("10元话费（奖品）"));
		opened.pause().stop().destroy();
	}

	@Test
	public void aFriendsSurprisesShowAsTheirs() throws Exception {
		// The friend looks at its own surprises (none yet) on this phone first.
		signIn("friend", "secret1");
		// The friend's id is kept for the second sign-in, which replaces the session.
		int friend = SatonlineConstant.STUDENT_BEAN.getId();
		Robolectric.buildActivity(MainController.class).setup();
		MyselfTabActivity myself = (MyselfTabActivity) HomeTabActivityTest.tab(4);
		myself.findViewById(R.id.myself_layput_surprise_id).performClick();
		ActivityController<MySurpriseNewActivity> own = opened(myself);
		assertEquals("我的勋章", pager(own.get()).getAdapter().getPageTitle(0));
		own.pause().stop().destroy();

		// Another student, from the friend's profile (MyFriendsActivity): the "TA" page, with no exchange.
		signIn("viewer", "secret1");
		// The page is opened the way the profile opens it: the title flag stored as 1, plus the
		// title and studentId extras. With these, the page titles itself and its tabs as another
		// student's.
		BaseApp.saveStoreValue(SatonlineConstant.is_title_flag, "1");
		Bundle extras = new Bundle();
		extras.putString("title", "TA的惊喜");
		extras.putInt("studentId", friend);
		ActivityController<MySurpriseNewActivity> ta = Robolectric
				.buildActivity(MySurpriseNewActivity.class, new Intent().putExtras(extras)).setup();
		assertEquals("TA的惊喜", ((TextView) ta.get().findViewById(R.id.tv_header_name)).getText().toString());
		assertEquals("TA的勋章", pager(ta.get()).getAdapter().getPageTitle(0));
		assertEquals("TA的奖品", pager(ta.get()).getAdapter().getPageTitle(1));
		// Passing a count of 0 waits until the medal page's adapter is set and empty.
		grid(ta.get(), 0, 0);
		pager(ta.get()).setCurrentItem(1);
		// The empty prize page reports itself with a toast rather than with rows, so the wait is
		// on the toast text.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "没有奖品".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The claim button on the prize page stays hidden when viewing someone else's surprises.
		assertEquals(View.GONE, pager(ta.get()).getChildAt(1).findViewById(R.id.get_receive_id).getVisibility());
		ta.pause().stop().destroy();
	}

	/** The surprise page the tab started, built from its intent; destroyed at the end, as Back does (its two pages are single fragments). */
	static ActivityController<MySurpriseNewActivity> opened(Activity from) {
		// The looper is idled first so the click's startActivity is recorded before it is read.
		ShadowLooper.idleMainLooper();
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(MySurpriseNewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MySurpriseNewActivity.class, intent).setup();
	}

	static ViewPager pager(Activity page) {
		// The pager is child 1 of the estimate_linerayout_id layout. This lookup breaks if that
		// layout's order changes.
		return (ViewPager) ((ViewGroup) page.findViewById(R.id.estimate_linerayout_id)).getChildAt(1);
	}
}
