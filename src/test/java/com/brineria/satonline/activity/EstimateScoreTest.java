/*
 * Exercises the quick-estimate page of the practice tab against the backend, with a student signed
 * in before each test. Helpers open the tab on its third page and read rows from its two lists,
 * to-do and finished. Further helpers start the answer screen, wait until its pager holds every
 * question, and turn to a page once its question has loaded. Answers are checked in two places:
 * the local table, read back through EstimateScoreDBUtil, and the sheet the backend store keeps
 * for the student. That sheet's status is 2 after a submit and 1 after leaving part-done. The
 * flows cover submitting with gaps, leaving a fully answered paper, and leaving part-done and then
 * resuming from the server's copy.
 */
package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TrainTabActivity;
import com.brineria.satonline.db.EstimateScoreDBUtil;
import com.dravotra.iteach.app.ability.model.SubmitFastStuQuestionAnswer;

import satbackend.Store;

/**
 * Quick estimate (快速估分), the practice tab's third page: a test answered question by question,
 * submitted, reported and reviewed. Test 1 holds questions 1, 2, 4, 5 (reading), 12, 13, 14
 * (maths; 14 a grid-in) and 17, 18 (writing); question 1's answer is B.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateScoreTest {

	private String name;
	private Store store;

	@Before
	public void setUp() throws Exception {
		// signIn returns the login name, which is later used to find this student's work in the
		// backend store.
		name = signIn("fast", "secret1");
		store = backend().store();
	}

	/** The practice tab opened on its quick-estimate page, once both lists are filled. */
	private static TrainTabActivity estimates() throws Exception {
		final TrainTabActivity tab = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		// Page index 2 is the third page. Passing false skips the scroll animation so the switch
		// takes effect at once.
		SatonlineConstant.indicatorViewPager.setCurrentItem(2, false);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView todo = (ListView) tab.findViewById(R.id.esimatescore_listView_onfinish);
				return todo != null && todo.getAdapter() != null;
			}
		});
		return tab;
	}

	/** A row of one of the quick-estimate page's lists (the past-exams page beside it has a list of the same id). */
	private static View row(Activity tab, int list, int position) {
		// The search starts from the parent of the finished-list caption, because the neighbouring
		// page has a list with the same id and a search of the whole activity could find that one
		// instead.
		ListView view = (ListView) ((View) tab.findViewById(R.id.textview_finish_id).getParent()).findViewById(list);
		// Passing a null convertView makes the adapter build a fresh row. Rows can therefore be
		// read whether or not they are on screen.
		return view.getAdapter().getView(position, null, view);
	}

	/** The answer screen started from the list, past its first-use prompt, with its pages. */
	private static EstimateScoreAnswerActivity answering(Activity from, final int pages) throws Exception {
		EstimateScoreAnswerActivity answer = next(from, EstimateScoreAnswerActivity.class);
		// Clicked only when shown, so a run where the prompt stays hidden goes straight on.
		if (answer.findViewById(495907).getVisibility() == View.VISIBLE) {
			answer.findViewById(495907).performClick();
		}
		waitForRequests();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// pager is static on the answer activity, and its page count must equal the
				// paper's question count, for example 9 for test 1.
				return EstimateScoreAnswerActivity.pager.getAdapter().getCount() == pages;
			}
		});
		return answer;
	}

	/** The view of a question page once its question shows (a passage's question in a view of its own). */
	private static View page(int position) throws Exception {
		EstimateScoreAnswerActivity.pager.setCurrentItem(position, false);
		// instantiateItem hands back the fragment for that position, so its view can be polled
		// until the question text arrives.
		final Fragment f = (Fragment) EstimateScoreAnswerActivity.pager.getAdapter().instantiateItem(EstimateScoreAnswerActivity.pager, position);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A passage question shows the second content view; other questions fill the main
				// text view. Either one means the page has loaded.
				return f.getView() != null && (f.getView().findViewById(R.id.practice_dotextpage_problem_content_02).getVisibility() == View.VISIBLE
						|| ((TextView) f.getView().findViewById(R.id.practice_dotextpage_problem_content)).length() > 0);
			}
		});
		return f.getView();
	}

	private static void choose(View page, int option) {
		ListView options = (ListView) page.findViewById(R.id.practice_dotextpage_problem_answer_listView);
		// Every choice question offers five options.
		assertEquals(5, options.getAdapter().getCount());
		// The position is also passed as the row id. Option 1 is the second option, recorded as B,
		// and option 2 is recorded as C.
		options.performItemClick(null, option, option);
	}

	private static String answers(String paperId) {
		StringBuilder b = new StringBuilder();
		// A bare activity serves only as the context for the database helper. The pairs come out
		// as "questionId=answer" separated by spaces, for example "1=B 14=.375".
		for (SubmitFastStuQuestionAnswer a : new EstimateScoreDBUtil(Robolectric.buildActivity(Activity.class).get())
				.getStuQuestionAnswerList(BaseApp.getStoreValue("token"), paperId)) {
			b.append(a.getQuestionId()).append('=').append(a.getStuAnswer()).append(' ');
		}
		return b.toString().trim();
	}

	private static void confirm(String message) {
		// Runs pending main-thread work so the dialog is showing before its message is read and
		// its positive button pressed.
		ShadowLooper.idleMainLooper();
		assertEquals(message, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void waitFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	private static String loaded(Activity activity, int webView) {
		// The shadow records the last URL given to the WebView; nothing is fetched.
		return Shadows.shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void quickTestIsAnsweredSubmittedReportedAndReviewed() throws Exception {
		TrainTabActivity tab = estimates();
		assertEquals("SAT快速估分（一）", ((TextView) row(tab, R.id.esimatescore_listView_onfinish, 0).findViewById(R.id.esimate_son_title)).getText().toString());
		assertEquals("快快做题", ((TextView) row(tab, R.id.esimatescore_listView_onfinish, 0).findViewById(R.id.esimate_son_suo)).getText().toString());
		// The third row is a paper that is not open yet.
		assertEquals("即将开放", ((TextView) row(tab, R.id.esimatescore_listView_onfinish, 2).findViewById(R.id.esimate_son_suo)).getText().toString());
		// With nothing finished, the finished list shows a single placeholder row.
		assertEquals("您没有已完成的试卷，加油!", ((TextView) row(tab, R.id.esimatescore_listView_finish, 0).findViewById(R.id.esimate_son_smalltitle1)).getText().toString());

		row(tab, R.id.esimatescore_listView_onfinish, 0).findViewById(R.id.esimate_son_relativeLayout).performClick();
		// Nine pages, one for each question of test 1.
		EstimateScoreAnswerActivity answer = answering(tab, 9);
		// A choice is kept as it is picked; a grid-in once "确定" is pressed.
		choose(page(0), 1);
		// Page 6 is the seventh question in 1, 2, 4, 5, 12, 13, 14, i.e. the grid-in, question 14.
		View gridIn = page(6);
		((EditText) gridIn.findViewById(R.id.practice_dotextpage_linearLayout01_editText)).setText(".375");
		gridIn.findViewById(R.id.practice_dotextpage_looking).performClick();
		assertEquals("已确定", ShadowToast.getTextOfLatestToast());
		// Only the two answered questions are in the local table; the grid-in was stored only when
		// its confirm button was pressed.
		assertEquals("1=B 14=.375", answers("1"));

		answer.findViewById(R.id.submit_paper_id).performClick();
		// Seven of the nine questions are blank, so submitting asks for confirmation.
		confirm("您还有未做完的题目,确定提交?");
		waitFinishing(answer);
		Store.Sheet sheet = store.work(store.byLoginName(name)).tests.get(1);
		// Status 2 after the submit, with exactly the two answers given.
		assertEquals(2, sheet.status);
		assertEquals("{1=B, 14=.375}", sheet.answers.toString());

		// Finished: its report (reading 1/4, maths 1/3, writing 0/2), its author and its review.
		tab = estimates();
		View done = row(tab, R.id.esimatescore_listView_finish, 0);
		assertEquals("SAT快速估分（一）", ((TextView) done.findViewById(R.id.esimate_son_smalltitle1)).getText().toString());
		done.findViewById(R.id.esimate_son_daxue1).performClick();
		String report = loaded(next(tab, EstimateScoreReportActity.class), R.id.webView_report);
		// The report URL carries type 2, the signed-in student's id and paper 1.
		assertEquals(URLString.SATONLINE_URI + "/app/newReport?type=2&studentId=" + SatonlineConstant.STUDENT_BEAN.getId() + "&testPaperId=1", report);
		// The WebView fetches nothing, so the report page is fetched from the backend here.
		String page = post(report);
		// The report counts 2 of the 9 questions as done.
		assertTrue(page, page.contains("总分：950") && page.contains("完成2/9题"));

		done.findViewById(R.id.esimate_son_head).performClick();
		EstimateTitleDetialsActivity author = next(tab, EstimateTitleDetialsActivity.class);
		assertEquals("王老师", ((TextView) author.findViewById(R.id.stairmenu_title_text)).getText().toString());
		assertTrue(post(loaded(author, R.id.webView_report_chutiren)).contains("SAT阅读与写作主讲"));

		done.findViewById(R.id.esimate_son_smalltitle1).performClick();
		EstimateScoreAnswerActivity review = answering(tab, 9);
		// In review the submit button is hidden and the collect button shown.
		assertEquals(View.GONE, review.findViewById(R.id.submit_paper_id).getVisibility());
		assertEquals(View.VISIBLE, review.findViewById(R.id.collect_id).getVisibility());
		View first = page(0);
		// Question 1 shows its right answer, B.
		assertEquals("B", ((TextView) first.findViewById(R.id.you_right_answer_id)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.practice_dotextpage_relativaLayout02).getVisibility());

		// A comment the server refuses (blank once trimmed) says why and is not listed as added.
		int comments = store.comments.size();
		((EditText) first.findViewById(R.id.practice_dotextpage_relativeLayout03_editText)).setText("   ");
		first.findViewById(R.id.practice_dotextpage_add_comment).performClick();
		waitFor(review, null);
		assertEquals("参数错误：缺少content", ShadowToast.getTextOfLatestToast());
		assertEquals(comments, store.comments.size());
		// The text field keeps what was typed after a refusal.
		assertEquals("   ", ((EditText) first.findViewById(R.id.practice_dotextpage_relativeLayout03_editText)).getText().toString());
	}

	@Test
	public void leavingWithEveryQuestionAnsweredSubmitsThePaper() throws Exception {
		TrainTabActivity tab = estimates();
		// Row 1 is paper 2, which has eight questions.
		row(tab, R.id.esimatescore_listView_onfinish, 1).findViewById(R.id.esimate_son_relativeLayout).performClick();
		EstimateScoreAnswerActivity answer = answering(tab, 8);
		for (int i = 0; i < 8; i++) {
			if (i == 5) {// question 16, a grid-in
				View gridIn = page(i);
				((EditText) gridIn.findViewById(R.id.practice_dotextpage_linearLayout01_editText)).setText("7");
				gridIn.findViewById(R.id.practice_dotextpage_looking).performClick();
			} else {
				choose(page(i), 1);
			}
		}
		// Reset first, so that a null latest dialog afterwards proves the back press showed none.
		ShadowAlertDialog.reset();
		answer.onBackPressed();
		waitFinishing(answer);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		// With all eight questions answered, leaving submits the paper: status 2 and eight
		// answers.
		Store.Sheet sheet = store.work(store.byLoginName(name)).tests.get(2);
		assertEquals(2, sheet.status);
		assertEquals(8, sheet.answers.size());
	}

	@Test
	public void leavingUnfinishedKeepsTheAnswersAndResumesAtTheFirstUnanswered() throws Exception {
		TrainTabActivity tab = estimates();
		row(tab, R.id.esimatescore_listView_onfinish, 1).findViewById(R.id.esimate_son_relativeLayout).performClick();
		EstimateScoreAnswerActivity answer = answering(tab, 8);
		// Option 2 on page 0 records C for question 3, the paper's first question.
		choose(page(0), 2);
		answer.onBackPressed();
		// Seven questions are still blank, so leaving asks for confirmation.
		confirm("您确定退出还有未做完的题目?");
		waitFinishing(answer);
		Store.Sheet sheet = store.work(store.byLoginName(name)).tests.get(2);
		// Leaving part-done saves the paper with status 1 and keeps the single answer.
		assertEquals(1, sheet.status);
		assertEquals("{3=C}", sheet.answers.toString());

		// The saved answers come back from the server (the local table emptied meanwhile).
		new EstimateScoreDBUtil(tab).delStudentAnswerForGeXing(BaseApp.getStoreValue("token"), "2");
		tab = estimates();
		View saved = row(tab, R.id.esimatescore_listView_onfinish, 1);
		// The to-do row shows progress as answered over total.
		assertEquals("完成度：1/8", ((TextView) saved.findViewById(R.id.esimate_son_suo)).getText().toString());
		saved.findViewById(R.id.esimate_son_relativeLayout).performClick();
		answering(tab, 8);
		// The screen resumes at page 1, the first unanswered question, because page 0 is answered.
		assertEquals(1, EstimateScoreAnswerActivity.pager.getCurrentItem());
		// The local table has been refilled from the server's copy.
		assertEquals("3=C", answers("2"));
	}
}
