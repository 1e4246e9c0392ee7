/*
 * Tests GroupsMySelfActivity, a pager of three lists for one student: collected topics, replies
 * written and topics published. Each test seeds the backend with publish, reply and posts to
 * URLString endpoints, using the signed-in token and the token of a second account made by
 * student. It then opens the activity through open, with the same extras the app passes, and
 * compares the rows with the Store. Deletions run through a long press and a confirmation dialog;
 * the delete helper waits until the reloaded list is empty. A classmate's circle shows their
 * nickname and offers no delete.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.CommunityTestSupport.loadMore;
import static com.brineria.satonline.CommunityTestSupport.page;
import static com.brineria.satonline.CommunityTestSupport.publish;
import static com.brineria.satonline.CommunityTestSupport.pullToRefresh;
import static com.brineria.satonline.CommunityTestSupport.reply;
import static com.brineria.satonline.CommunityTestSupport.rows;
import static com.brineria.satonline.CommunityTestSupport.showsRows;
import static com.brineria.satonline.CommunityTestSupport.student;
import static com.brineria.satonline.CommunityTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import satbackend.Store;

/** My circle (我的圈子) and a classmate's: the topics published, the replies written and the topics collected. */
@RunWith(RobolectricTestRunner.class)
public class GroupsMySelfActivityTest {

	/**
	 * These are the pager's page indexes, and also the values of the "type" extra that picks the
	 * first page.
	 */
	private static final int COLLECTED = 0, REPLIED = 1, PUBLISHED = 2;

	@Test
	public void myCircleListsWhatIPublishedRepliedAndCollected() throws Exception {
		signIn("ring", "secret1");
		// signIn stored the session token under "token".
		String token = BaseApp.getStoreValue("token");
		String classmate = student("mate");
		publish(token, 1, "我的提问", "阅读怎么提分");
		// publish returns the new topic's id; the reply and the collection below both refer to it.
		int theirs = publish(classmate, 2, "选校建议", "综合排名还是专业排名");
		reply(token, theirs, 0, 0, "看专业");
		// Collecting goes through the addBaseEnshrineInfo endpoint with the topic id.
		post(URLString.addBaseEnshrineInfo, "token", token, "topicId", "" + theirs);

		// As the "我" tab's 发表 button opens it.
		GroupsMySelfActivity ring = open(SatonlineConstant.STUDENT_BEAN.getId(), PUBLISHED, null);
		assertEquals("我的圈子", ((TextView) ring.findViewById(R.id.tv_header_name)).getText().toString());
		ViewPager pager = (ViewPager) ring.findViewById(R.id.pager_id);
		// The "type" extra decides which page the pager shows first.
		assertEquals(PUBLISHED, pager.getCurrentItem());
		ListView published = page(pager, PUBLISHED);
		waitUntil(showsRows(published, 1));
		assertTrue(texts(rows(published).get(0)).startsWith("我的提问|阅读怎么提分|"));

		ScrollIndicatorView tabs = (ScrollIndicatorView) ring.findViewById(R.id.custom_indicator_id);
		assertEquals("我的回复", ((TextView) tabs.getItemView(REPLIED)).getText().toString());
		tabs.getItemView(REPLIED).performClick();
		// Clicking a tab only posts the page change, so the main looper is run before that page's
		// list is read.
		ShadowLooper.idleMainLooper();
		ListView replied = page(pager, REPLIED);
		waitUntil(showsRows(replied, 1));
		// A reply row carries both the reply's text and the title of the topic it answers.
		assertTrue(texts(rows(replied).get(0)).contains("看专业|"));
		assertTrue(texts(rows(replied).get(0)).contains("选校建议|"));

		tabs.getItemView(COLLECTED).performClick();
		ShadowLooper.idleMainLooper();
		ListView collected = page(pager, COLLECTED);
		waitUntil(showsRows(collected, 1));
		assertTrue(texts(rows(collected).get(0)).startsWith("选校建议|综合排名还是专业排名|"));
	}

	@Test
	public void ownEntriesAreDeletedFromEachTab() throws Exception {
		signIn("ring", "secret1");
		int me = SatonlineConstant.STUDENT_BEAN.getId();
		String token = BaseApp.getStoreValue("token");
		int mine = publish(token, 1, "要删的话题", "发错了");
		int theirs = publish(student("mate"), 1, "真题哪里找", "求资源");
		int replyId = reply(token, theirs, 0, 0, "官网有");
		post(URLString.addBaseEnshrineInfo, "token", token, "topicId", "" + theirs);
		Store store = backend().store();
		// The pager opens on COLLECTED, and the next page to use is REPLIED.
		GroupsMySelfActivity ring = open(me, COLLECTED, null);
		ViewPager pager = (ViewPager) ring.findViewById(R.id.pager_id);

		delete(page(pager, COLLECTED));
		// A null mark means the backend no longer holds a collection of that topic by this
		// student.
		assertNull(store.mark(store.collections, theirs, me));
		delete(page(pager, REPLIED));
		assertNull(store.review(replyId));
		// The published page is selected and the looper run, so that page is shown and loaded
		// before its row is deleted.
		pager.setCurrentItem(PUBLISHED);
		ShadowLooper.idleMainLooper();
		delete(page(pager, PUBLISHED));
		assertNull(store.topic(mine));
	}

