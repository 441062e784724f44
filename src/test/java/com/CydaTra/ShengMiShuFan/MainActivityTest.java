/*
 * Drives MainActivity under Robolectric through its views: each test builds a fresh activity,
 * clicks the begin button or taps list rows, then checks toasts, row text sizes and the FBReader
 * intent it starts. assertOpened takes the next started intent and reads its BookPath extra. It
 * requires that file to match the asset byte for byte. The card is mounted through
 * ShadowEnvironment before clicking, and the no-card test relies on the state being unmounted when
 * left unset.
 */
package com.CydaTra.ShengMiShuFan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String COPY_FAILED = "拷贝文件失败，SD卡不存在或空间不足!";

	private MainActivity activity;
	private TextView button;
	private ListView list;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the layout is inflated before the views are
		// looked up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		button = activity.findViewById(R.id.beginBtn);
		list = activity.findViewById(R.id.booklist);
	}

	@Test
	public void startShowsTheBeginButtonAboveTheSixChaptersAt20sp() {
		String[] titles = {"详细目录", "序&前言", "人体禁忌", "性别、婚姻禁忌", "房事、生养禁忌", "服饰、饮食禁忌"};
		assertNull(activity.getActionBar());
		assertFalse(button.getText().toString().isEmpty());
		assertEquals(titles.length, list.getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], row(i).getText().toString());
			assertEquals(sp(20), row(i).getTextSize(), 0.01f);
		}
	}

	@Test
	public void backKeyFinishesTheActivityAndIsConsumed() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void beginButtonCopiesTheBookToTheCardAndOpensItInTheReader() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		assertOpened("shengmishufan.epub");
	}

	@Test
	public void chapterRowGrowsThePreviousRowShrinksAndItsFileOpens() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tapRow(1);
		// Takes the intent started by the first tap off the queue, so assertOpened sees the one
		// from row 3.
		shadowOf(activity).getNextStartedActivity();
		tapRow(3);
		// Only the last tapped row is at 30sp; row 1, tapped before, is back at 20sp.
		assertEquals(sp(20), row(1).getTextSize(), 0.01f);
		assertEquals(sp(30), row(3).getTextSize(), 0.01f);
		assertOpened("minjianjinji2.epub");
	}

	@Test
	public void withNoCardEachShowsItsToastAndNothingOpens() {
		button.performClick();
		assertEquals(COPY_FAILED, ShadowToast.getTextOfLatestToast());
		tapRow(0);
		assertEquals("SD卡不存在，拷贝文件不成功！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aCopyThatFailsShowsTheCopyFailureAndNothingOpens() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A folder where the copy should go makes writing it fail.
		new File(Environment.getExternalStorageDirectory(), "shengmishufan.epub").mkdirs();
		// prologue.epub is what row 0 copies, as the toast after tapRow(0) shows.
		new File(Environment.getExternalStorageDirectory(), "prologue.epub").mkdirs();
		button.performClick();
		assertEquals(COPY_FAILED, ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes the next check fail unless tapping the row shows its own
		// toast.
		ShadowToast.reset();
		tapRow(0);
		assertEquals(COPY_FAILED, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private TextView row(int position) {
		// Rows are laid out only once the main looper runs its pending work, and getChildAt covers
		// only laid-out rows.
		shadowOf(Looper.getMainLooper()).idle();
		return (TextView) list.getChildAt(position);
	}

	private void tapRow(int position) {
		// The position is also passed as the row id.
		list.performItemClick(row(position), position, position);
	}

	/**
	 * Converts sp to pixels with the activity's display metrics, the same unit getTextSize
	 * returns.
	 */
	private float sp(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
	}

	private void assertOpened(String asset) throws IOException {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FBReader.class.getName(), intent.getComponent().getClassName());
		File copy = new File(intent.getStringExtra("BookPath"));
		// The path must be exactly the asset name at the storage root, not just any file with that
		// name.
		assertEquals(new File(Environment.getExternalStorageDirectory(), asset).getAbsolutePath(), copy.getPath());
		assertArrayEquals(activity.getAssets().open(asset).readAllBytes(), Files.readAllBytes(copy.toPath()));
	}
}
