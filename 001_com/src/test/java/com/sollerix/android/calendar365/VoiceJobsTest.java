/*
 * End-to-end tests of the schedule editor's voice features under Robolectric: recording a memo in
 * the recorder screen, keeping and replaying it, uploading it when the network returns and
 * downloading it again, dictation into text fields, and icons drawn inside the editor's text
 * field. Each test drives real activities against the in-process server from ServerRule. setUp
 * installs fake audio hardware and tearDown removes it. The recorder works on a background task,
 * so tests poll its state through awaitState, which reads the Recorder held by the activity
 * through the reflective field helper. The static helpers recordMemo, memoOf, open and tapIcon
 * chain these steps for each test.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.recorder.Recorder;
import com.sollerix.android.calendar365.recorder.RecorderActivity;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.server.Store;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

	/**
	 * Supplies the test server, whose base URL setUp hands to the app through a system property.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		Launch.returningUser();
		// a device with an SD card and a microphone that hears silence, 5 ms a buffer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the external storage directory 100000 blocks in all, 50000 free and 50000
		// available, so free-space checks find room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Each read blocks 5 ms and reports the whole requested size as read; if the sleep is
		// interrupted, the read returns 0 bytes instead.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return 0;
				}
				return sizeInBytes;
			}
		});
		// and a speaker that takes 20 ms a buffer
		ShadowAudioTrack.setMinBufferSize(4000);
		// Every write to an AudioTrack sleeps 20 ms, so playback of a memo takes real time and the
		// playing state can be observed before it ends.
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
			}
		});
		// Points the app's upyun.api.url property at the test server; tearDown clears it again.
		System.setProperty("upyun.api.url", server.server.getBaseUrl());
	}

	@After
	public void tearDown() {
		// Undoes each fake that setUp installed, so a later test starts without this microphone
		// source, write listener or property.
		System.clearProperty("upyun.api.url");
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.resetTest();
	}

	@Test
	public void recordedMemoIsKeptByTheScheduleAndPlaysWhenReopened() throws Exception {
		ScheduleEdit edit = ReminderJobsTest.openEditorTomorrowMorning(Launch.main());
		RecorderActivity recorder = recordMemo(edit);
		File memo = memoOf(edit);
		// The file must be longer than the 44-byte header of a canonical WAV file alone, so some
		// audio data was written.
		assertTrue(memo.length() > 44);
		// Leaving by the back bar saves the schedule; savedId then names it for reopening.
		edit.findViewById(R.id.bar_back).performClick();
		assertTrue(edit.isFinishing());

		ScheduleEdit reopened = open(edit.savedId);
		// A schedule saved with no typed title gets the title 语音日程.
		assertEquals("语音日程", ((TextView) reopened.findViewById(R.id.schedule_input)).getText().toString());
		// The voice icon drawn in the title field opens the recorder on the saved memo, which must
		// reach state 5 (file ready) before it can play.
		recorder = tapIcon(reopened, "voiceBounds", RecorderActivity.class);
		awaitState(recorder, 5);
		// play, pause, seek to 90%
		recorder.findViewById(R.id.btnRecord).performClick();
		awaitState(recorder, 2);
		recorder.findViewById(R.id.btnRecord).performClick();
		SeekBar seekBar = (SeekBar) recorder.findViewById(R.id.seekbar);
		// Drives the seek listener directly, as a user drag to 90 would.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 90, true);
		Recorder player = (Recorder) field(recorder, "recorder");
		long at = ((RandomAccessFile) field(player, "playbackFile")).getFilePointer();
		// The playback file pointer must land between 85% and 90% of getPosition(); with
		// getPosition() at 20000 it must be from 17000 to 18000.
		assertTrue(at >= player.getPosition() * 85L / 100 && at <= player.getPosition() * 90L / 100);
		// Resuming lets the memo play to its end and return to state 5; after that, the recorder's
		// result code must be 100.
		recorder.findViewById(R.id.btnRecord).performClick();
		awaitState(recorder, 5);
		assertEquals(100, shadowOf(recorder).getResultCode());
	}

	@Test
	public void memoIsUploadedWhenTheNetworkComesAndDownloadedWhereItIsMissing() throws Exception {
		Store.Account account = server.server.store.createAccount("xiaoming", Md5Utils.md5("mima1"));
		// The account exists on the server first; signing up the app with the same MD5-hashed
		// password must still answer ok.
		assertEquals("ok", new AccountControl(Launch.app()).signUp("xiaoming", Md5Utils.md5("mima1"), false, false));
		ScheduleEdit edit = ReminderJobsTest.openEditorTomorrowMorning(Launch.main());
		recordMemo(edit);
		edit.findViewById(R.id.bar_back).performClick();
		File memo = memoOf(edit);
		// Kept so the later download can be checked against exactly this size.
		long size = memo.length();

		// The connectivity broadcast starts the pending work; the loop takes an empty upload_task
		// preferences file as every upload done, polling up to 100 times at 50 ms, about 5
		// seconds.
		Launch.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		for (int i = 0; i < 100 && !Launch.app().getSharedPreferences("upload_task", 0).getAll().isEmpty(); i++) {
			Thread.sleep(50);
			Launch.idle(0);
		}
		assertTrue(Launch.app().getSharedPreferences("upload_task", 0).getAll().isEmpty());

		// the card no longer has it (as on another install of the account)
		ScheduleEdit reopened = open(edit.savedId);
		// With the local file gone, the recorder must fetch it again: state 5, the same size as
		// before, and the recorder still open.
		assertTrue(memo.delete());
		RecorderActivity recorder = tapIcon(reopened, "voiceBounds", RecorderActivity.class);
		awaitState(recorder, 5);
		assertEquals(size, memo.length());
		assertFalse(recorder.isFinishing());
	}

	@Test
	public void dictationGoesIntoTheScheduleTitleAndTheNote() throws Exception {
		ScheduleEdit edit = ReminderJobsTest.openEditorTomorrowMorning(Launch.main());
		EditText title = (EditText) edit.findViewById(R.id.schedule_input);
		title.setText("会议");
		title.setSelection(0);
		// The voice button's click starts dictation, and recognizer results are then fed in
		// directly through onResults.
		edit.findViewById(R.id.voice_button).performClick();
		Launch.idle(0);
		// With the cursor at 0, the pieces are joined and inserted before the existing title, and
		// the trailing full stop is dropped. So 明天 plus 下午。 gives 明天下午会议, with the cursor after
		// the four inserted characters.
		edit.onResults(results("明天", "下午。"), true);
		Launch.idle(200);
		assertEquals("明天下午会议", title.getText().toString());
		assertEquals(4, title.getSelectionStart());

		// Installs the note tool so the main screen offers the 待办 entry that leads to the note
		// list.
		ToolManager.installNoteTool(Launch.app());
		CalendarMain main = Launch.main();
		ReminderJobsTest.tapTool(main, "待办");
		Launch.follow(NoteList.class).findViewById(R.id.title_right_image).performClick();
		NoteEdit note = Launch.follow(NoteEdit.class);
		note.findViewById(R.id.voiceButton).performClick();
		Launch.idle(0);
		// A trailing question mark is dropped as well, which leaves 买牛奶 in the note body.
		note.onResults(results("买牛奶?"), true);
		Launch.idle(200);
		assertEquals("买牛奶", ((EditText) note.findViewById(R.id.contentEdit)).getText().toString());
	}

	@Test
	public void locationAndDetailIconsOpenTheMapAndTheLinkedContent() throws Exception {
		// A schedule opened from a feed item carries its title, link and all-day flag, with a
		// start 86400000 ms (one day) ahead.
		Intent fromFeed = new Intent(Launch.app(), ScheduleEdit.class).putExtra("type", "rss").putExtra("title", "音乐节")
				.putExtra("url", "http://content.share.example/subcontent/7").putExtra("allday", true)
				.putExtra("starttime", System.currentTimeMillis() + 86400000L);
		ScheduleEdit edit = Robolectric.buildActivity(ScheduleEdit.class, fromFeed).setup().get();
		// The row's control opens a dialog whose button starts the location editor for a result,
		// which the test answers with a place name.
		edit.findViewById(R.id.schedule_row_share_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_quit_button).performClick();
		Intent locationEditor = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(CalendarScheduleLocation.class.getName(), locationEditor.getComponent().getClassName());
		shadowOf(edit).receiveResult(locationEditor, Activity.RESULT_OK, new Intent().putExtra("location", "工人体育场"));
		edit.findViewById(R.id.bar_back).performClick();
		assertTrue(edit.isFinishing());

		ScheduleEdit reopened = open(edit.savedId);
		// The location icon opens a map view URL built from the saved place; the detail icon opens
		// the feed detail screen with the original link.
		Intent map = tapIcon(reopened, "locationBounds");
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("http://ditu.google.cn/maps?hl=zh-CN&mrt=loc&q=工人体育场", map.getData().toString());
		Intent detail = tapIcon(reopened, "detailButtonBounds");
		assertEquals(CalendarRssListDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://content.share.example/subcontent/7", detail.getStringExtra("url"));
	}

	@Test
	public void deletedMemoTurnsTheSchedulesVoiceOff() throws Exception {
		ScheduleEdit edit = ReminderJobsTest.openEditorTomorrowMorning(Launch.main());
		((EditText) edit.findViewById(R.id.schedule_input)).setText("开会");
		recordMemo(edit);
		edit.findViewById(R.id.bar_back).performClick();

		ScheduleEdit reopened = open(edit.savedId);
		RecorderActivity recorder = tapIcon(reopened, "voiceBounds", RecorderActivity.class);
		// Deleting the memo and confirming removes the file at once; leaving the recorder then
		// sets result code 101.
		recorder.findViewById(R.id.delete_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
		assertFalse(memoOf(reopened).exists());
		recorder.findViewById(R.id.back_layout).performClick();
		Launch.idle(0);
		assertEquals(101, shadowOf(recorder).getResultCode());
		// Passing that result on to the editor must clear the lowest bit of its flags.
		shadowOf(reopened).receiveResult(shadowOf(reopened).getNextStartedActivityForResult().intent, 101, null);
		assertFalse((reopened.flags & 1) == 1);
	}

	/** A microphone that fails while recording takes the recorder back to ready, not stuck recording. */
	@Test
	public void failedMicrophoneReadReturnsTheRecorderToReady() throws Exception {
		ScheduleEdit edit = ReminderJobsTest.openEditorTomorrowMorning(Launch.main());
		edit.findViewById(R.id.voice_button).performLongClick();
		RecorderActivity recorder = Launch.follow(RecorderActivity.class);
		recorder.findViewById(R.id.btnRecord).performClick();
		// Recording must be under way (state 1) before the microphone source is swapped for a
		// failing one.
		awaitState(recorder, 1);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		awaitState(recorder, 0);
		assertEquals(View.GONE, recorder.findViewById(R.id.btnStop).getVisibility());
	}

	/** Long press on the editor's mic: records, stops, plays, and saves the memo back to the editor. */
	static RecorderActivity recordMemo(ScheduleEdit edit) throws InterruptedException {
		edit.findViewById(R.id.voice_button).performLongClick();
		// The intent is only peeked, so it stays queued; it is kept to address the result at the
		// end.
		Intent started = shadowOf(edit).peekNextStartedActivityForResult().intent;
		RecorderActivity recorder = Launch.follow(RecorderActivity.class);
		recorder.findViewById(R.id.btnRecord).performClick();
		awaitState(recorder, 1);
		// About 400 ms of recording, some 80 reads of 5 ms each.
		Thread.sleep(400);
		recorder.findViewById(R.id.btnStop).performClick();
		awaitState(recorder, 5);
		// Playing moves to state 2, and at 20 ms per written buffer it lasts long enough to be
		// seen; when the memo ends, the state returns to 5.
		recorder.findViewById(R.id.btnRecord).performClick();
		awaitState(recorder, 2);
		awaitState(recorder, 5);
		recorder.findViewById(R.id.save_layout).performClick();
		// Saving asks for confirmation, and the positive button finishes the recorder with its
		// result code.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
		assertTrue(recorder.isFinishing());
		// Hands the recorder's result back to the editor by hand, using the intent that started
		// the recorder.
		shadowOf(edit).receiveResult(started, shadowOf(recorder).getResultCode(), null);
		return recorder;
	}

	static File memoOf(ScheduleEdit edit) {
		// Builds the path from the editor's voiceFileName under the external storage directory; it
		// does not check that the file exists.
		return new File(Environment.getExternalStorageDirectory(), "365riliDownload/" + edit.voiceFileName + ".wav");
	}

	/** Opens a saved schedule as its row in the day list does. */
	static ScheduleEdit open(long id) {
		Intent intent = new Intent(Launch.app(), ScheduleEdit.class).putExtra("id", id).putExtra("type", 0);
		// visible() attaches the window, so the text field has a size that tapIcon can draw into.
		return Robolectric.buildActivity(ScheduleEdit.class, intent).setup().visible().get();
	}

	/** Draws the editor's text field and taps the icon it drew; returns what the tap started. */
	static Intent tapIcon(ScheduleEdit edit, String bounds) throws Exception {
		LinedEditText field = (LinedEditText) edit.findViewById(R.id.schedule_input);
		// Drawing the field into a bitmap of its own size comes before the icon bounds are read;
		// the field must already have a non-zero size, or createBitmap throws.
		field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
		// The bounds are read from a LinedEditText field by name; a wrong name throws
		// NoSuchFieldException out of the test.
		Field f = LinedEditText.class.getDeclaredField(bounds);
		f.setAccessible(true);
		Rect icon = (Rect) f.get(field);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the icon's centre, at the same instant, make a tap.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, icon.centerX(), icon.centerY(), 0));
		Launch.idle(0);
		// Peeks the application's started activities without taking the intent, which leaves it
		// for the overload below to follow.
		return shadowOf(Launch.app()).peekNextStartedActivity();
	}

	static <T extends Activity> T tapIcon(ScheduleEdit edit, String bounds, Class<T> opens) throws Exception {
		tapIcon(edit, bounds);
		return Launch.follow(opens);
	}

	/** Waits for the recorder's background task to report the state (1 recording, 5 file ready). */
	static void awaitState(RecorderActivity recorder, int state) throws InterruptedException {
		// Polls up to 400 times with 20 ms sleeps, about 8 seconds, calling Launch.idle(0) on each
		// pass; the final assert fails the test if the state never came.
		for (int i = 0; i < 400; i++) {
			Launch.idle(0);
			if (recorderState(recorder) == state)
				break;
			Thread.sleep(20);
		}
		Launch.idle(0);
		assertEquals(state, recorderState(recorder));
	}

	static int recorderState(RecorderActivity recorder) {
		// Reads the activity's recorder field by reflection on every call.
		return ((Recorder) field(recorder, "recorder")).getState();
	}

	/** A field of the recorder's classes, which keep their state package-private. */
	static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, not at its superclasses;
			// any failure becomes an AssertionError that carries the cause.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static ArrayList<RecognizerResult> results(String... texts) {
		// One RecognizerResult per text, in the given order.
		ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
		for (String text : texts)
			list.add(new RecognizerResult(text));
		return list;
	}
}
