/*
 * Covers the topic-messages page, which lists replies other students wrote to the signed-in
 * student's topics. Topics and replies are created through the backend's API as two different
 * students. The page is reached from the circle page's message icon, which also clears the
 * new-reply flag. It is also started directly with a studentId extra. Rows are read newest first,
 * and each list position counts the pull-to-refresh header at 0.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.CommunityTestSupport.loadMore;
import static com.brineria.satonline.CommunityTestSupport.publish;
import static com.brineria.satonline.CommunityTestSupport.pullToRefresh;
import static com.brineria.satonline.CommunityTestSupport.reply;
import static com.brineria.satonline.CommunityTestSupport.rows;
import static com.brineria.satonline.CommunityTestSupport.showsRows;
import static com.brineria.satonline.CommunityTestSupport.student;
import static com.brineria.satonline.CommunityTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;

/** Topic messages (话题消息): the replies others wrote to the student's topics, opening and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ReviewMySelfActivityTest {

	@Test
	public void repliesToMyTopicAreListedOpenedAndDeleted() throws Exception {
		signIn("asker", "secret1");
		String name = SatonlineConstant.STUDENT_BEAN.getUserName();
		int topicId = publish(BaseApp.getStoreValue("token"), 1, "语法题", "这题选什么");
		String helper = student("helper");
		int first = reply(helper, topicId, 0, 0, "选B");
		reply(helper, topicId, 0, 0, "看主语");

		// The new-reply flag is set first so that the click can be seen resetting it to "0".
		BaseApp.saveStoreValue(SatonlineConstant.hfnew, "1");
		GroupsTalkActivity circles = Robolectric.buildActivity(GroupsTalkActivity.class).setup().get();
		circles.findViewById(R.id.iv_message_right).performClick();
		assertEquals("0", BaseApp.getStoreValue(SatonlineConstant.hfnew));
		ReviewMySelfActivity messages = next(circles, ReviewMySelfActivity.class);
		final ListView list = (ListView) messages.findViewById(R.id.topic_listview_id);
		waitUntil(showsRows(list, 2));
		// The later reply, 看主语, is row 0, so the messages are listed newest first.
		assertTrue(texts(rows(list).get(0)).contains("看主语|"));
		assertTrue(texts(rows(list).get(0)).contains("@" + name + ":|语法题|"));
		assertTrue(texts(rows(list).get(1)).contains("选B|"));

		// Position 1 is the first row after the header, and both replies belong to the same topic,
		// so the started page must carry that topic's id.
		Shadows.shadowOf(list).performItemClick(1);
		Intent topic = Shadows.shadowOf(messages).getNextStartedActivity();
		assertEquals(TalkContentActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(topicId, topic.getExtras().getInt("topicInfoId"));

		// A long press offers to delete the message; the list is then loaded again without it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_ok_id).performClick();
		waitUntil(showsRows(list, 1));
		assertTrue(texts(rows(list).get(0)).contains("看主语|"));
		// Deleting the message sets the review's hidden flag in the store and does not remove the
		// review.
		assertTrue(backend().store().review(first).hidden);

		// Pulled down, the list shows the newest messages in place of the rows it had.
		reply(helper, topicId, 0, 0, "也可能选C");
		// The list has only two rows after the refresh, not three, because the refresh replaces
		// the rows instead of adding to them.
		pullToRefresh(list);
		waitUntil(showsRows(list, 2));
		assertTrue(texts(rows(list).get(0)).contains("也可能选C|"));
	}

	@Test
	public void olderMessagesLoadBelow() throws Exception {
		signIn("asker", "secret1");
		int topicId = publish(BaseApp.getStoreValue("token"), 2, "推荐信", "找谁写");
		String helper = student("helper");
		// Eleven replies are one more than the ten the first load shows, so load-more has exactly
		// one older row to add.
		for (int i = 1; i <= 11; i++) {
			reply(helper, topicId, 0, 0, "建议" + i);
		}
		Intent intent = new Intent().putExtra("studentId", (int) SatonlineConstant.STUDENT_BEAN.getId());
		ReviewMySelfActivity messages = Robolectric.buildActivity(ReviewMySelfActivity.class, intent).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.topic_listview_id);
		waitUntil(showsRows(list, 10));
		loadMore(list);
		waitUntil(showsRows(list, 11));
		assertTrue(texts(rows(list).get(0)).contains("建议11|"));
		// Row 10 is the oldest reply, appended under the first page, so the newest-first order
		// holds across pages.
		assertTrue(texts(rows(list).get(10)).contains("建议1|"));
	}
}
