/*
 * Exercises the practice answer screen through the AnswerPages helpers: a question group is
 * opened, answers are chosen or typed and confirmed, and the marking is checked both on screen and
 * in the backend's Store.Work for the signed-in student. One test renders the passage and question
 * text into bitmaps to prove they draw. The last test walks through the action bar's collect,
 * comment and scratch-pad icons. The order of steps matters throughout: the result and comment
 * views appear only after confirm, and the shared action-bar icons act on whichever page the pager
 * shows.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.activity.AnswerPages.choose;
import static com.brineria.satonline.activity.AnswerPages.confirm;
import static com.brineria.satonline.activity.AnswerPages.knowledgePoint;
import static com.brineria.satonline.activity.AnswerPages.page;
import static com.brineria.satonline.activity.AnswerPages.pager;
import static com.brineria.satonline.activity.AnswerPages.question;
import static com.brineria.satonline.activity.AnswerPages.questionType;
import static com.brineria.satonline.activity.AnswerPages.result;
import static com.brineria.satonline.activity.AnswerPages.specialPractice;
import static com.brineria.satonline.activity.AnswerPages.text;
import static com.brineria.satonline.activity.AnswerPages.waitForQuestion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.sketch.view.SketchPadView;

import satbackend.Store;

/** Answering practice questions: options shown, an answer marked and submitted, collected, discussed, the scratch pad. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTrainAnswerActivityTest {

	@Test
	public void answersAreMarkedSubmittedAndCountedInTheStatistics() throws Exception {
		signIn("answer", "secret1");
		// 长阅读: three questions on one passage
		final KnowledgeTrainAnswerActivity answer = questionType(specialPractice(), 1);
		// waitForQuestion gives the position label as current/total, so "1/3" means this group has
		// three questions.
		assertEquals("1/3", waitForQuestion(answer));
		View page = page(answer);
		assertTrue(text(page, R.id.practice_dotextpage_material_content).startsWith("Margaret had lived"));
		assertTrue(question(answer).startsWith("Margaret's response to her nephew"));
		ListView options = (ListView) page.findViewById(R.id.practice_dotextpage_problem_answer_listView);
		assertEquals(5, options.getAdapter().getCount());

		// Confirming with nothing chosen only raises the prompt toast; an answer is marked only
		// when choose comes before confirm.
		confirm(answer);
		assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
		choose(answer, 0);
		confirm(answer);
		// Option 0 shows as "A" and is coloured red, because the correct answer shown below it is
		// B.
		TextView yours = result(answer);
		assertEquals("A", yours.getText().toString());
		assertEquals(color(answer, R.color.red), yours.getCurrentTextColor());
		assertEquals("B", text(page, R.id.correct_answer_id));
		// The submission is already in the backend at this point: one practice record, and
		// question 6 is in the wrong set.
		Store.Work work = work();
		assertEquals(1, work.practice.size());
		assertTrue(work.wrong.contains(6));

		// the next question, answered rightly
		pager(answer).setCurrentItem(1);
		// Idling lets the pager's page change settle before the next question is read.
		ShadowLooper.idleMainLooper();
		assertEquals("2/3", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("According to the passage, how long"));
		choose(answer, 3);
		confirm(answer);
		yours = result(answer);
		assertEquals("D", yours.getText().toString());
		assertEquals(color(answer, R.color.green), yours.getCurrentTextColor());
		// The same Work reference now holds two records, so the store updates this object in place
		// rather than handing out copies.
		assertEquals(2, work.practice.size());
		// A right answer adds nothing to the wrong set, so it still holds only 6.
		assertEquals("[6]", work.wrong.toString());

		// leaving recalculates the statistics (one of two right in this question type), then closes
		answer.onBackPressed();
		// Pressing back recalculates the statistics before the activity finishes, so the mastery
		// values are read only once it is finishing.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer.isFinishing();
			}
		});
		assertEquals(3, (int) work.mastery.get("t6"));
		assertEquals(5, (int) work.mastery.get("k26"));
		assertEquals(0, (int) work.mastery.get("k32"));
	}

	@Test
	public void typedAnswerIsRightWhenItIsOneOfTheAcceptedAnswers() throws Exception {
		signIn("typed", "secret1");
		// 数学 / 数据、统计、概率: two typed answers, the first accepting 3/8, .375 or 0.375
		KnowledgeTrainAnswerActivity answer = knowledgePoint(specialPractice(), 1, 2);
		assertEquals("1/2", waitForQuestion(answer));
		assertTrue(question(answer).startsWith("A bag contains 3 red marbles"));
		EditText typed = (EditText) page(answer).findViewById(R.id.practice_dotextpage_linearLayout01_editText);
		confirm(answer);
		assertEquals("请填写答案", ShadowToast.getTextOfLatestToast());
		// ".375" is one of the accepted forms, and the result shows the text exactly as it was
		// typed.
		typed.setText(".375");
		confirm(answer);
		TextView yours = result(answer);
		assertEquals(".375", yours.getText().toString());
		assertEquals(color(answer, R.color.green), yours.getCurrentTextColor());

		pager(answer).setCurrentItem(1);
		assertEquals("2/2", waitForQuestion(answer));
		((EditText) page(answer).findViewById(R.id.practice_dotextpage_linearLayout01_editText)).setText("6");
		confirm(answer);
		yours = result(answer);
		assertEquals(color(answer, R.color.red), yours.getCurrentTextColor());
		// The typed "6" is marked wrong against 7, and the wrong set holds only 16, so the first,
		// right answer left no entry.
		assertEquals("7", text(page(answer), R.id.correct_answer_id));
		assertEquals("[16]", work().wrong.toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void passageAndQuestionOfAGroupDrawThemselves() throws Exception {
		signIn("drawn", "secret1");
		KnowledgeTrainAnswerActivity answer = questionType(specialPractice(), 1);
		assertEquals("1/3", waitForQuestion(answer));
		// Idling lets layout run; createBitmap throws on a zero width or height.
		ShadowLooper.idleMainLooper();
		// each on a canvas of its own, as a view records its drawing with hardware rendering
		for (int id : new int[] { R.id.practice_dotextpage_material_content, R.id.practice_dotextpage_problem_content }) {
			View text = page(answer).findViewById(id);
			Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
			text.draw(new Canvas(drawn));
			int inked = 0;
			for (int x = 0; x < drawn.getWidth(); x++) {
				for (int y = 0; y < drawn.getHeight(); y++) {
					// The bitmap starts fully transparent, so any pixel with alpha counts as drawn
					// ink.
					inked += Color.alpha(drawn.getPixel(x, y)) > 0 ? 1 : 0;
				}
			}
			assertTrue(inked > 100);
		}
	}

	@Test
	public void questionIsCollectedDiscussedAndSketched() throws Exception {
		signIn("collect", "secret1");
		// A comment is posted on question 7 before the screen opens, so that question's discussion
		// starts with one entry.
		post(URLString.ADDCOMMENT, "token", BaseApp.getStoreValue("token"), "questionId", "7", "content", "看第二段", "commentTime", "1");
		final KnowledgeTrainAnswerActivity answer = questionType(specialPractice(), 1);
		assertEquals("1/3", waitForQuestion(answer));
		// The collect icon sits in the one custom action-bar view shared by all pages, so the
		// question it acts on depends on the current page.
		View bar = answer.getSupportActionBar().getCustomView();
		ImageView collect = (ImageView) bar.findViewById(R.id.collect_id);

		// the next question collected, then back on the first one the icon acts on that one
		pager(answer).setCurrentItem(1);
		assertEquals("2/3", waitForQuestion(answer));
		collect.performClick();
		// waitFor is called with no screen expected, so it only waits for the request to finish
		// before the toast is read.
		waitFor(answer, null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Paging to the end and back to the first page checks that the icon is rebound to question
		// 6, not left on 7.
		pager(answer).setCurrentItem(2);
		pager(answer).setCurrentItem(1);
		pager(answer).setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		collect.performClick();
		waitFor(answer, null);
		// Collection order is [7, 6]: question 7 was collected on the second page first, then 6.
		assertEquals("[7, 6]", work().collected.toString());
		// A second tap on an already collected question removes it from the collection.
		collect.performClick();
		waitFor(answer, null);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("[7]", work().collected.toString());

		// the discussion: the comments of the question show with its result, and a new one is added
		pager(answer).setCurrentItem(1);
		// The comment list is shown only after the answer is confirmed, which is why the wait
		// follows confirm.
		choose(answer, 3);
		confirm(answer);
		final ListView comments = (ListView) page(answer).findViewById(R.id.practice_dotextpage_comment_listView);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.isShown();
			}
		});
		// One entry: the comment posted at the start of the test.
		assertEquals(1, comments.getAdapter().getCount());
		((EditText) page(answer).findViewById(R.id.practice_dotextpage_relativeLayout03_editText)).setText("答案是D");
		page(answer).findViewById(R.id.practice_dotextpage_add_comment).performClick();
		waitFor(answer, null);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals("答案是D", backend().store().comments.get(backend().store().comments.size() - 1).content);
		bar.findViewById(R.id.comment_id).performClick();
		Intent discussion = Shadows.shadowOf(answer).getNextStartedActivity();
		assertEquals(CommentInfoActivity.class.getName(), discussion.getComponent().getClassName());
		assertEquals(7, discussion.getIntExtra("questionId", 0));
		// The captured intent is used to build the screen directly, since Robolectric does not
		// launch started activities.
		final ListView discussed = (ListView) Robolectric.buildActivity(CommentInfoActivity.class, discussion).setup().get()
				.findViewById(R.id.comment_contact_listview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list has a header, so its adapter is a HeaderViewListAdapter; the wrapped
				// adapter's count leaves the header out and should be 2 comments.
				return ((HeaderViewListAdapter) discussed.getAdapter()).getWrappedAdapter().getCount() == 2;
			}
		});

		// the scratch pad: drawn on, the stroke undone, drawn again and cleared, closed
		bar.findViewById(R.id.sketchbook_id).performClick();
		Dialog sketch = ShadowDialog.getLatestDialog();
		assertTrue(sketch.isShowing());
		SketchPadView pad = (SketchPadView) sketch.findViewById(R.id.sketchPad_view_id);
		stroke(pad);
		assertTrue(pad.canUndo());
		sketch.findViewById(R.id.undo_sketchbook_id).performClick();
		assertFalse(pad.canUndo());
		// After the only stroke is undone, undo is disabled and redo enabled.
		assertFalse(sketch.findViewById(R.id.undo_sketchbook_id).isEnabled());
		assertTrue(sketch.findViewById(R.id.redo_sketchbook_id).isEnabled());
		stroke(pad);
		// Clearing the pad empties both the undo and the redo history.
		sketch.findViewById(R.id.del_sketchbook_id).performClick();
		assertFalse(pad.canUndo());
		assertFalse(pad.canRedo());
		// The close control reacts to a touch-down event, not to performClick.
		sketch.findViewById(R.id.close_sketchbook_id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(sketch.isShowing());
	}

	/**
	 * A down, move and up sequence makes exactly one stroke, which is what canUndo tracks.
	 */
	private static void stroke(View pad) {
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 40, 0));
	}

	private static Store.Work work() throws Exception {
		Store store = backend().store();
		// Looks up the Work of the student the app is signed in as, matched by login name.
		return store.work(store.byLoginName(SatonlineConstant.STUDENT_BEAN.getLoginName()));
	}

	private static int color(Activity a, int id) {
		return a.getResources().getColor(id);
	}
}
