/*
 * Helpers the practice tests share to reach TrainTabActivity's special-practice page and to work
 * KnowledgeTrainAnswerActivity's question pages as a user would. specialPractice() opens the tab
 * and waits for its list. knowledgePoint() and questionType() tap an entry and return the answer
 * screen that next() builds from the intent that was started. The other methods read the current
 * question page through pager() and page(), so they act on whatever page the pager shows when they
 * are called. waitForQuestion() should come first, so that page has loaded before question(),
 * choose(), confirm() or result() use it.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.TrainTabActivity;

/** What the practice tests do on KnowledgeTrainAnswerActivity's question pages, as a user does it. */
public class AnswerPages {

	/** Opens the practice tab on its special-practice page (专项练习) and waits for its lists. */
	public static TrainTabActivity specialPractice() throws Exception {
		// An empty Intent is given, so the activity gets an intent that is not null and has no
		// extras.
		final TrainTabActivity tab = Robolectric.buildActivity(TrainTabActivity.class, new Intent()).setup().get();
		// indicatorViewPager is a static field read only after setup(); item 1 is the tab's second
		// page.
		SatonlineConstant.indicatorViewPager.setCurrentItem(1, false);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list's adapter stays null until the page has its data, which serves as the
				// sign that the page has loaded.
				return ((ListView) tab.findViewById(R.id.questiontype_ListView_id)).getAdapter() != null;
			}
		});
		return tab;
	}

	/** Opens the group of the special-practice page's knowledge tree, taps its point child and returns the answer screen it opens. */
	public static KnowledgeTrainAnswerActivity knowledgePoint(TrainTabActivity tab, int group, int child) {
		ExpandableListView tree = (ExpandableListView) tab.findViewById(R.id.pratice_commen_expandableListView);
		// Expanding the group gives its children list rows, so they can be found and clicked.
		tree.expandGroup(group);
		ShadowLooper.idleMainLooper();
		// Converts the packed group and child position into a flat row index: with group 0
		// expanded, child 2 is flat row 3, after the group row and two other children.
		int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts only the rows on screen, so the first visible position is subtracted;
		// a row scrolled out of view would give null.
		tree.performItemClick(tree.getChildAt(flat - tree.getFirstVisiblePosition()), flat, child);
		return next(tab, KnowledgeTrainAnswerActivity.class);
	}

	/** Taps the question type in row position of the special-practice page and returns the answer screen it opens. */
	public static KnowledgeTrainAnswerActivity questionType(TrainTabActivity tab, int position) {
		ListView types = (ListView) tab.findViewById(R.id.questiontype_ListView_id);
		// The on-screen child at position is used as the row, so position must be among the
		// visible rows; it is passed as both the position and the id.
		types.performItemClick(types.getChildAt(position), position, position);
		return next(tab, KnowledgeTrainAnswerActivity.class);
	}

	/** The pager the activity adds in code (its id there). */
	public static ViewPager pager(KnowledgeTrainAnswerActivity answer) {
		return (ViewPager) answer.findViewById(488213);
	}

	/** The view of the question page shown now. */
	public static View page(KnowledgeTrainAnswerActivity answer) {
		ViewPager pager = pager(answer);
		// The adapter's item for the current position is cast to a Fragment; its view is null
		// until the fragment has created it.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	/** Waits for the screen's question list, then until the shown page has its question; returns its "number/count". */
	public static String waitForQuestion(final KnowledgeTrainAnswerActivity answer) throws Exception {
		// Pending requests finish first, so the list the pager shows has arrived.
		waitForRequests();
		// A one-element array lets the anonymous Callable hand back the number it read.
		final String[] shown = new String[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A pager with no adapter or no pages is not ready yet.
				if (pager(answer).getAdapter() == null || pager(answer).getAdapter().getCount() == 0) {
					return false;
				}
				View page = page(answer);
				// Either of the two counters may carry the number. The first visible one is used,
				// but only once the 确定 button (practice_dotextpage_looking) has text.
				for (int id : new int[] { R.id.practice_numberpage_id, R.id.tag_numberpage_id }) {
					TextView t = (TextView) page.findViewById(id);
					if (t.getVisibility() == View.VISIBLE && text(page, R.id.practice_dotextpage_looking).length() > 0) {
						shown[0] = t.getText().toString();
						return true;
					}
				}
				return false;
			}
		});
		return shown[0];
	}

	/** The question's text: the body of an ungrouped question, or of one under a group's material. */
	public static String question(KnowledgeTrainAnswerActivity answer) {
		View page = page(answer);
		View grouped = page.findViewById(R.id.practice_dotextpage_problem_content);
		return text(page, grouped.getVisibility() == View.VISIBLE ? R.id.practice_dotextpage_problem_content
				: R.id.practice_dotextpage_problem_content_02);
	}

	/** Taps the option in row position of the shown question. */
	public static void choose(KnowledgeTrainAnswerActivity answer, int position) {
		ListView options = (ListView) page(answer).findViewById(R.id.practice_dotextpage_problem_answer_listView);
		// The option's view is built fresh from the adapter rather than found on screen, so
		// options below the visible area can be chosen too.
		options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
	}

	/** Taps 确定 on the shown question. */
	public static void confirm(KnowledgeTrainAnswerActivity answer) {
		page(answer).findViewById(R.id.practice_dotextpage_looking).performClick();
	}

	/** Waits until the shown question shows its result; returns the answer it shows as the student's. */
	public static TextView result(KnowledgeTrainAnswerActivity answer) throws Exception {
		// The view is looked up once, and the wait then watches that same view until it and its
		// parents are shown.
		final TextView yours = (TextView) page(answer).findViewById(R.id.you_right_answer_id);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return yours.isShown();
			}
		});
		return yours;
	}

	/**
	 * Casts the view found by id to TextView, so the id must name a TextView on that view's tree.
	 */
	public static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}
}
