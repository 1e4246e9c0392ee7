/*
 * Exercises a topic's thread page, opened with the topicInfoId extra in the same form the circle
 * lists use. Topics and replies are set up through the backend API as one student, and the page is
 * used as another. The list's adapter holds the pull-to-refresh header at position 0 and the topic
 * view at 1, followed by the replies newest first. Results are checked both on screen and in the
 * backend store: replies, likes and collections. rowShows and showsRows are polled because every
 * load finishes asynchronously.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

import satbackend.Store;

/** A topic's thread: the topic and its replies, replying, liking, collecting and sharing. */
@RunWith(RobolectricTestRunner.class)
public class TalkContentActivityTest {

	@Test
	public void readAndReplyToATopic() throws Exception {
		String author = student("author");
		int topicId = publish(author, 1, "长难句", "这句怎么拆分？");
		reply(author, topicId, 0, 0, "先找主干");
		signIn("reader", "secret1");
		TalkContentActivity talk = open(topicId);
		ListView list = (ListView) talk.findViewById(R.id.talk_listview_id);
		waitUntil(showsRows(list, 1));
		View topic = topic(list);
		assertEquals("长难句", ((TextView) topic.findViewById(R.id.topic_title_id)).getText().toString());
		assertEquals("这句怎么拆分？", ((TextView) topic.findViewById(R.id.topic_content_id)).getText().toString());
		// The count reflects the one reply made before the page opened, and it must rise to 2
		// after the reader's own reply.
		assertEquals("1条回复", ((TextView) topic.findViewById(R.id.number_topic_id)).getText().toString());
		assertTrue(texts(rows(list).get(0)).contains("先找主干"));

		// An empty reply is not sent.
		talk.findViewById(R.id.talk_add_button_id).performClick();
		assertEquals("请输入发表内容", ShadowToast.getTextOfLatestToast());

		((EditText) talk.findViewById(R.id.talk_content_editText_id)).setText("再看从句");
		talk.findViewById(R.id.talk_add_button_id).performClick();
		waitUntil(showsRows(list, 2));
		String authorName = ((TextView) topic.findViewById(R.id.student_name_id)).getText().toString();
		// A reply written from the bottom box is addressed to the topic's author, so it shows that
		// author's name. In the store, its toStudentId must equal the topic's owner.
		assertTrue(texts(rows(list).get(0)).contains("@" + authorName + " 再看从句"));
		assertEquals("2条回复", ((TextView) topic.findViewById(R.id.number_topic_id)).getText().toString());
		Store store = backend().store();
		Store.Review mine = store.reviews.get(store.reviews.size() - 1);
		assertEquals("再看从句", mine.content);
		assertEquals(topicId, mine.topicId);
		assertEquals(mine.toStudentId, store.topic(topicId).studentId);
		assertEquals((int) SatonlineConstant.STUDENT_BEAN.getId(), mine.studentId);
	}

	@Test
	public void refreshShowsEachReplyOnce() throws Exception {
		String author = student("author");
		int topicId = publish(author, 1, "阅读速度", "一篇要几分钟？");
		int first = reply(author, topicId, 0, 0, "十三分钟");
		// The second reply passes the first reply's id and 1, in place of the zeros the top-level
		// replies use.
		reply(author, topicId, first, 1, "再快一点");
		signIn("reader", "secret1");
		TalkContentActivity talk = open(topicId);
		final ListView list = (ListView) talk.findViewById(R.id.talk_listview_id);
		waitUntil(showsRows(list, 2));
		// The author likes the first reply directly through the API, so only a refresh can bring
		// the new count of 1 onto the page.
		post(URLString.doSupport, "token", author, "objectId", "" + first, "type", "1");

		pullToRefresh(list);
		waitUntil(rowShows(list, 1, "十三分钟", "|1|"));
		// Still two rows after the refresh, so the reloaded replies replace the old ones and are
		// not added to them.
		assertEquals(2, rows(list).size());

		// After a reply of one's own the refreshed thread holds it once, in the server's order.
		((EditText) talk.findViewById(R.id.talk_content_editText_id)).setText("我要二十分钟");
		talk.findViewById(R.id.talk_add_button_id).performClick();
		waitUntil(showsRows(list, 3));
		pullToRefresh(list);
		// Here the first reply has moved to row 2 because the reader's reply is now newest. The
		// refresh still yields three rows, not six.
		waitUntil(rowShows(list, 2, "十三分钟", "|1|"));
		assertEquals(3, rows(list).size());
		assertTrue(texts(rows(list).get(0)).contains("我要二十分钟"));
	}

