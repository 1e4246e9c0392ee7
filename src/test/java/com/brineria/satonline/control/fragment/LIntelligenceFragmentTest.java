/*
 * Runs intelligent practice end to end under Robolectric against the test backend. A signed-in
 * student first posts two earlier answers, then opens the first row of the practice tab, answers
 * the first question of the set that opens and leaves it. The intent extras, the question text and
 * the counts read back from the backend's store all follow from those two posts, so the posts must
 * come before the tab is built. After leaving, the test reads the store directly rather than
 * through the app to see what the session recorded.
 */
package com.brineria.satonline.control.fragment;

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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TrainTabActivity;

import satbackend.Store;

/** Intelligent practice (the practice tab's first page): a subject's set as the backend builds it from the student's answers. */
@RunWith(RobolectricTestRunner.class)
public class LIntelligenceFragmentTest {

	@Test
	public void readingSetStartsWithTheWeakestPointAndIsCountedOnLeaving() throws Exception {
		signIn("smart", "secret1");
		// answered before: a definition question rightly, an implied-meaning one wrongly
		String token = BaseApp.getStoreValue("token");
		post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionType", "1", "questionId", "1", "answer", "B", "rightAnswer", "B");
		post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionType", "80", "questionId", "11", "answer", "A", "rightAnswer", "C");

		TrainTabActivity tab = Robolectric.buildActivity(TrainTabActivity.class, new Intent()).setup().get();
		ListView rows = (ListView) tab.findViewById(R.id.find_listview_id);
		// The tab's list is filled by the time setup() returns, so the row count can be checked at
		// once.
		assertEquals(3, rows.getAdapter().getCount());
		// Clicking row 0 starts the answer screen, which next() then returns so its intent can be
		// checked.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		final KnowledgeTrainAnswerActivity answer = next(tab, KnowledgeTrainAnswerActivity.class);
		// These extras tell the answer screen which set to load; they are what the tab derived
		// from the row clicked.
		assertEquals("4", answer.getIntent().getStringExtra("DEMENID"));
		assertEquals("6", answer.getIntent().getStringExtra("currentShiftType"));

		// The label gives position and total: the first of five questions.
		assertEquals("1/5", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("The reference to songs"));
		choose(answer, 2);
		confirm(answer);
		// After confirm the result view shows the right answer's letter, whatever choice was made.
		assertEquals("C", result(answer).getText().toString());

		// Leaving is what records the session, so the store is read only once the activity reports
		// it is finishing.
		answer.onBackPressed();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer.isFinishing();
			}
		});
		Store store = backend().store();
		Store.Work work = store.work(store.byLoginName(SatonlineConstant.STUDENT_BEAN.getLoginName()));
		// Three practice records: the two answers posted before plus the one given in the set.
		assertEquals(3, work.practice.size());
		// Both keys must be in the map, or unboxing the missing value to int throws a
		// NullPointerException.
		assertEquals(3, (int) work.mastery.get("k92"));
		assertEquals(5, (int) work.mastery.get("k20"));
	}
}
