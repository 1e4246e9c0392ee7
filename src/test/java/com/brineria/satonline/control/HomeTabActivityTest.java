/*
 * Exercises the home tab against the test backend: the task feed and practice list and the screens
 * they open, the exam date picker, claiming and exchanging task rewards, and the banners with
 * their dismissal and the help page. Every test signs in and builds MainController first, because
 * tab pages are started from the TabHost that it leaves in SatonlineConstant.mTabHost. The static
 * helpers for building tabs, finding rows, waiting for feeds and dialogs, and sending taps and
 * Back are shared with the other tab tests in this package. Changing how they wait or look things
 * up therefore affects those tests as well.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.view.BannerLayout;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.ability.model.BaseTaskLibraryInfo;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import satbackend.Store;

/** The home tab: the feed of tasks and practice, task rewards, banners and the help page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

	/** The page of tab index, built from the intent the main screen's TabHost keeps. */
	static Activity tab(int index) throws Exception {
		// Switching the current tab first makes getCurrentTabSpec return the spec for index. The
		// host is null unless MainController has been set up.
		TabHost host = SatonlineConstant.mTabHost;
		host.setCurrentTab(index);
		// The tab's content is an intent. Its component class is resolved reflectively and then
		// built and run through setup with that same intent, so the extras it carries reach the
		// page. A tab whose content is not an intent would fail here.
		Intent intent = Shadows.shadowOf(Shadows.shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** The signed-in student's home page, once its feed has loaded. */
	static ActivityController<HomeTabActivity> home() throws Exception {
		// The TabHost's context is used, so MainController must already be set up.
		Intent intent = new Intent(SatonlineConstant.mTabHost.getContext(), HomeTabActivity.class);
		final ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, intent).setup();
		// The feed loads asynchronously. A non-null adapter on the task list is the sign that it
		// has arrived.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ListView) home.get().findViewById(R.id.home_listView_task_id)).getAdapter() != null;
			}
		});
		return home;
	}

	static ListView list(Activity home, int id) {
		return (ListView) home.findViewById(id);
	}

	/** The row of the task with this remark, as the list builds it. */
	static int task(ListView tasks, String remark) {
		// Tasks are found by remark rather than by position, and the first match wins. When
		// nothing matches, the test fails instead of receiving -1.
		for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
			if (remark.equals(((BaseTaskLibraryInfo) tasks.getAdapter().getItem(i)).getRemark())) {
				return i;
			}
		}
		throw new AssertionError("no task " + remark);
	}

	static void clickTask(ListView tasks, String remark) {
		int i = task(tasks, remark);
		// A freshly built row view is passed to performItemClick, so the list's item listener
		// receives matching position and id. Idling the main looper then runs whatever the click
		// posted, such as a tab switch.
		tasks.performItemClick(tasks.getAdapter().getView(i, null, tasks), i, i);
		ShadowLooper.idleMainLooper();
	}

	static Dialog dialogWith(final int id) throws Exception {
		// Reward dialogs appear only after a request returns. The poll therefore waits until the
		// newest dialog is showing and contains the view id, and the dialog is fetched again
		// afterwards so it is the latest one when the wait ends.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(id) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	static Store.Reward reward(Store store, int studentId, int taskId) {
		// This is a linear scan of the store's reward records. It returns null when the student
		// has no record for that task.
		for (Store.Reward w : store.rewards) {
			if (w.studentId == studentId && w.taskId == taskId) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void feedListsTasksAndPracticeAndOpensTheirScreens() throws Exception {
		signIn("home", "secret1");
		// This is posted before MainController is built, so the very first feed load already
		// includes this quick test, saved with isDone 1.
		post(URLString.submitFastTestStuQuestionAnswers, "token", BaseApp.getStoreValue("token"), "submitFastStuAnswer",
				"{\"isDone\":1,\"testPaperId\":1,\"submitFastStuQuestions\":[{\"questionId\":1,\"stuAnswer\":\"A\"}]}");
		Robolectric.buildActivity(MainController.class).setup();
		// The train tab is built first so the test holds its ViewPager for checking which page
		// each task selects. Calling tab(0) last leaves the home tab current.
		Activity train = tab(1);
		Activity home = tab(0);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(home, R.id.home_listView_task_id).getAdapter() != null;
			}
		});

		// The six tasks of the backend, each opening the screen its remark names.
		ListView tasks = list(home, R.id.home_listView_task_id);
		assertEquals(6, tasks.getAdapter().getCount());
		clickTask(tasks, "command1");
		assertEquals(GroupsTalkActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		TabHost host = SatonlineConstant.mTabHost;
		ViewPager trainPages = (ViewPager) train.findViewById(R.id.pager_id);
		// command4, command3 and command7 switch to tab 1 and select pages 3, 1 and 0 of its
		// pager. command5 switches to tab 2.
		clickTask(tasks, "command4");
		assertEquals(1, host.getCurrentTab());
		assertEquals(3, trainPages.getCurrentItem());
		clickTask(tasks, "command3");
		assertEquals(1, trainPages.getCurrentItem());
		clickTask(tasks, "command7");
		assertEquals(0, trainPages.getCurrentItem());
		clickTask(tasks, "command5");
		assertEquals(2, host.getCurrentTab());

		// Practice: at most five rows, quick tests first; "more" for the rest.
		ListView practice = list(home, R.id.home_listView_calendar_id);
		ListAdapter rows = practice.getAdapter();
		assertEquals(5, rows.getCount());
		View first = rows.getView(0, null, practice);
		assertEquals("SAT快速估分（一）", ((TextView) first.findViewById(R.id.find_title_text_id)).getText().toString());
		// The quick test started before opens to go on with it: its done flag (1, saved) goes along.
		first.findViewById(R.id.find_list_item_id).performClick();
		Intent answer = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(EstimateScoreAnswerActivity.class.getName(), answer.getComponent().getClassName());
		TabFastTestPaperInfo test = (TabFastTestPaperInfo) answer.getSerializableExtra("parperInfoModel");
		assertEquals(1, (int) test.getId());
		assertEquals(1, test.getIsDone());

		// The last of the five rows is a past paper. Its click starts the section answer screen
		// with section 11 and PaperStatus 0. The extra is read with a default of -1, so a missing
		// extra fails the test.
		View paper = rows.getView(4, null, practice);
		assertEquals("2014年10月SAT真题", ((TextView) paper.findViewById(R.id.find_title_text_id)).getText().toString());
		paper.findViewById(R.id.find_list_item_id).performClick();
		Intent section = waitFor(home, CalendarTopicZhenTiAnswerActivity.class);
		assertEquals(11, (int) ((BaseSectionInfo) section.getSerializableExtra("BaseSectionInfo")).getId());
		assertEquals(0, section.getIntExtra("PaperStatus", -1));

		View more = home.findViewById(R.id.home_calendar_btn_more);
		// The more button shows because the practice list is capped at five rows.
		assertTrue(more.isShown());
		more.performClick();
		assertEquals(AllCalendarTabActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void examDatePickerListsEachOfficialDateOnceHoweverOftenTheHomeReloads() throws Exception {
		signIn("examdates", "secret1");
		List<String> years = new ArrayList<String>(), months = new ArrayList<String>();
		// The expected picker contents come straight from the backend's exam-time response. Years
		// are every distinct year in response order. Months belong to the first year only, with
		// duplicates kept, so a month the server repeats would also be expected here.
		for (JsonElement date : JsonParser.parseString(post(URLString.getUserExamTimeInfos, "token", BaseApp.getStoreValue("token")))
				.getAsJsonObject().getAsJsonObject("returnMess").getAsJsonArray("examTimeInfos")) {
			String year = date.getAsJsonObject().get("year").getAsString();
			if (!years.contains(year)) {
				years.add(year);
			}
			if (year.equals(years.get(0))) {
				months.add(date.getAsJsonObject().get("month").getAsString());
			}
		}
		Robolectric.buildActivity(MainController.class).setup();
		ActivityController<HomeTabActivity> home = home();
		// Each return to the home loads the dates again.
		for (int i = 0; i < 3; i++) {
			// Each pause and resume starts another load of the dates. Waiting on requests between
			// cycles lets each load finish, so any duplication from repeated loads would pile up
			// in the spinners.
			home.pause().resume();
			waitForRequests();
		}
		home.get().findViewById(R.id.satcalendar_textview_id).performClick();
		final Dialog pick = ShadowDialog.getLatestDialog();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait is on the month spinner's adapter, the later of the two lists that are
				// checked.
				return ((Spinner) pick.findViewById(R.id.spin_month)).getAdapter() != null;
			}
		});
		// Whole-list equality checks both the order and that each date appears only once, however
		// many loads ran.
		assertEquals(years, items((Spinner) pick.findViewById(R.id.spin_year)));
		assertEquals(months, items((Spinner) pick.findViewById(R.id.spin_month)));
	}

	/**
	 * Every item is read through getItemAtPosition, so the list holds the adapter's own objects.
	 * These are compared with the expected strings by equals.
	 */
	private static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		return items;
	}

	@Test
	public void finishedTasksRewardsAreClaimedAndAPrizeExchanged() throws Exception {
		signIn("reward", "secret1");
		String token = BaseApp.getStoreValue("token");
		int me = SatonlineConstant.STUDENT_BEAN.getId();
		// Shared a growth report once (a medal), and answered twenty questions (a prize).
		post(URLString.shareAllPaperReportTask, "token", token);
		// All twenty submissions are for question 1, so the prize depends on the backend counting
		// submissions rather than distinct questions.
		for (int i = 0; i < 20; i++) {
			post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionId", "1", "answer", "A");
		}
		Robolectric.buildActivity(MainController.class).setup();
		final HomeTabActivity home = (HomeTabActivity) tab(0);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(home, R.id.home_listView_task_id).getAdapter() != null;
			}
		});
		final ListView tasks = list(home, R.id.home_listView_task_id);
		Store store = backend().store();

		// The medal: its egg claims it; the dialog offers no exchange; closing it reloads the feed.
		View share = tasks.getAdapter().getView(task(tasks, "command5"), null, tasks);
		View egg = share.findViewById(R.id.task_egg_icon_id);
		// Only a task with a reward ready to claim shows its egg. command1 has none here.
		assertEquals(View.VISIBLE, egg.getVisibility());
		assertEquals(View.GONE, tasks.getAdapter().getView(task(tasks, "command1"), null, tasks).findViewById(R.id.task_egg_icon_id)
				.getVisibility());
		egg.performClick();
		Dialog medal = dialogWith(R.id.task_rewardInfo_id);
		assertEquals("恭喜获得分享达人勋章！", ((TextView) medal.findViewById(R.id.task_rewardInfo_id)).getText().toString());
		assertEquals(View.GONE, medal.findViewById(R.id.task_exchange_id).getVisibility());
		// The store's reward for task 3 still has status 0 while the claim dialog is showing.
		assertEquals(0, reward(store, me, 3).status);
		// The adapter is kept so the wait below can tell that closing the dialog replaced it with
		// one from a reloaded feed. After that reload the command5 row reports status 2.
		final ListAdapter before = tasks.getAdapter();
		medal.findViewById(R.id.task_cancel_id).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tasks.getAdapter() != before;
			}
		});
		assertEquals(2, ((BaseTaskLibraryInfo) tasks.getAdapter().getItem(task(tasks, "command5"))).getStatus());

		// The prize: exchanged for the phone number and name given.
		tasks.getAdapter().getView(task(tasks, "command7"), null, tasks).findViewById(R.id.task_egg_icon_id).performClick();
		Dialog prize = dialogWith(R.id.task_rewardInfo_id);
		assertEquals("恭喜获得10元话费，填写手机号即可兑换。", ((TextView) prize.findViewById(R.id.task_rewardInfo_id)).getText().toString());
		prize.findViewById(R.id.task_exchange_id).performClick();
		dialogWith(R.id.ok_cancel_id).findViewById(R.id.ok_cancel_id).performClick();
		Dialog form = dialogWith(R.id.ok_exchenge_id);
		((EditText) form.findViewById(R.id.exchange_iphone_id)).setText("1380013800");
		((EditText) form.findViewById(R.id.exchange_name_id)).setText("张三");
		// The operator button chosen here is the operator stored with the exchange, checked at the
		// end as phoneOperators.
		form.findViewById(R.id.mobile_unicom_id).performClick();
		// A ten-digit number is rejected in the app with a toast, and the store's reward for task
		// 4 remains at status 1.
		form.findViewById(R.id.ok_exchenge_id).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(1, reward(store, me, 4).status);
		((EditText) form.findViewById(R.id.exchange_iphone_id)).setText("13800138000");
		form.findViewById(R.id.ok_exchenge_id).performClick();
		waitFor(home, null);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isShowing());
		Store.Reward exchanged = reward(store, me, 4);
		// After a successful exchange the reward holds status 2, together with the number, name
		// and operator from the form, and the form dialog has closed.
		assertEquals(2, exchanged.status);
		assertEquals("13800138000", exchanged.telNum);
		assertEquals("张三", exchanged.userName);
		assertEquals("中国联通", exchanged.phoneOperators);
	}

	@Test
	public void bannersOpenTheirPageAndStayDismissedAndHelpComesBack() throws Exception {
		signIn("banner", "secret1");
		Robolectric.buildActivity(MainController.class).setup();
		// The page is built directly rather than through tab(0), so its controller can drive pause
		// and resume later.
		ActivityController<HomeTabActivity> first = Robolectric.buildActivity(HomeTabActivity.class).setup();
		HomeTabActivity home = first.get();
		// All three banners show for a student who has dismissed none.
		banners(home, 3);

		// A tap on the banner shown opens its page; Back there only closes it.
		tap(home.findViewById(R.id.home_banner_image_id));
		BannerTabActivity page = next(home, BannerTabActivity.class);
		// The banner page's URL is the backend base plus banner id 1. Fetching that URL directly
		// confirms that the page it names exists.
		String lead = backend().base() + "/app/getDiscloseDetails?id=1";
		assertEquals(lead, Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(post(lead).contains("新SAT考试时间公布"));
		back(page);
		assertTrue(page.isFinishing());
		// No toast appears, which shows that Back closed the banner page without reaching the
		// home's exit prompt.
		assertNull(ShadowToast.getLatestToast());

		// The help icon beside "我的任务" (its onClick taskEggHelp is set in the layout); Back returns
		// to a home that does not reload.
		final ListAdapter feed = list(home, R.id.home_listView_task_id).getAdapter();
		((ViewGroup) home.findViewById(R.id.home_tab_layout_id)).getChildAt(1).performClick();
		HelpAlertDialogActivity help = next(home, HelpAlertDialogActivity.class);
		back(help);
		assertTrue(help.isFinishing());
		// After pause and resume, a second of looper time gives any reload the chance to post a
		// new adapter before the check.
		first.pause().resume();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertSame(feed, list(home, R.id.home_listView_task_id).getAdapter());
		// The student leaves the app (Back twice).
		back(home);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		back(home);
		assertTrue(home.isFinishing());

		// Next time: the first banner is dismissed, then the third, shown 4 s after the second.
		home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		BannerLayout shown = banners(home, 3);
		// Dismissing the shown banner leaves two. Four seconds of looper time move the layout to
		// index 1, and the second dismissal removes that one.
		home.findViewById(R.id.del_banner_img_id).performClick();
		assertEquals(2, shown.getChildCount());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(1, shown.getCurrentScreenIndex());
		home.findViewById(R.id.del_banner_img_id).performClick();
		assertEquals(1, shown.getChildCount());

		// They stay dismissed: the second alone shows; once it is dismissed too, none.
		home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		tap(banners(home, 1));
		assertEquals(backend().base() + "/app/getDiscloseDetails?id=4", next(home, BannerTabActivity.class).getIntent().getStringExtra("url"));
		home.findViewById(R.id.del_banner_img_id).performClick();
		home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// With every banner dismissed, the layout itself is GONE, not merely empty.
		assertEquals(View.GONE, banners(home, 0).getVisibility());
	}

	/** Waits for the feed, then for count banners. */
	static BannerLayout banners(final Activity home, final int count) throws Exception {
		// Both conditions are checked in one poll, so a banner count reached before the feed
		// adapter is set does not end the wait.
		final BannerLayout banners = (BannerLayout) home.findViewById(R.id.home_banner_image_id);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(home, R.id.home_listView_task_id).getAdapter() != null && banners.getChildCount() == count;
			}
		});
		return banners;
	}

	static void tap(View v) {
		// Down and up are sent at the same point, 50 ms apart, both stamped from the current
		// uptime. This drives the view through its touch handling rather than through a click
		// listener.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static void back(Activity a) {
		// The full down and up pair is sent because an Activity handles Back on key up. The looper
		// is then idled so that any finish or toast caused by the key is in place before
		// assertions run.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}
}
