/*
 * Checks the collected-questions screen that the Myself tab opens. The test collects two questions
 * through the backend API, and groupCount then reads each knowledge-point group's count from the
 * adapter. Opening a collected child starts KnowledgeTrainAnswerActivity with the point's extras.
 * Uncollecting there changes the backend set, and after the list page is restarted its group count
 * follows. The list's activity controller is kept, so it can be paused while the question is open
 * and resumed afterwards.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.MyselfTabActivity;

/** Collected questions by knowledge point, from the Myself tab's row; one opened and uncollected. */
@RunWith(RobolectricTestRunner.class)
public class IndividualCollectActivityTest {

	/** The collected count a group row of the list shows. */
	private static String groupCount(ExpandableListView list, int group) {
		// Builds a fresh group view from the adapter (no view to reuse), so it reads the count
		// without the group needing to be on screen.
		return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
				.findViewById(R.id.collect_group_num_id)).getText().toString();
	}

	@Test
	public void collectedQuestionIsOpenedAndUncollected() throws Exception {
		String name = signIn("collect", "secret1");
		// Two math questions collected while practising: 12 (数学运算题) and 13 (代数和函数体).
		post(URLString.COLLECT, "token", BaseApp.getStoreValue("token"), "questionId", "12");
		post(URLString.COLLECT, "token", BaseApp.getStoreValue("token"), "questionId", "13");
		// This is the backend's own set, not a copy, so the later waits see an uncollect without
		// fetching it again.
		final Set<Integer> collected = backend().store().work(backend().store().byLoginName(name)).collected;

		Activity me = Robolectric.buildActivity(MyselfTabActivity.class).setup().get();
		me.findViewById(R.id.myself_layout_collect_id).performClick();
		ShadowLooper.idleMainLooper();
		// Built from the intent the Myself tab started, so the page gets the same extras the app
		// would pass it.
		ActivityController<IndividualCollectActivity> page = Robolectric.buildActivity(IndividualCollectActivity.class,
				shadowOf(me).getNextStartedActivity()).setup();
		IndividualCollectActivity collect = page.get();
		assertEquals(IndividualCollectActivity.class, collect.getClass());
		final ExpandableListView list = (ExpandableListView) collect.findViewById(R.id.pratice_commen_expandableListView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only after the request returns. Group 1 showing "2" means
				// both collects were counted.
				return list.getExpandableListAdapter() != null && groupCount(list, 1).equals("2");
			}
		});
		// Group 0 has nothing collected.
		assertEquals("0", groupCount(list, 0));

		// 数学知识点 opened, its first point tapped.
		list.expandGroup(1);
		ShadowLooper.idleMainLooper();
		// With group 0 collapsed and group 1 expanded, the flat positions are: 0 for group 0, 1
		// for group 1, and 2 for group 1's first child. Position 2 is therefore the first point of
		// group 1.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent answer = shadowOf(collect).getNextStartedActivity();
		assertEquals(KnowledgeTrainAnswerActivity.class.getName(), answer.getComponent().getClassName());
		assertEquals("数学运算题", answer.getStringExtra("NAME"));
		assertEquals("8", answer.getStringExtra("DEMENID"));
		assertEquals("5", answer.getStringExtra("currentShiftType"));

		// Paused and stopped as if left behind the question screen, so it can be restarted later.
		page.pause().stop();
		ActivityController<KnowledgeTrainAnswerActivity> screen = Robolectric.buildActivity(KnowledgeTrainAnswerActivity.class,
				answer).setup();
		final KnowledgeTrainAnswerActivity question = screen.get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the question screen has loaded question 12 before toggling collect,
				// so the toggle acts on that question.
				return question.questionId == 12;
			}
		});
		question.findViewById(R.id.collect_id).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !collected.contains(12);
			}
		});
		// Only the opened question was uncollected. Question 13 stays collected.
		assertTrue(collected.contains(13));

		// Back on the list, the count follows.
		screen.pause().stop().destroy();
		// The restart runs the page's start and resume again. The count changing to "1" shows that
		// the list is fetched again when it comes back.
		page.restart().start().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return groupCount(list, 1).equals("1");
			}
		});
	}
}
