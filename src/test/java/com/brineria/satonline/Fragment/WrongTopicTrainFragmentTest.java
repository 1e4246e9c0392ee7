/*
 * One Robolectric test of wrong-question review across two tabs of PracticeTrainingActivity. It
 * first sees both empty messages. It then makes one wrong knowledge-practice answer through the
 * screen and one wrong paper-section answer directly on the backend, restarts the activity so the
 * review tab reloads, and checks the wrong questions grouped by knowledge point and by paper.
 * Answering the math point right then removes that question from the backend's wrong list, and a
 * further restart shows only the grammar point and no paper section. setUp must run first, because
 * the fragments keep their views in static fields.
 */
package com.brineria.satonline.Fragment;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.activity.AnswerPages.choose;
import static com.brineria.satonline.activity.AnswerPages.confirm;
import static com.brineria.satonline.activity.AnswerPages.question;
import static com.brineria.satonline.activity.AnswerPages.result;
import static com.brineria.satonline.activity.AnswerPages.waitForQuestion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.dravotra.iteach.app.ability.model.ErrorPaperInfo;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.brineria.satonline.control.TrainTabActivity;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.activity.PracticeTrainingActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

import satbackend.Store;

/** Wrong-question review (the 错题练习 tab of 个性练习): wrong questions by knowledge point and by paper section, practised again. */
@RunWith(RobolectricTestRunner.class)
public class WrongTopicTrainFragmentTest {

