/*
 * Opens another student's profile for a student added straight into the backend store, and checks
 * the name and school loaded for it. It then toggles follow twice while watching the store's
 * follow records, and follows the message button into the chat screen. The page needs only the
 * studentId extra. Every wait polls the store or the view, because the page's requests complete
 * asynchronously.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.R;
import com.dravotra.iteach.app.ability.model.StudentBean;

import satbackend.Store;
import satbackend.Student;

/** Another student's profile, opened from an avatar: follow, unfollow and a private message. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

	@Test
	public void followUnfollowAndMessageAFriend() throws Exception {
		final Store store = AppTestSupport.backend().store();
		final Student me = store.byLoginName(AppTestSupport.signIn("friends", "secret1"));
		// A login built from nanoTime keeps each run's friend distinct from other students in the
		// store.
		final Student friend = store.add("friend" + System.nanoTime() + "@example.com", "x", 0);
		friend.userName = "小明";
		friend.sex = 1;
		// The school text asserted below is the backend's name for schoolId 2.
		friend.schoolId = 2;

		// As a fans or follows row's avatar opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("studentId", friend.id);
		intent.putExtras(bundle);
		final MyFriendsActivity page = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(text(page, R.id.myself_name_id));
			}
		});
		assertEquals("上海中学", text(page, R.id.myself_shool_id));
		assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_layout_sixin_id).getVisibility());
		assertEquals("关注", text(page, R.id.friends_focus_id));

		// Each click flips the follow state. The store's mark for friend and me appears after the
		// first click and is gone after the second. Each label is checked only once the store
		// shows the change.
		page.findViewById(R.id.friends_focus_id).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return store.mark(store.follows, friend.id, me.id) != null;
			}
		});
		assertEquals("取消关注", text(page, R.id.friends_focus_id));
		page.findViewById(R.id.friends_focus_id).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return store.mark(store.follows, friend.id, me.id) == null;
			}
		});
		assertEquals("关注", text(page, R.id.friends_focus_id));

		page.findViewById(R.id.friends_sixin_id).performClick();
		// The chat screen receives the friend as a StudentBean extra named outModel, carrying the
		// id and name that were set in the store.
		StudentBean outModel = (StudentBean) AppTestSupport.waitFor(page, ChatActivity.class).getSerializableExtra("outModel");
		assertNotNull(outModel);
		assertEquals(friend.id, outModel.getId());
		assertEquals("小明", outModel.getUserName());
	}

	private static String text(MyFriendsActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
