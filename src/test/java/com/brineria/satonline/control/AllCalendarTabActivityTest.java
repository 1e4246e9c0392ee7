/*
 * Seeds practice history through the backend (two quick tests, plus two papers via section
 * submissions), then opens the all-history list from the home tab's "more" button. It checks the
 * row titles and, for each row, the screen and extras its tap starts: the done state for quick
 * tests, and the section and paper status for papers. history() waits until either the list has an
 * adapter or the empty view is visible, so both tests can share it. tap() builds a row with the
 * adapter's getView and clicks its title.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.common.utils.URLString;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;

/** All practice history (所有做题历史), opened by the home tab's "more": each row opens its screen in the mode its state needs. */
@RunWith(RobolectricTestRunner.class)
public class AllCalendarTabActivityTest {

	private static AllCalendarTabActivity history() throws Exception {
		// The list is reached the way a user reaches it, so the intent passed to the history
		// screen is the real one.
		Activity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		home.findViewById(R.id.home_calendar_btn_more).performClick();
		final AllCalendarTabActivity all = next(home, AllCalendarTabActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The history loads asynchronously; either outcome (rows, or the empty notice)
				// ends the wait.
				return ((ListView) all.findViewById(R.id.home_listView_fasttest_id)).getAdapter() != null
						|| all.findViewById(R.id.no_item_id).getVisibility() == View.VISIBLE;
			}
		});
		return all;
	}

	/** Taps the row's title and returns what it starts. */
	private static Intent tap(AllCalendarTabActivity all, int position, Class<?> screen) throws Exception {
		ListView list = (ListView) all.findViewById(R.id.home_listView_fasttest_id);
		// A fresh row from getView is used because a ListView under Robolectric may not have laid
		// out child views to click.
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.find_list_item_id).performClick();
		// waitFor returns the intent of the screen the tap starts, once it has been started.
		return waitFor(all, screen);
	}

	@Test
	public void finishedAndUnfinishedPracticeOpenInTheirModes() throws Exception {
		signIn("history", "secret1");
		String token = BaseApp.getStoreValue("token");
		// Quick test 1 submitted, 2 saved; paper 1 under way (its essay section submitted), paper 2 finished.
		post(URLString.submitFastTestStuQuestionAnswers, "token", token, "submitFastStuAnswer",
				"{\"isDone\":2,\"testPaperId\":1,\"submitFastStuQuestions\":[{\"questionId\":1,\"stuAnswer\":\"B\"}]}");
		post(URLString.submitFastTestStuQuestionAnswers, "token", token, "submitFastStuAnswer",
				"{\"isDone\":1,\"testPaperId\":2,\"submitFastStuQuestions\":[{\"questionId\":3,\"stuAnswer\":\"B\"}]}");
		// Paper 1 gets only section 11 submitted; paper 2 gets sections 21, 22 and 23 submitted,
		// which makes it finished.
		for (String section : new String[] { "1,\"sectionId\":11", "2,\"sectionId\":21", "2,\"sectionId\":22", "2,\"sectionId\":23" }) {
			post(URLString.submitPaperQuestionAnswers, "token", token, "submitType", "1", "studentSectionInfo", "{\"paperId\":" + section + "}");
		}

		AllCalendarTabActivity all = history();
		ListView list = (ListView) all.findViewById(R.id.home_listView_fasttest_id);
		// Expected order: both quick tests first, then the two papers.
		String[] titles = { "SAT快速估分（一）", "SAT快速估分（二）", "2014年10月SAT真题", "2014年6月SAT真题" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.find_title_text_id)).getText().toString());
		}

		// A submitted quick test opens for review (isDone 2), a saved one for answering.
		assertEquals(2, ((TabFastTestPaperInfo) tap(all, 0, EstimateScoreAnswerActivity.class).getSerializableExtra("parperInfoModel")).getIsDone());
		assertEquals(1, ((TabFastTestPaperInfo) tap(all, 1, EstimateScoreAnswerActivity.class).getSerializableExtra("parperInfoModel")).getIsDone());
		// A paper under way opens its next section to answer, a finished one its first for review.
		Intent going = tap(all, 2, CalendarTopicZhenTiAnswerActivity.class);
		// Paper 1 has only its first section done, so the next one, number "2", opens with
		// PaperStatus 2 for answering.
		assertEquals("2", ((BaseSectionInfo) going.getSerializableExtra("BaseSectionInfo")).getNumber());
		assertEquals(2, going.getIntExtra("PaperStatus", -1));
		Intent finished = tap(all, 3, CalendarTopicZhenTiAnswerActivity.class);
		// The finished paper opens its first section, id 21, with PaperStatus 3 for review.
		assertEquals(21, ((BaseSectionInfo) finished.getSerializableExtra("BaseSectionInfo")).getId());
		assertEquals(3, finished.getIntExtra("PaperStatus", -1));
	}

	@Test
	public void noPracticeYetIsSaid() throws Exception {
		signIn("nohistory", "secret1");
		AllCalendarTabActivity all = history();
		// A new account with nothing submitted shows the no-item view instead of rows.
		assertEquals(View.VISIBLE, all.findViewById(R.id.no_item_id).getVisibility());
		assertEquals("暂无做题历史", ((TextView) all.findViewById(R.id.no_item_id)).getText().toString());
	}
}
