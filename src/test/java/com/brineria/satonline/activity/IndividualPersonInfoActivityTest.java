/*
 * Checks the profile screen and its editors. Each field is edited in its own screen, and saved
 * lets that editor reopen the profile and waits for the save. The stored Student and the shown
 * texts are then compared, both on the profile and on the Myself tab. The school list also comes
 * from storage when the server refuses. For the avatar, MediaStoreProvider stands in for the media
 * store, so the crop step gets a real file to write. The test then plays out the camera, gallery
 * and crop results on the activity's shadow. The uploaded picture is decoded from the backend's
 * store to see which image reached it.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.MyselfTabActivity;

import satbackend.Student;

/** The profile: each field through its editor, saved by the backend and shown again; the avatar from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class IndividualPersonInfoActivityTest {

	private static Student student(String loginName) throws Exception {
		// Looked up again on each call, so each check sees the backend record as it is now.
		return backend().store().byLoginName(loginName);
	}

	/** Lets the editor reopen the profile, and waits until its edit is saved (the edit flag cleared, each upload answered). */
	private static IndividualPersonInfoActivity saved(Activity editor) throws Exception {
		// The editor is expected to start the profile again once it has submitted.
		IndividualPersonInfoActivity info = next(editor, IndividualPersonInfoActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "".equals(BaseApp.getStoreValue(""));
			}
		});
		// Lets every upload started by the save be answered before the caller reads the backend.
		waitForRequests();
		return info;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editedFieldsAreSavedAndShownAgain() throws Exception {
		// The school list is cached on the phone's storage.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		String name = signIn("profile", "secret1");
		IndividualCenterActivity center = IndividualCenterActivityTest.openSettings();
		center.findViewById(R.id.mycenter_linearLryout_xinxi).performClick();
		IndividualPersonInfoActivity info = next(center, IndividualPersonInfoActivity.class);

		info.findViewById(R.id.person_layout_nick).performClick();
		IndividualNickActivity nick = next(info, IndividualNickActivity.class);
		((EditText) nick.findViewById(R.id.searchnick_edt)).setText("小红");
		nick.btn_submit.performClick();
		info = saved(nick);
		assertEquals("小红", student(name).userName);

		info.findViewById(R.id.person_layout_sex).performClick();
		IndividualSexActivity sex = next(info, IndividualSexActivity.class);
		ListView sexes = (ListView) sex.findViewById(R.id.searchsex_listview);
		// Runs the posted work, so the sex list has its rows before one is clicked.
		ShadowLooper.idleMainLooper();
		// Row 1 is stored as sex 2 and shown as "女", as checked below.
		sexes.performItemClick(sexes.getChildAt(1), 1, 1);
		info = saved(sex);

		info.findViewById(R.id.person_layout_grade).performClick();
		IndividualSearchGradeActivity grade = next(info, IndividualSearchGradeActivity.class);
		final ListView grades = (ListView) grade.findViewById(R.id.searchgrade_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grades.getChildCount() > 2;
			}
		});
		// Row 2 of the grade list is stored as gradeId 7 and shown as "高二".
		grades.performItemClick(grades.getChildAt(2), 2, 2);
		info = saved(grade);

		info.findViewById(R.id.person_layout_school).performClick();
		IndividualSearchSchoolActivity school = next(info, IndividualSearchSchoolActivity.class);
		final AutoCompleteTextView schoolName = (AutoCompleteTextView) school.findViewById(R.id.searchschool_edt);
		// The school editor sets its adapter after loading the names, so the test waits for it
		// before typing.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return schoolName.getAdapter() != null;
			}
		});
		// The typed name is matched to schoolId 2, as checked below.
		schoolName.setText("上海中学");
		school.btn_submit.performClick();
		info = saved(school);

		info.findViewById(R.id.person_layout_introdruce).performClick();
		IndividualIntroduceActivity introduce = next(info, IndividualIntroduceActivity.class);
		// Emoji are taken out: an emoji-only slogan is refused.
		((EditText) introduce.findViewById(R.id.searchintroduce_edt)).setText("\ud83c\udfaf");
		// The field holds only an emoji. It is removed before the empty check, so the screen
		// refuses it as empty.
		introduce.btn_submit.performClick();
		assertEquals("简介内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) introduce.findViewById(R.id.searchintroduce_edt)).setText("每天一套真题\ud83c\udfaf");
		// Text followed by an emoji is accepted, and the emoji is dropped from the stored slogan.
		introduce.btn_submit.performClick();
		info = saved(introduce);

		Student s = student(name);
		assertEquals("小红", s.userName);
		assertEquals(2, s.sex);
		assertEquals(7, s.gradeId);
		assertEquals(2, s.schoolId);
		assertEquals("每天一套真题", s.trainExperience);
		final IndividualPersonInfoActivity shown = info;
		// School and grade names fill in later than the other fields, so the test waits for both
		// before reading them.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(shown, R.id.person_text_school).length() > 0 && text(shown, R.id.person_text_grade).length() > 0;
			}
		});
		assertEquals("小红", text(info, R.id.person_text_nick));
		assertEquals("女", text(info, R.id.person_text_sex));
		assertEquals("高二", text(info, R.id.person_text_grade));
		assertEquals("上海中学", text(info, R.id.person_text_school));
		assertEquals("每天一套真题", text(info, R.id.person_text_introduce));

		// The Myself tab shows the profile again.
		final Activity me = Robolectric.buildActivity(MyselfTabActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(me, R.id.myself_name_id).equals("小红");
			}
		});
		assertEquals("上海中学", text(me, R.id.myself_shool_id));
		assertEquals("高二", text(me, R.id.myself_grade_id));
		assertEquals("每天一套真题", text(me, R.id.myself_introduce_id));

		// With the server refusing (a token no longer valid), the school names come from the cache.
		BaseApp.saveStoreValue("token", "expired");
		info.findViewById(R.id.person_layout_school).performClick();
		school = next(info, IndividualSearchSchoolActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		AutoCompleteTextView cached = (AutoCompleteTextView) school.findViewById(R.id.searchschool_edt);
		assertEquals(5, cached.getAdapter().getCount());
		// Five cached names, and the school chosen above sits at index 1.
		assertEquals("上海中学", cached.getAdapter().getItem(1));
	}

	/** The phone's media store: each picture inserted is a file with its path and display name. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * One row per insert. A row's list index is its id minus 1.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			ContentValues row = new ContentValues(values);
			// The id is taken before the row is added, so the first picture gets 1, the second
			// gets 2, and so on.
			row.put(MediaStore.Images.Media._ID, rows.size() + 1);
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// The file path is the display name plus ".jpg" in the public Pictures folder. With no
			// display name, getAsString gives null and the file becomes "null.jpg".
			row.put(MediaStore.Images.Media.DATA, new File(dir, row.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg").getPath());
			rows.add(row);
			final File file = new File(row.getAsString(MediaStore.Images.Media.DATA));
			// rows.size() is now the id just given, so the returned uri ends in that id.
			Uri picture = ContentUris.withAppendedId(uri, rows.size());
			// Writes through the content resolver to this uri go to the row's file, creating its
			// folder first.
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, new Supplier<OutputStream>() {
				public OutputStream get() {
					try {
						file.getParentFile().mkdirs();
						return new FileOutputStream(file);
					} catch (FileNotFoundException e) {
						throw new IllegalStateException(e);
					}
				}
			});
			return picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection and projection are ignored: the cursor always has one row with these four
			// columns for the id in the uri. An unknown id makes rows.get throw.
			ContentValues row = row(uri);
			String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA };
			MatrixCursor cursor = new MatrixCursor(columns);
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = row.get(columns[i]);
			}
			cursor.addRow(values);
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Merges the new values into the existing row and always reports one row changed.
			row(uri).putAll(values);
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is ever removed, so row ids and list indexes stay aligned.
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		private ContentValues row(Uri uri) {
			return rows.get((int) ContentUris.parseId(uri) - 1);
		}
	}

	private static void writePng(File file, int size, int color) throws Exception {
		file.getParentFile().mkdirs();
		// A square ARGB_8888 bitmap filled with one colour, written as PNG, which is lossless and
		// ignores the quality 100.
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under MediaStore.AUTHORITY, so inserts and queries through the resolver reach
		// the provider above.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		String name = signIn("avatar", "secret1");
		IndividualCenterActivity center = IndividualCenterActivityTest.openSettings();
		center.findViewById(R.id.mycenter_linearLryout_xinxi).performClick();
		IndividualPersonInfoActivity info = next(center, IndividualPersonInfoActivity.class);
		ShadowActivity screen = shadowOf(info);
		// getNextStartedActivityForResult removes the intent it returns, so this loop drains the
		// queue and later checks see only intents this test causes.
		while (screen.getNextStartedActivityForResult() != null) {
			// the screens opened on the way here
		}

		// 拍照, then the camera is left without a photo: nothing more happens.
		info.findViewById(R.id.person_btn_head).performClick();
		// Item 0 of the head dialog starts the camera for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = screen.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled camera result, with no data, must not start anything else, such as a crop.
		screen.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(screen.getNextStartedActivityForResult());

		// 从相册选择: the gallery gives a picture, the system crop writes its square where asked.
		File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
		// A 600-pixel red picture stands for the photo in the gallery.
		writePng(picked, 600, Color.RED);
		info.findViewById(R.id.person_personinfo_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery hands back the file uri, and the crop that follows must be asked for that
		// same uri.
		screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = screen.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(picked), crop.getData());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop's output is a 300-pixel blue square written where the crop intent asked. Its
		// colour tells the two pictures apart after upload.
		writePng(new File(output.getPath()), 300, Color.BLUE);
		screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));

		waitFor(info, null);
		assertEquals("上传头像成功!", ShadowToast.getTextOfLatestToast());
		Student s = student(name);
		assertTrue(s.picPath.startsWith("/app/showPicture?name=avatar" + s.id + "_"));
		assertEquals(s.picPath, SatonlineConstant.STUDENT_BEAN.getPicPath());
		// The picture key is whatever follows '=' in picPath. For
		// "/app/showPicture?name=avatar7_x" that is "avatar7_x".
		byte[] pic = backend().store().pictures.get(s.picPath.substring(s.picPath.indexOf('=') + 1));
		Bitmap uploaded = BitmapFactory.decodeByteArray(pic, 0, pic.length);
		// The blue crop arrives as 150 pixels wide. Its centre pixel at (75, 75) being mostly blue
		// and barely red shows that the cropped file was uploaded, not the red original.
		assertEquals(150, uploaded.getWidth());
		int pixel = uploaded.getPixel(75, 75);
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
	}
}