	@Test
	public void likeCollectAndShareATopic() throws Exception {
		String author = student("author");
		final int topicId = publish(author, 1, "数学技巧", "代入排除法");
		final int replyId = reply(author, topicId, 0, 0, "很实用");
		signIn("reader", "secret1");
		final int me = SatonlineConstant.STUDENT_BEAN.getId();
		final Store store = backend().store();
		TalkContentActivity talk = open(topicId);
		ListView list = (ListView) talk.findViewById(R.id.talk_listview_id);
		waitUntil(showsRows(list, 1));

		final TextView topicLikes = (TextView) topic(list).findViewById(R.id.topic_favor_id);
		topicLikes.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(topicLikes.getText().toString());
			}
		});
		// Like records are keyed type:objectId:studentId, with type 0 for a topic and 1 for a
		// reply, so topic 12 liked by student 5 is "0:12:5".
		assertTrue(store.likes.contains("0:" + topicId + ":" + me));
		// A liked topic is not liked again.
		ShadowToast.reset();
		topicLikes.performClick();
		// About half a second of sleeps and idles lets a second like request and its toast show
		// up, if one were sent. With no toast, no second like went through.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, ShadowToast.shownToastCount());

		View row = rows(list).get(0);
		row.findViewById(R.id.t_topic_favor_number_id).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return store.likes.contains("1:" + replyId + ":" + me);
			}
		});
		// The reply row's count is awaited separately because the store can hold the like before
		// the list has redrawn.
		waitUntil(rowShows(list, 0, "|1|"));

		// The menu collects the topic, then takes it back.
		popup(talk, R.id.topic_collect_id);
		waitFor(talk, null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The collect item toggles. The first tap creates a collection mark and the second removes
		// it, which is checked as a null lookup.
		assertNotNull(store.mark(store.collections, topicId, me));
		popup(talk, R.id.topic_collect_id);
		waitFor(talk, null);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, store.mark(store.collections, topicId, me));

		// Shared twice: the share dialog shows each time; the link is the topic's page.
		for (int i = 0; i < 2; i++) {
			popup(talk, R.id.topic_share_id);
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
					return d != null && d.isShowing();
				}
			});
			AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("分享到 · <<数学技巧>>话题很有意思，去看看吧！", Shadows.shadowOf(share).getTitle().toString());
			share.dismiss();
		}
		// The shared link's page is fetched from the backend, and it must hold both the topic's
		// title and its reply.
		String page = post(URLString.SATONLINE_URI + "/app/showTopicDetail?topicId=" + topicId);
		assertTrue(page.contains("<h2>数学技巧</h2>"));
		assertTrue(page.contains("很实用"));
	}

	@Test
	public void olderRepliesLoadBelowOnesOwnNewReply() throws Exception {
		String author = student("author");
		int topicId = publish(author, 1, "单词", "每天背多少？");
		// Eleven replies fill the first page of ten and leave the oldest one for load-more.
		for (int i = 1; i <= 11; i++) {
			reply(author, topicId, 0, 0, "第" + i + "条");
		}
		signIn("reader", "secret1");
		TalkContentActivity talk = open(topicId);
		ListView list = (ListView) talk.findViewById(R.id.talk_listview_id);
		waitUntil(showsRows(list, 10));
		((EditText) talk.findViewById(R.id.talk_content_editText_id)).setText("五十个");
		talk.findViewById(R.id.talk_add_button_id).performClick();
		// The reader's new reply is put at the top without a reload, so the list has 11 rows while
		// 第1条 still waits to be loaded.
		waitUntil(showsRows(list, 11));

		loadMore(list);
		waitUntil(showsRows(list, 12));
		// After load-more, the reader's reply is still row 0 and the oldest reply is row 11. The
		// older page goes below and does not displace the new one.
		assertTrue(texts(rows(list).get(0)).contains(" 五十个|"));
		assertTrue(texts(rows(list).get(11)).contains(" 第1条|"));
		// Each reply from the server keeps its own date.
		assertTrue(texts(rows(list).get(1)).matches(".*\\|\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\|.*"));
	}

	/** A callable that is true once the reply at position shows all the texts. */
	private static Callable<Boolean> rowShows(final ListView list, final int position, final String... texts) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Returning false while the list is still shorter than the position lets waitUntil
				// keep polling through loads, without throwing on a missing row.
				if (rows(list).size() <= position) {
					return false;
				}
				String row = texts(rows(list).get(position));
				for (String text : texts) {
					if (!row.contains(text)) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/** The topic above the replies: the list's header after its pull-to-refresh header. */
	private static View topic(ListView list) {
		// Position 1 is the topic view, because position 0 of the adapter is the pull-to-refresh
		// header.
		return list.getAdapter().getView(1, null, list);
	}

	/** Opens a topic as the circle lists do. */
	private static TalkContentActivity open(int topicId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkContentActivity.class);
		Bundle b = new Bundle();
		// The id is stored as a Serializable Integer in a Bundle, because that is how the circle
		// lists pass it.
		b.putSerializable("topicInfoId", Integer.valueOf(topicId));
		intent.putExtras(b);
		return Robolectric.buildActivity(TalkContentActivity.class, intent).setup().get();
	}

	/** Opens the header's menu and taps one of its items. */
	private static void popup(TalkContentActivity talk, int item) {
		talk.findViewById(R.id.iv_header_right).performClick();
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(item).performClick();
		// The menu must close once an item is tapped, so that the next popup() call opens a fresh
		// one.
		assertFalse(menu.isShowing());
	}
}
