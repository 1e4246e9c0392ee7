/*
 * Drives the question discussion screen against the backend. Each test seeds comments through the
 * same add-comment request the app sends, signs in, opens the screen for one question and waits
 * for the list to fill before acting on it. Expected row counts come from the backend store and
 * are capped at ten per page, so the checks hold however many comments already exist. The tests
 * cover adding a comment and the empty-input toast, the order after pull-to-refresh, and paging
 * older comments below one's own new comment.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.CommunityTestSupport.loadMore;
import static com.brineria.satonline.CommunityTestSupport.pullToRefresh;
import static com.brineria.satonline.CommunityTestSupport.rows;
import static com.brineria.satonline.CommunityTestSupport.showsRows;
import static com.brineria.satonline.CommunityTestSupport.student;
import static com.brineria.satonline.CommunityTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

import satbackend.Bank;
import satbackend.Store;

/** A question's discussion (评论列表), opened from an answer screen: its comments, adding one, and refreshing. */
@RunWith(RobolectricTestRunner.class)
public class CommentInfoActivityTest {

	@Test
	public void commentsAreListedAndOneIsAdded() throws Exception {
		Store store = backend().store();
		List<Bank.Question> questions = store.bank.questions;
		// Each test takes a different question from the end of the bank (last, second-last,
		// third-last), which keeps each test's comments on its own question.
		int questionId = questions.get(questions.size() - 1).id;
		comment(student("peer"), questionId, "注意第二段的转折");
		signIn("discuss", "secret1");
		CommentInfoActivity discussion = open(questionId);
		ListView list = (ListView) discussion.findViewById(R.id.comment_contact_listview);
		// The first page shows at most ten rows. With 3 stored comments this waits for 3 rows;
		// with 14 it waits for 10.
		waitUntil(showsRows(list, Math.min(10, count(store, questionId))));
		// Newest comments come first, so the comment the peer has just posted is row 0.
		assertTrue(texts(rows(list).get(0)).contains("注意第二段的转折"));

		discussion.findViewById(R.id.add_dis_id).performClick();
		assertEquals(View.VISIBLE, discussion.findViewById(R.id.linerlayout_common_id).getVisibility());
		// An empty comment is not sent.
		discussion.findViewById(R.id.comment_add_button_id).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		// The row count is taken before sending, so the check after sending is relative to
		// whatever the first page held.
		int before = rows(list).size();
		((EditText) discussion.findViewById(R.id.comment_content_editText_id)).setText("同意，but是关键词");
		discussion.findViewById(R.id.comment_add_button_id).performClick();
		waitFor(discussion, null);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Exactly one row more means only the new comment was added to the list.
		assertEquals(before + 1, rows(list).size());
		String row = texts(rows(list).get(0));
		// A row's texts are joined with '|', so the signed-in user's name is followed by the
		// content and a further separator.
		assertTrue(row, row.contains(SatonlineConstant.STUDENT_BEAN.getUserName() + "|同意，but是关键词|"));
		// The row starts with the comment time as a four-digit year, two-digit month and day, then
		// hour and minute, followed by '|'.
		assertTrue(row, row.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\|.*"));
		// The comment just sent is the last one stored by the backend. It must carry this
		// question's id and the signed-in student's id.
		Store.Comment mine = store.comments.get(store.comments.size() - 1);
		assertEquals("同意，but是关键词", mine.content);
		assertEquals(questionId, mine.questionId);
		assertEquals((int) SatonlineConstant.STUDENT_BEAN.getId(), mine.studentId);
	}

	@Test
	public void refreshShowsTheNewestCommentsEachOnce() throws Exception {
		Store store = backend().store();
		int questionId = store.bank.questions.get(store.bank.questions.size() - 2).id;
		String peer = student("peer");
		comment(peer, questionId, "先看选项");
		signIn("discuss", "secret1");
		CommentInfoActivity discussion = open(questionId);
		ListView list = (ListView) discussion.findViewById(R.id.comment_contact_listview);
		waitUntil(showsRows(list, Math.min(10, count(store, questionId))));

		discussion.findViewById(R.id.add_dis_id).performClick();
		((EditText) discussion.findViewById(R.id.comment_content_editText_id)).setText("排除法更快");
		discussion.findViewById(R.id.comment_add_button_id).performClick();
		waitFor(discussion, null);
		// This comment goes straight to the backend, so the open screen cannot show it until it is
		// refreshed.
		comment(peer, questionId, "两种都试试");

		// After the refresh the order is newest first: the peer's latest comment, one's own, then
		// the peer's first. Consecutive rows 0 to 2 also show that one's own comment appears only
		// once.
		pullToRefresh(list);
		waitUntil(showsRows(list, Math.min(10, count(store, questionId))));
		assertTrue(texts(rows(list).get(0)).contains("两种都试试"));
		assertTrue(texts(rows(list).get(1)).contains("排除法更快"));
		assertTrue(texts(rows(list).get(2)).contains("先看选项"));
	}

	@Test
	public void olderCommentsLoadBelowOnesOwnNewComment() throws Exception {
		Store store = backend().store();
		int questionId = store.bank.questions.get(store.bank.questions.size() - 3).id;
		String peer = student("peer");
		// Comments are added until the question has more than ten and the count is one over a
		// multiple of ten. Starting from 0 this stops at 11, and starting from 12 it stops at 21,
		// so the last page holds a single older comment.
		for (int i = 1; count(store, questionId) <= 10 || count(store, questionId) % 10 != 1; i++) {
			comment(peer, questionId, "看法" + i);
		}
		// n is taken before one's own comment is sent. The leading "1 +" in the row counts below
		// stands for that comment.
		int n = count(store, questionId);
		signIn("discuss", "secret1");
		CommentInfoActivity discussion = open(questionId);
		ListView list = (ListView) discussion.findViewById(R.id.comment_contact_listview);
		waitUntil(showsRows(list, 10));
		discussion.findViewById(R.id.add_dis_id).performClick();
		((EditText) discussion.findViewById(R.id.comment_content_editText_id)).setText("我的看法");
		discussion.findViewById(R.id.comment_add_button_id).performClick();
		// One's own comment is added to the ten rows already shown, making 11.
		waitUntil(showsRows(list, 11));

		// Each load brings up to ten more stored comments. For n = 11, shown starts at 10, one
		// load expects 1 + 11 = 12 rows, and shown becomes 11, which ends the loop.
		for (int shown = 10; shown < n; shown = Math.min(shown + 10, n)) {
			loadMore(list);
			waitUntil(showsRows(list, 1 + Math.min(shown + 10, n)));
		}
		// After every page has loaded, one's own comment still heads the list and has not been
		// pushed below the older ones.
		assertTrue(texts(rows(list).get(0)).contains("|我的看法|"));
	}

	/** Opens the discussion as the answer screens' comment button does. */
	private static CommentInfoActivity open(int questionId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentInfoActivity.class);
		Bundle bundle = new Bundle();
		// discussNum is always passed as 0 here; the screen is expected to fill its count from the
		// list it loads.
		bundle.putInt("questionId", questionId);
		bundle.putInt("discussNum", 0);
		intent.putExtras(bundle);
		// setup() takes the activity through create, start and resume, so its views and first load
		// have begun when it is returned.
		return Robolectric.buildActivity(CommentInfoActivity.class, intent).setup().get();
	}

	/** Comments on a question as the answer screens do, for the student of token. */
	private static void comment(String token, int questionId, String content) throws Exception {
		// The token picks the commenting student; commentTime is the current time in milliseconds,
		// sent as text.
		post(URLString.ADDCOMMENT, "questionId", "" + questionId, "token", token, "content", content, "commentTime",
				"" + System.currentTimeMillis());
	}

	/**
	 * Counts every stored comment on the question, whoever wrote it.
	 */
	private static int count(Store store, int questionId) {
		int n = 0;
		for (Store.Comment c : store.comments) {
			n += c.questionId == questionId ? 1 : 0;
		}
		return n;
	}
}
