/*
 * Covers both directions of one-to-one chat. Sending: ChatActivity is opened with an outModel
 * extra, an empty send is refused, and a typed text is listed, clears the input and becomes the
 * conversation's last message. Receiving: the Myself tab is open with the process marked as
 * foreground, and a message from a new student is sent to the signed-in user. The Notified shadow
 * records every notify call, which shows the notification's ticker and intent even though the app
 * cancels it at once. The conversation is then listed as unread and becomes read on opening. The
 * private signIn logs in to the chat service directly and blocks until the login callback fires.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import satbackend.Student;

/** A conversation with one student, opened as MyFriendsActivity opens it; a message received from one while the app is in the foreground, notified and listed. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Test
	public void sentTextIsListedInTheConversation() throws Exception {
		// The user names are numeric so they can be parsed as ints: "me" has at most 5 digits and
		// "other" one more, which fits an int; the time-based part keeps runs apart.
		String me = "" + System.nanoTime() % 100000, other = me + "1";
		signIn(me);
		StudentBean outModel = new StudentBean();
		outModel.setId(Integer.parseInt(other));
		outModel.setUserName("小明");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("outModel", outModel);
		intent.putExtras(bundle);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_header_name)).getText().toString());

		// An empty message is not sent.
		chat.findViewById(R.id.chat_send_id).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// A null last message proves the empty send reached nothing.
		assertEquals(null, EMChatManager.getInstance().getConversation(other).getLastMessage());

		((EditText) chat.findViewById(R.id.chat_input_id)).setText("明天一起做真题？");
		chat.findViewById(R.id.chat_send_id).performClick();
		ListView list = (ListView) chat.findViewById(R.id.chat_listview_id);
		// The loop waits up to 100 × 20 ms; each pass sleeps so work can finish and idles the main
		// looper to run what was posted there.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.getAdapter().getCount());
		// A send that succeeded also clears the input field.
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_id)).getText().toString());
		assertEquals(other, EMChatManager.getInstance().getConversation(other).getLastMessage().getTo());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chat_item_text_id);
		assertEquals("明天一起做真题？", row.getText().toString());
	}

	/** Records what the app notifies: it cancels a chat notification as soon as it is raised, so only its ticker shows. */
	@Implements(NotificationManager.class)
	public static class Notified extends ShadowNotificationManager {
		/**
		 * Static because the shadow instance is created by Robolectric; the copy-on-write list can
		 * be added to and read at the same time without locking.
		 */
		static final List<Notification> notified = new CopyOnWriteArrayList<Notification>();

		@Implementation
		protected void notify(int id, Notification notification) {
			notified.add(notification);
			// Calling super keeps the shadow's own list, which the later size() check reads to see
			// the cancel.
			super.notify(id, notification);
		}
	}

	@Test
	@Config(shadows = Notified.class)
	public void receivedTextIsNotifiedAndListedInTheChatHistory() throws Exception {
		// The list is static, so leftovers from an earlier test are cleared first.
		Notified.notified.clear();
		AppTestSupport.signIn("chat", "secret1");
		final String me = SatonlineConstant.STUDENT_BEAN.getId() + "";
		// The app's sign-in logs in to chat as the student id; waiting for it avoids sending
		// before a receiver exists.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return me.equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
		// The userName set here is the name the ticker and history row show.
		Student friend = AppTestSupport.backend().store().add("friend" + System.nanoTime() + "@example.com", "x", 0);
		friend.userName = "小明";
		// The friend needs a chat account named by its id, so that a message can come from that
		// id.
		EMChatManager.getInstance().createAccountOnServer(friend.id + "", "123456");

		// The Myself tab is open, the app in the foreground; then the friend writes.
		MainController main = Robolectric.buildActivity(MainController.class).setup().get();
		// Tab 4 is the Myself tab; its activity is built from the tab's own content intent, so it
		// gets the same extras.
		main.getTabHost().setCurrentTab(4);
		Intent tab = Shadows.shadowOf(Shadows.shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		MyselfTabActivity myself = Robolectric.buildActivity(MyselfTabActivity.class, tab).setup().get();
		ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(
				myself.getPackageName(), Process.myPid(), null);
		foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) myself.getSystemService(Context.ACTIVITY_SERVICE);
		// Reporting this process as foreground puts the app in the foreground case, which is how
		// the notification is handled here.
		Shadows.shadowOf(am).setProcesses(Collections.singletonList(foreground));
		// A send message with from set to the friend and receipt set to me reaches the signed-in
		// user as if the friend had written it.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setFrom(friend.id + "");
		message.setReceipt(me);
		message.addBody(new TextMessageBody("周末一起去图书馆吗"));
		EMChatManager.getInstance().sendMessage(message, null);

		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Notified.notified.size() == 1;
			}
		});
		Notification notification = Notified.notified.get(0);
		assertEquals("小明: 周末一起去图书馆吗", notification.tickerText.toString());
		Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(friend.id, ((StudentBean) open.getSerializableExtra("outModel")).getId());
		// The count of 0 shows that the raised notification was cancelled.
		assertEquals(0, Shadows.shadowOf((NotificationManager) myself.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		// The header's message icon lists the conversation, unread.
		myself.findViewById(R.id.iv_message_right).performClick();
		ChatAllHistoryActivity history = AppTestSupport.next(myself, ChatAllHistoryActivity.class);
		final ListView list = (ListView) history.findViewById(R.id.chat_alllist_history_id);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小明", ((TextView) row.findViewById(R.id.chat_history_name_id)).getText().toString());
		assertEquals("周末一起去图书馆吗", ((TextView) row.findViewById(R.id.chat_history_message_id)).getText().toString());
		// The unread count is 1 until the conversation is opened.
		assertEquals("1", ((TextView) row.findViewById(R.id.chat_history_unread_id)).getText().toString());

		// Opening it shows the message and marks it read.
		list.performItemClick(row, 0, 0);
		ChatActivity chat = AppTestSupport.next(history, ChatActivity.class);
		assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_header_name)).getText().toString());
		assertEquals(1, ((ListView) chat.findViewById(R.id.chat_listview_id)).getAdapter().getCount());
		// Opening the chat marks the message read, so the unread count drops to 0.
		assertEquals(0, EMChatManager.getInstance().getConversation(friend.id + "").getUnreadMsgCount());
	}

	private static void signIn(String user) throws Exception {
		// Account creation throws EaseMobException when the name exists; that case is ignored so
		// repeated runs can reuse it.
		try {
			EMChatManager.getInstance().createAccountOnServer(user, "123456");
		} catch (EaseMobException e) {
			// made by an earlier test
		}
		final Object done = new Object();
		// Holding the lock across login means the callback's notify cannot run until wait releases
		// it, so a fast callback is not lost.
		synchronized (done) {
			EMChatManager.getInstance().login(user, "123456", new EMCallBack() {
				public void onSuccess() {
					synchronized (done) {
						done.notify();
					}
				}

				public void onProgress(int progress, String status) {
				}

				public void onError(int code, String message) {
					synchronized (done) {
						done.notify();
					}
				}
			});
			// The wait is capped at 5 s, and onError also wakes it, so the assertion below is what
			// reports a failed login.
			done.wait(5000);
		}
		assertEquals(user, EMChatManager.getInstance().getCurrentUser());
	}
}
