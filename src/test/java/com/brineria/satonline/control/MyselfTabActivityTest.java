/*
 * Checks the Myself tab against a student profile written straight into the backend store. The
 * test fills in the profile, four topics, one reply, one collection, a follow in each direction
 * and one medal. It then starts the tab from the intent that MainController's tab 4 holds, and
 * waits for the name to appear before it reads anything else. Finally it clicks each part of the
 * page through opens(), which checks the page that part starts.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.GrowingReportActity;
import com.brineria.satonline.activity.IndividualCenterActivity;
import com.brineria.satonline.activity.IndividualCollectActivity;
import com.brineria.satonline.activity.IndividualPersonInfoActivity;
import com.brineria.satonline.activity.IndividualWrongTopicActivity;
import com.brineria.satonline.view.HorizontalListView;

import satbackend.Store;
import satbackend.Student;

/** The Myself tab (tab 4): the student's profile from the backend and the pages its parts open. */
@RunWith(RobolectricTestRunner.class)
public class MyselfTabActivityTest {

	@Test
	public void profileShowsAndItsPartsOpenTheirPages() throws Exception {
		Store store = AppTestSupport.backend().store();
		Student me = store.byLoginName(AppTestSupport.signIn("myself", "secret1"));
		// These fields are asserted below as display text: sex 2 shows the female icon, school 1
		// shows 北京市第四中学, grade 6 shows 高一 and city 1 shows 北京.
		me.userName = "小红";
		me.sex = 2;
		me.schoolId = 1;
		me.gradeId = 6;
		me.cityId = 1;
		me.trainExperience = "每天一套题";
		// The nanoTime suffix gives the friend a login name that differs on every run.
		Student friend = store.add("friend" + System.nanoTime() + "@example.com", "x", 0);
		// Four topics are added, but the tab's list is expected to hold three rows with the last
		// one added (话题4) first, so the count and the ordering are both checked.
		for (int i = 1; i <= 4; i++) {
			Store.Topic t = new Store.Topic();
			t.id = store.id();
			t.circleId = 1;
			t.studentId = me.id;
			t.title = "话题" + i;
			t.content = "内容";
			t.time = store.clock();
			store.topics.add(t);
		}
		Store.Review reply = new Store.Review();
		reply.id = store.id();
		// The reply goes under the last topic added, and the collection below marks that same
		// topic, so each of the reply and collect counters reads 1.
		reply.topicId = store.topics.get(store.topics.size() - 1).id;
		reply.studentId = me.id;
		reply.toStudentId = me.id;
		reply.content = "我来回答";
		reply.time = store.clock();
		store.reviews.add(reply);
		store.collections.add(mark(store, reply.topicId, me.id));
		// Each follow record has one student as objectId and the other as studentId, and there is
		// one in each direction, so the focus and fans counters are both expected to read 1.
		store.follows.add(mark(store, friend.id, me.id));
		store.follows.add(mark(store, me.id, friend.id));
		Store.Reward medal = new Store.Reward();
		medal.id = store.id();
		medal.studentId = me.id;
		medal.taskId = 1;
		medal.time = store.clock();
		store.rewards.add(medal);

		MainController main = Robolectric.buildActivity(MainController.class).setup().get();
		main.getTabHost().setCurrentTab(4);
		Intent tab = Shadows.shadowOf(Shadows.shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		final MyselfTabActivity page = Robolectric.buildActivity(MyselfTabActivity.class, tab).setup().get();
		// The profile arrives after setup has returned, so polling for the name keeps the
		// assertions below from running against empty views.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "小红".equals(text(page, R.id.myself_name_id));
			}
		});
		assertEquals(R.drawable.individual_person_female,
				Shadows.shadowOf(((ImageView) page.findViewById(R.id.myself_sex_id)).getDrawable()).getCreatedFromResId());
		assertEquals("北京市第四中学", text(page, R.id.myself_shool_id));
		assertEquals("高一", text(page, R.id.myself_grade_id));
		assertEquals("北京", text(page, R.id.myself_area_id));
		assertEquals("每天一套题", text(page, R.id.myself_introduce_id));
		assertEquals("发表(4)", text(page, R.id.groups_favor_id));
		assertEquals("回复(1)", text(page, R.id.groups_reply_id));
		assertEquals("收藏(1)", text(page, R.id.groups_collect_id));
		assertEquals("1", text(page, R.id.myself_focus_num_id));
		assertEquals("1", text(page, R.id.myself_fans_num_id));
		ListView topics = (ListView) page.findViewById(R.id.myself_ring_listview_id);
		assertEquals(3, topics.getAdapter().getCount());
		assertEquals("话题4", ((TextView) topics.getAdapter().getView(0, null, topics).findViewById(R.id.myself_title_id)).getText());
		assertEquals(1, ((HorizontalListView) page.findViewById(R.id.horizon_listview)).getAdapter().getCount());

		opens(page, R.id.myself_setting_id, IndividualCenterActivity.class, -1);
		opens(page, R.id.myself_headpic_id, IndividualPersonInfoActivity.class, -1);
		// The focus, fans and posted-topic pages must all receive the signed-in student's id as
		// the studentId extra.
		assertEquals(me.id.intValue(), opens(page, R.id.myself_focus_num_id, MyselfFocusActivity.class, -1));
		assertEquals(me.id.intValue(), opens(page, R.id.myself_fans_num_id, MyselfFansActivity.class, -1));
		// The three counters open the same page and differ only in the type extra: posted is 2,
		// replies is 1 and collected is 0.
		assertEquals(me.id.intValue(), opens(page, R.id.groups_favor_id, GroupsMySelfActivity.class, 2));
		opens(page, R.id.groups_reply_id, GroupsMySelfActivity.class, 1);
		opens(page, R.id.groups_collect_id, GroupsMySelfActivity.class, 0);
		opens(page, R.id.myself_layput_surprise_id, MySurpriseNewActivity.class, -1);
		opens(page, R.id.myself_layout_collect_id, IndividualCollectActivity.class, -1);
		opens(page, R.id.myself_layout_wrong_id, IndividualWrongTopicActivity.class, -1);
		opens(page, R.id.myself_layout_growing_id, GrowingReportActity.class, -1);
		opens(page, R.id.iv_message_right, ChatAllHistoryActivity.class, -1);
	}

	/** Clicks the view and checks the page it opens (and its circle tab type); returns the studentId extra. */
	private static int opens(MyselfTabActivity page, int id, Class<?> type, int circleType) {
		View v = page.findViewById(id);
		// isShown requires the view and all of its parents to be visible, so a part hidden by its
		// layout fails here rather than being clicked unseen.
		assertTrue(v.isShown());
		v.performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
		// the activity that this click started.
		Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		if (circleType >= 0) {
			assertEquals(circleType, intent.getIntExtra("type", -1));
		}
		return intent.getIntExtra("studentId", -1);
	}

	/**
	 * objectId is what gets marked (a topic for a collection, a student for a follow), and
	 * studentId is who marks it.
	 */
	private static Store.Mark mark(Store store, int objectId, int studentId) {
		Store.Mark m = new Store.Mark();
		m.objectId = objectId;
		m.studentId = studentId;
		m.time = store.clock();
		return m;
	}

	private static String text(MyselfTabActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