	@Test
	public void aDeleteTheServerRefusesIsNotReportedAsDone() throws Exception {
		signIn("ring", "secret1");
		String token = BaseApp.getStoreValue("token");
		int mine = publish(token, 1, "两处登录", "另一台手机已删");
		GroupsMySelfActivity ring = open(SatonlineConstant.STUDENT_BEAN.getId(), PUBLISHED, null);
		ListView published = page((ViewPager) ring.findViewById(R.id.pager_id), PUBLISHED);
		waitUntil(showsRows(published, 1));
		// The topic is removed on the server directly after the list shows it. The app's own
		// delete then refers to a topic that no longer exists.
		post(URLString.getDeleteDiscloseDetails, "token", token, "topicId", "" + mine);
		delete(published);
		assertTrue(ShadowToast.showedToast("删除失败"));
		// The refused delete must show the failure toast and never the success one.
		assertFalse(ShadowToast.showedToast("已删除"));
	}

	@Test
	public void refreshShowsEachEntryOnce() throws Exception {
		signIn("ring", "secret1");
		String token = BaseApp.getStoreValue("token");
		int topic = publish(token, 3, "宿舍生活", "室友好相处吗");
		reply(token, topic, 0, 0, "还不错");
		GroupsMySelfActivity ring = open(SatonlineConstant.STUDENT_BEAN.getId(), REPLIED, null);
		ViewPager pager = (ViewPager) ring.findViewById(R.id.pager_id);
		// Opening on REPLIED and then switching to PUBLISHED gets both pages loaded before the new
		// data is added.
		pager.setCurrentItem(PUBLISHED);
		ShadowLooper.idleMainLooper();
		ListView replied = page(pager, REPLIED), published = page(pager, PUBLISHED);
		waitUntil(showsRows(replied, 1));
		waitUntil(showsRows(published, 1));

		publish(token, 3, "食堂推荐", "二楼最好吃");
		reply(token, topic, 0, 0, "就是有点吵");
		pullToRefresh(replied);
		pullToRefresh(published);
		// After one more topic and one more reply, each list must show 2 rows, not 3. That means a
		// refresh replaces the rows it had.
		waitUntil(showsRows(replied, 2));
		waitUntil(showsRows(published, 2));
		// The newest entry is listed first.
		assertTrue(texts(rows(replied).get(0)).contains("就是有点吵|"));
		assertTrue(texts(rows(published).get(0)).startsWith("食堂推荐|"));
	}

	@Test
	public void olderRepliesLoadBelow() throws Exception {
		signIn("ring", "secret1");
		String token = BaseApp.getStoreValue("token");
		int topic = publish(student("mate"), 3, "社团", "加什么社团好");
		// Eleven replies are one more than the first page of 10 holds.
		for (int i = 1; i <= 11; i++) {
			reply(token, topic, 0, 0, "推荐" + i);
		}
		GroupsMySelfActivity ring = open(SatonlineConstant.STUDENT_BEAN.getId(), REPLIED, null);
		ListView replied = page((ViewPager) ring.findViewById(R.id.pager_id), REPLIED);
		waitUntil(showsRows(replied, 10));
		loadMore(replied);
		// Load-more appends the oldest reply, so the list runs newest to oldest. "推荐11|" is at
		// index 0 and "推荐1|" at index 10; the trailing "|" keeps "推荐1|" from matching "推荐11|".
		waitUntil(showsRows(replied, 11));
		assertTrue(texts(rows(replied).get(0)).contains("推荐11|"));
		assertTrue(texts(rows(replied).get(10)).contains("推荐1|"));
	}

	@Test
	public void classmatesCircleHasTheirNameAndNoDelete() throws Exception {
		String classmate = student("mate");
		publish(classmate, 2, "托福还是雅思", "申美国的话");
		signIn("ring", "secret1");
		Store store = backend().store();
		// The last stored topic is the classmate's, just published; its studentId opens their
		// circle.
		Store.Topic topic = store.topics.get(store.topics.size() - 1);
		// With is_Name_flag set to "1" and a nick_name extra, the header reads the nickname
		// followed by "的圈子".
		BaseApp.saveStoreValue(SatonlineConstant.is_Name_flag, "1");
		GroupsMySelfActivity ring = open(topic.studentId, PUBLISHED, "小王");
		assertEquals("小王的圈子", ((TextView) ring.findViewById(R.id.tv_header_name)).getText().toString());
		ListView published = page((ViewPager) ring.findViewById(R.id.pager_id), PUBLISHED);
		waitUntil(showsRows(published, 1));
		assertTrue(texts(rows(published).get(0)).startsWith("托福还是雅思|"));

		// Dialogs are reset first, so a null latest dialog shows the long press opened none.
		ShadowDialog.reset();
		published.getOnItemLongClickListener().onItemLongClick(published, null, 1, 1);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Opens the circle as the "我" tab and a classmate's page do. */
	private static GroupsMySelfActivity open(int studentId, int type, String nickName) {
		// The nick_name extra is added only when non-null; without it the header reads "我的圈子".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupsMySelfActivity.class);
		Bundle bun = new Bundle();
		bun.putInt("studentId", studentId);
		bun.putInt("type", type);
		if (nickName != null) {
			bun.putString("nick_name", nickName);
		}
		intent.putExtras(bun);
		return Robolectric.buildActivity(GroupsMySelfActivity.class, intent).setup().get();
	}

	/** Waits for the list's one row, long-presses it and confirms the deletion; waits for the list loaded again, empty. */
	private static void delete(ListView list) throws Exception {
		waitUntil(showsRows(list, 1));
		// Position 1 is the first row, after the header.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Toasts are reset after the long press, so the wait below sees only toasts that follow
		// the confirmation.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_ok_id).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The "没有数据" toast marks the reload finishing with no rows.
				return ShadowToast.showedToast("没有数据");
			}
		});
		assertEquals(0, rows(list).size());
	}
}
