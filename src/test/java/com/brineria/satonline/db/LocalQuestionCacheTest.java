/*
 * Checks that the answer screens' local caches return what was written to them: questions and
 * options through QuestionInfoDBUtil, quick-estimate answers through EstimateScoreDBUtil. A fresh
 * database is set up before each test, because the helper kept in a static field would otherwise
 * carry over from an earlier test. Duplicate inserts and changed answers are checked to leave a
 * single row each.
 */
package com.brineria.satonline.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravotra.iteach.app.ability.model.Question;
import com.dravotra.iteach.app.ability.model.TitleOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.activity.BaseApp;

/** The answer screens' local caches: rows written through BaseApp's ORM are read by the raw SQL on DBHelper's tables. */
@RunWith(RobolectricTestRunner.class)
public class LocalQuestionCacheTest {

	/**
	 * The activity only serves as the Context that the cache utilities are built with.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Each test is a new process with new files, but DBHelper's one helper a process stays in its static field from an earlier test. */
	@Before
	public void newProcess() throws Exception {
		AppTestSupport.freshDatabase();
	}

	@Test
	public void cachedQuestionsOptionsAndAnswersReadBackThroughTheSql() {
		// The manifest's Application has started with its SDK calls and opened sat_app.db through the ORM.
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
		// A non-null BaseApp.db shows the Application's start-up ran before the test body.
		assertTrue(BaseApp.db != null);
		QuestionInfoDBUtil cache = new QuestionInfoDBUtil(activity);
		Question q = new Question();
		q.setQuestionId("41");
		q.setCategory("3");
		q.setBody("<p>Which choice?</p>");
		q.setCorrectanswer("B");
		q.setFlag(1);
		cache.insertQuestionInfoData(q);
		// The same question is inserted twice on purpose: the count below must still be 1.
		cache.insertQuestionInfoData(q);
		TitleOption option = new TitleOption();
		option.setAnswer("B");
		option.setOption("<p>the second</p>");
		// Options take the question id as the number 41, while questions are read back with the
		// string "41"; both must address the same question.
		cache.insertOptionData(41, option);

		assertTrue(cache.isExistModelByQuestionId(41));
		assertTrue(cache.getOptionCount(41, "B"));
		// A second QuestionInfoDBUtil sees the same row, so the data sits in the shared database
		// and not in the utility instance.
		assertEquals(1, new QuestionInfoDBUtil(activity).getQuestionCount("41"));
		cache.updateQuestionAnser(41, "C");
		Question read = cache.getModelByQuestionId("41");
		assertEquals("C", read.getCorrectanswer());
		// updateQuestionAnser changed only the correct answer; the flag set before the insert is
		// still 1.
		assertEquals(1, read.getFlag());
		assertEquals("<p>the second</p>", cache.getTitleOptionByQuestionId("41").get(0).getOption());

		// A changed quick-estimate answer replaces the saved one (written through the ORM, read by SQL).
		// DBHelper is one helper a process, so this shares the test above's database.
		EstimateScoreDBUtil answers = new EstimateScoreDBUtil(activity);
		answers.insertStudentAnswerDataForGufen(5, 41, "tk", "A", 1, "B");
		// The same question, type and key again with answer "C" replaces "A": one row remains and
		// it holds "C".
		answers.insertStudentAnswerDataForGufen(5, 41, "tk", "C", 1, "B");

		assertEquals("C", answers.getStudentAnswerForGufen("41", "tk", "5"));
		assertEquals(1, answers.getStuAnswerCount("tk", "5"));
	}
}
