/*
 * Tests GroupsTalkActivity, a pager with one topic list for each of four circles, and
 * AddTopicContentActivity, where a topic gets a title, text and optionally a picture. Topics are
 * seeded with publish and checked on the lists and in the backend Store. Paging is exercised with
 * loadMore and pullToRefresh, 10 rows a page. The picture tests answer the gallery, camera and
 * crop requests themselves through ShadowActivity's receiveResult. The crop answer is a file
 * written where the crop intent says to write it, so the app's upload path runs on a real image.
 */
package com.brineria.satonline.control;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static com.brineria.satonline.CommunityTestSupport.footer;
import static com.brineria.satonline.CommunityTestSupport.loadMore;
import static com.brineria.satonline.CommunityTestSupport.page;
import static com.brineria.satonline.CommunityTestSupport.pageShowing;
import static com.brineria.satonline.CommunityTestSupport.publish;
import static com.brineria.satonline.CommunityTestSupport.pullToRefresh;
import static com.brineria.satonline.CommunityTestSupport.rows;
import static com.brineria.satonline.CommunityTestSupport.showsRows;
import static com.brineria.satonline.CommunityTestSupport.student;
import static com.brineria.satonline.CommunityTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import satbackend.Store;

/** The topic circles (话题): each circle's tab and its topics, and posting a topic with a picture. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTalkActivityTest {

	@Test
	public void eachCircleShowsItsTopics() throws Exception {
		signIn("circle", "secret1");
		// The suffix makes these titles distinguishable from any other topics in the circles;
		// pageShowing finds a page by such a title.
		String mark = "" + System.nanoTime() % 10000;
		String token = student("circle");
		publish(token, 1, "备考计划" + mark, "每天两套阅读");
		publish(token, 1, "词汇书推荐" + mark, "红宝书够用吗");
		publish(token, 2, "文书怎么写" + mark, "求经验");

		ActivityController<GroupsTalkActivity> talk = Robolectric.buildActivity(GroupsTalkActivity.class).setup();
		ViewPager pager = (ViewPager) talk.get().findViewById(R.id.pager_id);
		// The topic published later is shown first.
		ListView first = pageShowing(pager, "词汇书推荐" + mark);
		assertTrue(texts(rows(first).get(0)).startsWith("词汇书推荐" + mark + "|红宝书够用吗|"));
		assertTrue(texts(rows(first).get(1)).startsWith("备考计划" + mark + "|每天两套阅读|"));

		ScrollIndicatorView tabs = (ScrollIndicatorView) talk.get().findViewById(R.id.scroll_indicator_id);
		// Tab 1 shows circle 2: a topic published with circle id 2 appears on pager item 1.
		assertEquals("留学申请", ((TextView) tabs.getItemView(1)).getText().toString());
		tabs.getItemView(1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(rows(pageShowing(pager, "文书怎么写" + mark)).get(0)).startsWith("文书怎么写" + mark + "|求经验|"));
	}

	@Test
	public void topicsLoadTenAPageAlsoAfterARefresh() throws Exception {
		signIn("pages", "secret1");
		String token = student("pages");
		Store store = backend().store();
		// Topics are added until circle 4 holds more than 10 and the count modulo 10 is 1, so the
		// last page has exactly one row. Starting from 0 topics it stops at 11; from 15 it stops
		// at 21.
		for (int i = 1; circleTopics(store, 4) <= 10 || circleTopics(store, 4) % 10 != 1; i++) {
			publish(token, 4, "建议" + i, "希望加夜间模式");
		}
		int n = circleTopics(store, 4);
		ActivityController<GroupsTalkActivity> talk = Robolectric.buildActivity(GroupsTalkActivity.class).setup();
		ViewPager pager = (ViewPager) talk.get().findViewById(R.id.pager_id);
		waitUntil(circlesShown(pager));
		((ScrollIndicatorView) talk.get().findViewById(R.id.scroll_indicator_id)).getItemView(3).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = page(pager, 3);
		waitUntil(showsRows(list, 10));
		// Each load-more adds at most 10 rows. For n = 21 the list grows 10, 20, 21; for n = 11 it
		// grows 10, 11 and the loop ends.
		for (int shown = 10; shown < n; shown = Math.min(shown + 10, n)) {
			loadMore(list);
			waitUntil(showsRows(list, Math.min(shown + 10, n)));
		}

		pullToRefresh(list);
		// A refresh goes back to the first page of 10, and the next load-more must fetch the
		// second page, not continue from where paging had stopped.
		waitUntil(showsRows(list, 10));
		loadMore(list);
		waitUntil(showsRows(list, Math.min(20, n)));

		// A load-more tried without a network leaves the footer ready for another try.
		ConnectivityManager network = (ConnectivityManager) talk.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the load-more below cannot fetch anything.
		Shadows.shadowOf(network).setActiveNetworkInfo(null);
		loadMore(list);
		// The footer's first child reads "查看更多" again, so another load-more can be tried.
		assertEquals("查看更多", ((TextView) footer(list).getChildAt(0)).getText().toString());
	}

	@Test
	public void postedTopicWithAPictureFromTheGalleryAppearsInItsCircle() throws Exception {
		signIn("poster", "secret1");
		// The picture flow is tested with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<GroupsTalkActivity> talk = Robolectric.buildActivity(GroupsTalkActivity.class).setup();
		ViewPager pager = (ViewPager) talk.get().findViewById(R.id.pager_id);
		waitUntil(circlesShown(pager));
		talk.get().findViewById(R.id.iv_header_right).performClick();
		Intent intent = Shadows.shadowOf(talk.get()).getNextStartedActivity();
		assertEquals(AddTopicContentActivity.class.getName(), intent.getComponent().getClassName());
		// The header button on the first circle passes circleId 1 to the add screen.
		assertEquals(1, intent.getExtras().getInt("circleId"));
		// The circles activity is paused and stopped, as when the add screen covers it; restarting
		// it later drives the reload that is checked at the end.
		talk.pause().stop();
		AddTopicContentActivity add = Robolectric.buildActivity(AddTopicContentActivity.class, intent).setup().get();
		ShadowActivity screen = Shadows.shadowOf(add);

		// A topic needs a title.
		add.findViewById(R.id.iv_statement_right).performClick();
		// Sending without a title is refused with a toast.
		assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
		String title = "作文素材" + System.nanoTime() % 10000;
		((EditText) add.findViewById(R.id.subject_title_id)).setText(title);
		((EditText) add.findViewById(R.id.subject_content_id)).setText("分享三个万能例子");

		// The picture: chosen in the gallery, then cropped by the system's crop screen.
		add.findViewById(R.id.subject_add_img_id).performClick();
		// Item 1 of the picture dialog is the gallery; item 0 is the camera.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves a 600×400 PNG for the picked URI.
		Shadows.shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(600, 400)));
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request carries the picked image's URI, and the image is read back from it.
		Bitmap picked = BitmapFactory.decodeStream(add.getContentResolver().openInputStream(crop.intent.getData()));
		// A 300×300 JPEG is written to the path the crop request names as its output, then
		// returned as the crop result.
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(output.getPath());
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createScaledBitmap(picked, 300, 300, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
		// The delete-picture button appears only once a cropped picture is attached.
		assertEquals(View.VISIBLE, add.findViewById(R.id.del_subject_img_id).getVisibility());

		add.findViewById(R.id.iv_statement_right).performClick();
		// waitFor lets the upload finish before the toast and the finishing state are checked.
		waitFor(add, null);
		assertEquals("话题添加成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		Store store = backend().store();
		Store.Topic topic = store.topics.get(store.topics.size() - 1);
		assertEquals(title, topic.title);
		assertEquals(1, topic.circleId);
		// The backend keeps the upload under "topic" plus the topic id plus ".png".
		byte[] saved = store.pictures.get("topic" + topic.id + ".png");
		Bitmap uploaded = BitmapFactory.decodeByteArray(saved, 0, saved.length);
		// The uploaded image is 150 px wide, not the 300 px written as the crop output, so it is
		// resized on its way to the server.
		assertEquals(150, uploaded.getWidth());

		// Back in the circles, the first circle is reloaded and lists the topic with its picture.
		talk.restart().resume();
		// Two seconds of main-looper time let the reload started by the restart deliver its rows.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		View row = rows(pageShowing(pager, title)).get(0);
		assertTrue(texts(row).startsWith(title + "|分享三个万能例子|"));
		// A row for a topic with a picture shows its image view.
		assertEquals(View.VISIBLE, row.findViewById(R.id.group_image_id).getVisibility());
	}

	@Test
	public void cancelledCameraStartsNoCrop() throws Exception {
		signIn("poster", "secret1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The add screen is started directly with circle 2.
		Intent intent = new Intent().putExtra("circleId", 2).putExtra("intSelectNumber", 1);
		AddTopicContentActivity add = Robolectric.buildActivity(AddTopicContentActivity.class, intent).setup().get();
		add.findViewById(R.id.subject_add_img_id).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = Shadows.shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled camera returns no data.
		Shadows.shadowOf(add).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		ShadowActivity.IntentForResult next = Shadows.shadowOf(add).getNextStartedActivityForResult();
		// Either nothing else was started or it was not a crop request.
		assertTrue(next == null || !"com.android.camera.action.CROP".equals(next.intent.getAction()));
		// With no picture, the delete-picture button stays hidden.
		assertEquals(View.GONE, add.findViewById(R.id.del_subject_img_id).getVisibility());
	}

	/**
	 * Builds a solid-colour bitmap of the given size and returns it as PNG bytes.
	 */
	private static byte[] png(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/**
	 * Counts the stored topics that belong to one circle.
	 */
	private static int circleTopics(Store store, int circleId) {
		int n = 0;
		for (Store.Topic t : store.topics) {
			n += t.circleId == circleId ? 1 : 0;
		}
		return n;
	}

	/** True once the circles have come: one tab for each of the four. */
	private static Callable<Boolean> circlesShown(final ViewPager pager) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter holds all four circles only after they have loaded, so a count of 4
				// means the tabs are ready to click.
				return pager.getAdapter().getCount() == 4;
			}
		};
	}
}
