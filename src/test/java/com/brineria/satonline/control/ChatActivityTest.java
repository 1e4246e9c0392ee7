package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.brineria.satonline.R;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

/** A conversation with one student, opened as MyFriendsActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Test
	public void sentTextIsListedInTheConversation() throws Exception {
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

		((EditText) chat.findViewById(R.id.chat_input_id)).setText("明天一起做真题？");
		chat.findViewById(R.id.chat_send_id).performClick();
		ListView list = (ListView) chat.findViewById(R.id.chat_listview_id);
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_id)).getText().toString());
		assertEquals(other, EMChatManager.getInstance().getConversation(other).getLastMessage().getTo());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chat_item_text_id);
		assertEquals("明天一起做真题？", row.getText().toString());
	}

	private static void signIn(String user) throws Exception {
		try {
			EMChatManager.getInstance().createAccountOnServer(user, "123456");
		} catch (EaseMobException e) {
			// made by an earlier test
		}
		final Object done = new Object();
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
			done.wait(5000);
		}
		assertEquals(user, EMChatManager.getInstance().getCurrentUser());
	}
}
