/*
 * One Robolectric test on a 360dp-wide xhdpi screen. It signs in, records one right answer and
 * recalculates statistics through the backend, then opens special practice. It checks the math
 * group's mastery values and how each point's five marks are laid out. It then opens questions
 * from a knowledge point and from a question type, and checks the extras, title, counter and first
 * question text of the answer screen.
 */
package com.brineria.satonline.Fragment;

import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.activity.AnswerPages.knowledgePoint;
import static com.brineria.satonline.activity.AnswerPages.question;
import static com.brineria.satonline.activity.AnswerPages.questionType;
import static com.brineria.satonline.activity.AnswerPages.specialPractice;
import static com.brineria.satonline.activity.AnswerPages.waitForQuestion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TrainTabActivity;

/** Special practice (the practice tab's 专项练习 page, on a 360dp phone): the student's mastery on the knowledge tree, and a point or a question type opening its questions. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeAndQuestionTypeTrainFragmentTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void knowledgePointAndQuestionTypeOpenTheirQuestions() throws Exception {
		signIn("special", "secret1");
		// answered before, and counted: the one question of 数学运算题, rightly
		String token = BaseApp.getStoreValue("token");
		// Sent directly to the backend before the screen opens, so the tree loaded afterwards
		// already reflects this answer.
		post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionType", "82", "questionId", "12", "answer", "B", "rightAnswer", "B");
		post(URLString.reCaculatePractiseStatics, "token", token, "doStatus", "1");

		TrainTabActivity tab = specialPractice();
		ExpandableListView tree = (ExpandableListView) tab.findViewById(R.id.pratice_commen_expandableListView);
		KnowledgeConfigBean math = (KnowledgeConfigBean) tree.getExpandableListAdapter().getGroup(1);
		assertEquals("数学知识点", math.getName());
		// Group 1 of the tree is the math group; its first point reaches 5 after the right answer
		// and its second stays at 0.
		assertEquals(5, math.getKnowledgeConfigBeans().get(0).getMasteryDegree());
		assertEquals(0, math.getKnowledgeConfigBeans().get(1).getMasteryDegree());
		// Each point shows its five mastery marks whole, filled as far as its mastery, under the heading 掌握程度.
		tree.expandGroup(1);
		// Idling lets the expanded children be laid out before positions and widths are read.
		ShadowLooper.idleMainLooper();
		int[] heading = new int[2], marksAt = new int[2];
		TextView mastery = (TextView) tab.findViewById(R.id.textview_mastery_id);
		mastery.getLocationInWindow(heading);
		for (int child = 0; child < 2; child++) {
			// Children are found by flat position minus the first visible position, because
			// getChildAt counts only views on screen.
			View row = tree.getChildAt(tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)) - tree.getFirstVisiblePosition());
			LinearLayout marks = (LinearLayout) row.findViewById(R.id.practice_zhongyao_son_progressBar);
			marks.getLocationInWindow(marksAt);
			// Compares the x where the heading's text begins with the left and right edges of the
			// marks row, both in window coordinates.
			int text = heading[0] + mastery.getTotalPaddingLeft();
			assertTrue(text >= marksAt[0] && text < marksAt[0] + marks.getWidth());
			assertEquals(5, marks.getChildCount());
			for (int i = 0; i < 5; i++) {
				View mark = marks.getChildAt(i);
				// At xhdpi one dp is two pixels, so 32 px is 16dp per mark.
				assertEquals(32, mark.getWidth());
				assertTrue(mark.getRight() <= marks.getWidth());
				// Mastery 5 on the first child fills all five marks with zhongyao; mastery 0 on
				// the second leaves all five as zhaoyaokong.
				assertEquals(i < (child == 0 ? 5 : 0) ? R.drawable.zhongyao : R.drawable.zhaoyaokong,
						Shadows.shadowOf(mark.getBackground()).getCreatedFromResId());
			}
		}

		// Group 1, child 0 is 数学运算题, the point holding the question answered above.
		KnowledgeTrainAnswerActivity answer = knowledgePoint(tab, 1, 0);
		assertEquals("8", answer.getIntent().getStringExtra("DEMENID"));
		assertEquals("1", answer.getIntent().getStringExtra("currentShiftType"));
		assertEquals("数学运算题", title(answer));
		assertEquals("1/1", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("If 3x + 5 = 20"));

		answer = questionType(tab, 0);
		assertEquals("4", answer.getIntent().getStringExtra("currentShiftType"));
		assertEquals("单空题", title(answer));
		assertEquals("1/3", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("Because the evidence was"));
	}

	/**
	 * Reads the title from the action bar's custom view, where the answer screen puts it.
	 */
	private static String title(KnowledgeTrainAnswerActivity answer) {
		return ((TextView) answer.getSupportActionBar().getCustomView().findViewById(R.id.stairmenu_title_text)).getText().toString();
	}
}
