package com.brineria.satonline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.dravotra.iteach.app.ability.model.Question;

/**
 * The resource-pack update that the quick-estimate screen of the side menu runs as it opens: the
 * backend's reply to the resourceCode the app stores decides what is downloaded and unzipped into
 * the image cache, which stored questions are dropped (to be fetched anew) and the code kept.
 * The backend's codes are 20150000 + 100 * image versions + question versions (two of each).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePackTest {

	private QuestionInfoDBUtil questions;
	private File cache;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		signIn("pack", "secret1");
		// Questions 15 (revised first) and 4 of group 1 (revised second) are stored, and 12 (never revised).
		questions = new QuestionInfoDBUtil(Robolectric.buildActivity(android.app.Activity.class).get());
		for (int id : new int[] { 4, 12, 15 }) {
			Question q = new Question();
			q.setQuestionId(String.valueOf(id));
			q.setQuestionGroupId(id == 4 ? "1" : "0");
			questions.insertQuestionInfoData(q);
		}
		cache = new File(SatonlineConstant.imgDir + SatonlineConstant.imgCache);
		File[] held = cache.listFiles();
		for (int i = 0; held != null && i < held.length; i++) {
			held[i].delete();
		}
	}

	/** Opens the screen as its side-menu item does, with the code stored, and waits for the update dialog to close. */
	private void update(String storedCode) throws Exception {
		if (storedCode != null) {
			BaseApp.saveStoreValue(SatonlineConstant.rescourceCode, storedCode);
		}
		Robolectric.buildActivity(EstimateScoreActivity.class).setup();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("资源包更新", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
	}

	/** Waits for the code that the update keeps once it is done, after the pack is unpacked. */
	private static void kept(final String code) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return code.equals(BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
			}
		});
	}

	private String[] images() {
		String[] names = cache.list();
		Arrays.sort(names);
		return names;
	}

	private boolean[] stored() {
		return new boolean[] { questions.isExistModelByQuestionId(4), questions.isExistModelByQuestionId(12), questions.isExistModelByQuestionId(15) };
	}

	@Test
	public void firstUpdateBringsEveryImageAndDropsEveryRevisedQuestion() throws Exception {
		update(null);

		kept("20150202");
		assertArrayEquals(new String[] { "group1_bees.png", "group4_stars.png", "q15_rectangle.png" }, images());
		assertEquals(48, BitmapFactory.decodeFile(new File(cache, "group1_bees.png").getPath()).getWidth());
		assertArrayEquals(new boolean[] { false, true, false }, stored());
	}

	@Test
	public void partialUpdatesBringOnlyImages130OrOnlyDropQuestions131() throws Exception {
		// Questions current, images of the first version: the second pack only.
		update("20150102");
		kept("20150202");
		assertArrayEquals(new String[] { "group1_bees.png", "group4_stars.png" }, images());
		assertArrayEquals(new boolean[] { true, true, true }, stored());

		// Images current, questions of the first revision: the second revision is dropped, nothing downloaded.
		update("20150201");
		assertEquals("20150202", BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
		assertArrayEquals(new String[] { "group1_bees.png", "group4_stars.png" }, images());
		assertArrayEquals(new boolean[] { false, true, true }, stored());
	}

	@Test
	public void currentOrUnknownCodeChangesNothing() throws Exception {
		update("20150202");
		update("20150909");

		assertEquals("20150909", BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
		assertEquals(0, images().length);
		assertArrayEquals(new boolean[] { true, true, true }, stored());
	}

	@Test
	public void withoutExternalStorageNothingIsDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(EstimateScoreActivity.class).setup();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "SD卡不存在,不能下载资源包".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(0, images().length);
		// the update is offered again at the next start
		assertEquals(String.valueOf(SatonlineConstant.init_recourceCode), BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
	}
}