	@Before
	public void setUp() throws Exception {
		// a new process: the tab pages the classes hold (getInstance) are made anew, not taken from an earlier test's screen
		for (Class<?> page : new Class<?>[] { KnowledgeTrainFragment.class, WrongTopicTrainFragment.class }) {
			// Nulling the static homeView makes getInstance build a new view; otherwise a view
			// tied to the previous test's activity would be reused.
			Field instance = page.getDeclaredField("homeView");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void wrongQuestionsAreListedAndPractisedAgain() throws Exception {
		signIn("wrong", "secret1");
		// Only built and set up; the returned controller is not used again.
		Robolectric.buildActivity(TrainTabActivity.class, new Intent()).setup();
		// the side menu's 个性练习, its second tab: nothing answered wrongly yet
		ActivityController<PracticeTrainingActivity> controller = Robolectric.buildActivity(PracticeTrainingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PracticeTrainingActivity.class)).setup();
		final PracticeTrainingActivity practice = controller.get();
		final ViewPager pager = (ViewPager) practice.findViewById(R.id.pager_id);
		// Selecting page 1 starts the wrong-question tab's load, and the wait needs both empty
		// messages shown.
		pager.setCurrentItem(1);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return practice.findViewById(R.id.errorpracticeview_no_error_msg).isShown() && practice.findViewById(R.id.zhenti_no_error_msg).isShown();
			}
		});

		// meanwhile a grammar question answered wrongly in the first tab's knowledge practice (动词),
		// and a math question wrongly in a past paper's section 3
		pager.setCurrentItem(0);
		KnowledgeTrainAnswerActivity answer = tap(practice, (ExpandableListView) practice.findViewById(R.id.pratice_commen_expandableListView), 2, 0);
		assertEquals("1", answer.getIntent().getStringExtra("currentShiftType"));
		assertEquals("1/1", waitForQuestion(answer));
		// Choosing option 0 is what makes this answer count as wrong.
		choose(answer, 0);
		confirm(answer);
		result(answer);
		leave(answer);
		// Goes directly to the backend: paper 1, section 13, with answers for questions 12 and 13,
		// and submitType 1.
		post(URLString.submitPaperQuestionAnswers, "token", BaseApp.getStoreValue("token"), "submitType", "1", "studentSectionInfo",
				"{\"paperId\":1,\"sectionId\":13,\"paperQuestionAnswerList\":[{\"questionId\":12,\"studentAnswer\":\"A\"},{\"questionId\":13,\"studentAnswer\":\"B\"}]}");
		// back on this screen (its pages made anew), the second tab again
		controller.pause().stop().restart().start().resume();
		pager.setCurrentItem(1);
		final ExpandableListView points = (ExpandableListView) practice.findViewById(R.id.errorpracticeview_expandableListView);
		final ExpandableListView papers = (ExpandableListView) practice.findViewById(R.id.zhengti_error_expandableListView);
		// Both adapters must be set before the groups can be counted.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return points.getExpandableListAdapter() != null && papers.getExpandableListAdapter() != null;
			}
		});
		// by knowledge point: 数学 (数学运算题, 1) and 语法 (动词, 1); by paper: 2014年10月SAT真题, Section3
		assertEquals(2, points.getExpandableListAdapter().getGroupCount());
		assertFalse(practice.findViewById(R.id.errorpracticeview_no_error_msg).isShown());
		assertEquals("2014年10月SAT真题", ((ErrorPaperInfo) papers.getExpandableListAdapter().getGroup(0)).getPaperName());
		assertFalse(practice.findViewById(R.id.zhenti_no_error_msg).isShown());

		// the paper's section: its wrong question again
		answer = tap(practice, papers, 0, 0);
		// currentShiftType differs by entry: 3 for a paper section here, 2 for a wrong-question
		// knowledge point below, and 1 for first-tab knowledge practice above.
		assertEquals("3", answer.getIntent().getStringExtra("currentShiftType"));
		assertEquals("1/1", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("If 3x + 5 = 20"));
		// Backing out without answering closes the screen at once.
		answer.onBackPressed();
		assertTrue(answer.isFinishing());

		// the math point: answered rightly now, the question leaves the wrong questions
		answer = tap(practice, points, 0, 0);
		assertEquals("2", answer.getIntent().getStringExtra("currentShiftType"));
		assertEquals("1/1", waitForQuestion(answer));
		// Option 1 is the right answer here, unlike the option 0 chosen before.
		choose(answer, 1);
		confirm(answer);
		result(answer);
		// The result is checked by reading the backend's store directly rather than through the
		// screen.
		Store store = backend().store();
		Store.Work work = store.work(store.byLoginName(SatonlineConstant.STUDENT_BEAN.getLoginName()));
		// After the math question is answered right, one id remains on the student's wrong list.
		assertEquals("[17]", work.wrong.toString());
		answer.onBackPressed();
		assertTrue(answer.isFinishing());

		// back on the list (its pages made anew), it is fetched again: 语法 alone, and no paper section left
		controller.pause().stop().restart().start().resume();
		pager.setCurrentItem(1);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return practice.findViewById(R.id.zhenti_no_error_msg).isShown()
						&& ((ExpandableListView) practice.findViewById(R.id.errorpracticeview_expandableListView)).getExpandableListAdapter() != null;
			}
		});
		// With no paper section left, the paper list gets no adapter at all, while the knowledge
		// list keeps one with a single group.
		assertNull(((ExpandableListView) practice.findViewById(R.id.zhengti_error_expandableListView)).getExpandableListAdapter());
		ExpandableListView left = (ExpandableListView) practice.findViewById(R.id.errorpracticeview_expandableListView);
		assertEquals(1, left.getExpandableListAdapter().getGroupCount());
		assertEquals("语法知识点", ((KnowledgeConfigBean) left.getExpandableListAdapter().getGroup(0)).getName());
	}

	/** The answer screen's back: it closes once the statistics are recalculated (at once in wrong-question review). */
	private static void leave(final KnowledgeTrainAnswerActivity answer) throws Exception {
		// Polled rather than checked once, since the close only happens after that work ends.
		answer.onBackPressed();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer.isFinishing();
			}
		});
	}

	/**
	 * Expands the group and idles so its children are laid out, then clicks the child's visible
	 * view at its flat position. The tree must be on screen.
	 */
	private static KnowledgeTrainAnswerActivity tap(PracticeTrainingActivity practice, ExpandableListView tree, int group, int child) {
		tree.expandGroup(group);
		ShadowLooper.idleMainLooper();
		int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// flat - getFirstVisiblePosition turns the list position into an index among the attached
		// child views.
		tree.performItemClick(tree.getChildAt(flat - tree.getFirstVisiblePosition()), flat, child);
		return next(practice, KnowledgeTrainAnswerActivity.class);
	}
}
