/*
 * Checks the feedback screen from the settings hub: the contact is asked for first, an empty
 * suggestion is refused by the backend, and a full one is stored. held is the backend's own
 * suggestion list, so its size before and after shows whether anything was saved.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.brineria.satonline.R;

import satbackend.Store.Suggestion;

/** Feedback from the settings hub: a suggestion sent and kept by the backend; an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class IndividualFankuiActivityTest {

	private static String text(IndividualFankuiActivity a, int id) {
		// Reads a field's current text, to see what the screen kept or cleared.
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void suggestionIsSentAndAnEmptyOneRefused() throws Exception {
		String name = signIn("feedback", "secret1");
		int id = backend().store().byLoginName(name).id;
		IndividualCenterActivity center = IndividualCenterActivityTest.openSettings();
		center.findViewById(R.id.mycenter_linearLryout_about_fankui).performClick();
		IndividualFankuiActivity feedback = next(center, IndividualFankuiActivity.class);
		// The backend's live list, so suggestions added later show up in it without fetching
		// again.
		List<Suggestion> held = backend().store().suggestions;
		int before = held.size();

		// The contact is asked for first.
		((EditText) feedback.findViewById(R.id.feedback_id)).setText("希望增加更多数学题");
		// The contact is still empty, so the screen refuses on the phone itself. The toast is
		// there at once, with no wait.
		feedback.findViewById(R.id.individual_setpwd).performClick();
		assertEquals("请输入您的QQ/手机号(必填)", ShadowToast.getTextOfLatestToast());

		// An empty suggestion is refused by the server; what was typed stays.
		((EditText) feedback.findViewById(R.id.feedback_id)).setText("");
		((EditText) feedback.findViewById(R.id.mobile_id)).setText("13912345678");
		feedback.findViewById(R.id.individual_setpwd).performClick();
		// This time the request does reach the backend, so the test waits for its answer before
		// reading the toast.
		waitFor(feedback, null);
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("13912345678", text(feedback, R.id.mobile_id));
		// The refused suggestion adds nothing, and the typed contact is left in its field.
		assertEquals(before, held.size());

		((EditText) feedback.findViewById(R.id.feedback_id)).setText("希望增加更多数学题");
		feedback.findViewById(R.id.individual_setpwd).performClick();
		waitFor(feedback, null);
		assertEquals("已成功提交意见", ShadowToast.getTextOfLatestToast());
		// Both fields are emptied after a successful send.
		assertEquals("", text(feedback, R.id.feedback_id));
		assertEquals("", text(feedback, R.id.mobile_id));
		// The newest suggestion is last, and it carries the student's id and the contact that was
		// typed.
		Suggestion s = held.get(held.size() - 1);
		assertEquals(id, s.studentId);
		assertEquals("希望增加更多数学题", s.suggestion);
		assertEquals("13912345678", s.connection);
	}
}
