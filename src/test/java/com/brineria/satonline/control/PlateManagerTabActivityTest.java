/*
 * Exercises the plate-manager list and the feedback fragment through their own code, with no page
 * of the app leading to them. The plate rows are read through the list adapter, shifted past the
 * XListView header. The feedback fragment is hosted in a bare FragmentActivity. Its list is
 * refreshed once and then clicked, and topics() strips the header wrapper so that counts refer
 * only to data rows.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;

import static com.brineria.satonline.AppTestSupport.signIn;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.brineria.satonline.control.fragment.AppFeedbackFragment;

/** The plate-manager page and the feedback list, which nothing opens yet: as far as their own code goes. */
@RunWith(RobolectricTestRunner.class)
public class PlateManagerTabActivityTest {

	@Test
	public void plateManagerAndFeedbackListsShowAndRefreshWithoutDuplicates() throws Exception {
		signIn("plates", "secret1");
		PlateManagerTabActivity plates = Robolectric.buildActivity(PlateManagerTabActivity.class).setup().get();
		assertEquals("板块管理", ((TextView) plates.findViewById(R.id.tv_header_name)).getText().toString());
		ListView rows = (ListView) plates.findViewById(R.id.platemanagerment_listview_id);
		String[] names = { "任务勋章", "做题历史", "拓展1" };
		for (int i = 0; i < names.length; i++) {
			// the XListView's header comes first
			View row = rows.getAdapter().getView(i + rows.getHeaderViewsCount(), null, rows);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.find_title_text_id)).getText().toString());
		}

		// The feedback list: ten sample topics; a refresh gives the same ten, not twenty; a row opens its topic.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AppFeedbackFragment feedback = new AppFeedbackFragment();
		// commit() only schedules the transaction, so the main looper must be idled before the
		// fragment's view exists.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feedback).commit();
		ShadowLooper.idleMainLooper();
		com.xlistview.view.XListView list = (com.xlistview.view.XListView) feedback.getView().findViewById(R.id.topic_listview_id);
		assertEquals(10, topics(list).getCount());
		View first = topics(list).getView(0, null, list);
		assertEquals("难题问答为什么我的的单词记不住?0", ((TextView) first.findViewById(R.id.groups_title_id)).getText().toString());
		assertEquals("4456", ((TextView) first.findViewById(R.id.groups_favor_id)).getText().toString());
		// Idling for 2 s runs the delayed refresh work. The count staying at 10 shows that the
		// sample rows are replaced, not appended to the 10 already shown.
		feedback.onRefresh();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		assertEquals(10, topics(list).getCount());
		// The clicked position is the header count, which is the first data row once the header
		// views come before it.
		list.performItemClick(first, list.getHeaderViewsCount(), 0);
		assertEquals(TalkContentActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	static ListAdapter topics(ListView list) {
		ListAdapter a = list.getAdapter();
		// Once a ListView has header or footer views, its adapter is a HeaderViewListAdapter whose
		// count includes them, so the wrapped adapter is returned to count only the data rows.
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
