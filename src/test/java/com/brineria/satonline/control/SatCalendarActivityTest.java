/*
 * Opens the exam-date countdown through the find tab and picks the backend's second official exam
 * date. The date is picked by setting the year and month spinners of the picker dialog, then
 * confirmed. The expected date is first read straight from the getUserExamTimeInfos endpoint, so
 * the test follows whichever dates the backend lists. The test then checks that the date reached
 * the backend store and that the screen's countdown texts match it. Reopening the screen checks
 * that the saved date is loaded back from the server.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.URLString;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import satbackend.BackendServer;
import satbackend.Store;

/** The exam-date countdown (SAT日历), the find tab's third row: an official exam date picked, saved and counted down to. */
@RunWith(RobolectricTestRunner.class)
public class SatCalendarActivityTest {

	private static SatCalendarActivity calendar() throws Exception {
		Activity find = Robolectric.buildActivity(FindTabActivity.class).setup().get();
		ListView list = (ListView) find.findViewById(R.id.find_listview_id);
		// Header views come first in the list's positions, so adding 2 reaches the third data row.
		int row = list.getHeaderViewsCount() + 2;
		list.performItemClick(null, row, row);
		return next(find, SatCalendarActivity.class);
	}

	private static void select(Spinner spinner, String item) {
		// Every item is scanned and the matching one is selected.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
		// Idling the main looper runs the selection listeners before the next spinner is read.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pickedExamDateIsSavedAndCountedDownTo() throws Exception {
		String name = signIn("exam", "secret1");
		// The second official date the backend offers: year, month and day as the pickers list them.
		JsonObject second = JsonParser.parseString(post(URLString.getUserExamTimeInfos, "token", BaseApp.getStoreValue("token")))
				.getAsJsonObject().getAsJsonObject("returnMess").getAsJsonArray("examTimeInfos").get(1).getAsJsonObject();
		String y = second.get("year").getAsString(), m = second.get("month").getAsString(), d = second.get("day").getAsString();

		final SatCalendarActivity calendar = calendar();
		// The official dates load first, as a user sees them before opening the picker.
		waitForRequests();
		calendar.findViewById(R.id.iv_header_right).performClick();
		final Dialog pick = ShadowDialog.getLatestDialog();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) pick.findViewById(R.id.spin_day)).getAdapter() != null;
			}
		});
		select((Spinner) pick.findViewById(R.id.spin_year), y);
		select((Spinner) pick.findViewById(R.id.spin_month), m);
		// Once year and month are set, the day spinner must already show the chosen date's day, so
		// it is not selected.
		assertEquals(d, ((Spinner) pick.findViewById(R.id.spin_day)).getSelectedItem());
		pick.findViewById(R.id.task_sure_id).performClick();

		// Pads the picked date to the form the store keeps, e.g. 2015, 10, 3 gives "2015-10-03".
		final String saved = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(y + "-" + m + "-" + d));
		final Store store = BackendServer.startOnce().store();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// All three must hold: the store has the date, a toast was shown, and the
				// countdown field is filled.
				return saved.equals(store.work(store.byLoginName(name)).examTime) && ShadowToast.getTextOfLatestToast() != null
						&& text(calendar, R.id.calendar_date_id).length() > 0;
			}
		});
		// Whole days are truncated by integer division, e.g. 30.6 days away gives 30.
		long days = (new SimpleDateFormat("yyyy-MM-dd").parse(saved).getTime() - System.currentTimeMillis()) / 86400000L;
		assertEquals("考试日期已保存，距离考试还有" + days + "天", ShadowToast.getTextOfLatestToast());
		assertEquals(y + "年" + m + "月" + d + "日", text(calendar, R.id.calendar_content_id));
		// Padded to three digits, e.g. 30 shows as "030".
		assertEquals(String.format("%03d", days), text(calendar, R.id.calendar_date_id));
		assertTrue(text(calendar, R.id.calendar_time_id).matches("[0-9]+小时[0-9]+分[0-9]+秒"));

		// Opened again, the saved date comes from the server.
		final SatCalendarActivity again = calendar();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(again, R.id.calendar_content_id).length() > 0;
			}
		});
		// Reloaded from the server, the date shows its month and day zero-padded, e.g.
		// "2015-10-03" gives "2015年10月03日", unlike the picker's form asserted above.
		assertEquals(saved.substring(0, 4) + "年" + saved.substring(5, 7) + "月" + saved.substring(8) + "日", text(again, R.id.calendar_content_id));
	}
}
