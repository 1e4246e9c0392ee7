/*
 * Tests FindTabActivity's list: the titles of its three rows, the activity each row starts, and a
 * badge driven by the stored blnew value. A value of "1" saved before setup puts a drawable on the
 * right of the first row's title. Opening that row stores "0", and after a pause and resume the
 * drawable is gone. The title helper builds a row straight from the adapter, so it reads what the
 * adapter renders without waiting for layout.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;

/** The find tab's hub: its three rows and the new-disclosure badge. */
@RunWith(RobolectricTestRunner.class)
public class FindTabActivityTest {

	@Test
	public void rowsOpenDisclosuresTopicCirclesAndTheExamCountdown() throws Exception {
		signIn("find", "secret1");
		ActivityController<FindTabActivity> tab = Robolectric.buildActivity(FindTabActivity.class).setup();
		ListView list = (ListView) tab.get().findViewById(R.id.find_listview_id);
		assertEquals("爆料", title(list, 1).getText().toString());
		assertEquals("话题", title(list, 2).getText().toString());
		assertEquals("SAT日历", title(list, 3).getText().toString());

		// Each click is checked at once with next, so every row starts its activity synchronously.
		click(list, 1);
		next(tab.get(), DiscloseActivity.class);
		click(list, 2);
		next(tab.get(), GroupsTalkActivity.class);
		click(list, 3);
		next(tab.get(), SatCalendarActivity.class);
	}

	@Test
	public void badgeOfNewDisclosuresGoesOnceTheyAreOpened() throws Exception {
		signIn("find", "secret1");
		// The value is saved before the activity is built, so the first render already sees it.
		BaseApp.saveStoreValue(SatonlineConstant.blnew, "1");
		ActivityController<FindTabActivity> tab = Robolectric.buildActivity(FindTabActivity.class).setup();
		ListView list = (ListView) tab.get().findViewById(R.id.find_listview_id);
		// getCompoundDrawables returns left, top, right, bottom, so index 2 is the drawable at the
		// right of the title.
		assertNotNull(title(list, 1).getCompoundDrawables()[2]);

		click(list, 1);
		// The click alone sets the stored value back to "0", with no wait.
		assertEquals("0", BaseApp.getStoreValue(SatonlineConstant.blnew));
		// Pausing and resuming redraws the tab, so the list is looked up again before it is read.
		tab.pause().resume();
		list = (ListView) tab.get().findViewById(R.id.find_listview_id);
		assertNull(title(list, 1).getCompoundDrawables()[2]);
	}

	/** The title of a row; position 0 is the list's pull-to-refresh header. */
	static TextView title(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row view for that position.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.find_title_text_id);
	}

	static void click(ListView list, int position) {
		Shadows.shadowOf(list).performItemClick(position);
	}
}
