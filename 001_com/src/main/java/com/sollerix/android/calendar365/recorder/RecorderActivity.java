/*
 * Screen that wires the recorder UI. initViews binds each view to a listener object that holds
 * this activity, then builds a Recorder for the requested path and prepares it; if prepare fails,
 * it shows a toast and finishes. Recorder and task events come back through recorderCallback as
 * messages to messageHandler. The back key reuses backSaveListener, onPause toggles pause for
 * active recording or playback, and onDestroy releases the audio objects.
 */
package com.sollerix.android.calendar365.recorder;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;

import java.io.File;
import java.io.IOException;

/**
 * Screen for recording, playing back and deleting a voice clip saved as <path>.wav under
 * 365riliDownload/ on the external storage. The "mode" extra 1 loads an existing clip.
 */
public class RecorderActivity extends Activity {

	ImageButton recordButton;
	ImageButton pauseButton;
	ImageButton stopButton;
	TextView timeText;
	TextView statusText;
	TextView infoText;
	Recorder recorder;
	ProgressView progressView;
	RelativeLayout rootLayout;
	RelativeLayout deleteLayout;
	SeekBar seekBar;
	RelativeLayout backLayout;
	RelativeLayout saveLayout;
	/**
	 * Chooses which result codes the back and save handlers return; initViews sets it false.
	 */
	boolean needsResult;
	RecorderHandler messageHandler;
	private final Handler mainHandler = new Handler();
	/**
	 * Created at field init, before initViews, so it can be handed to the Recorder; it posts
	 * through messageHandler, which initViews assigns first.
	 */
	RecorderCallback recorderCallback = new MessageCallback(this);
	View.OnClickListener backClickListener = new BackClickListener(this);
	/**
	 * Set by BackPressListener once it asks for a stop; while it is true, further back or save
	 * presses are ignored.
	 */
	boolean busy = false;
	View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	View.OnClickListener backSaveListener = new BackPressListener(this);
	View.OnClickListener pauseClickListener = new PauseClickListener(this);
	View.OnClickListener toggleClickListener = new ToggleClickListener(this);
	View.OnClickListener recordClickListener = new RecordClickListener(
			this);

	private void initViews() {
		needsResult = false;
		// Must exist before the recorder is prepared or imported, since importFile reports state 5
		// through it at once.
		messageHandler = new RecorderHandler(this);
		recordButton = (ImageButton) findViewById(R.id.btnRecord);
		recordButton.setOnClickListener(recordClickListener);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(backClickListener);

		saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
		saveLayout.setOnClickListener(backSaveListener);

		pauseButton = (ImageButton) findViewById(R.id.btnPause);
		pauseButton.setVisibility(View.GONE);
		// btnPause gets ToggleClickListener, while btnStop below gets PauseClickListener, which
		// calls stopRecording.
		pauseButton.setOnClickListener(toggleClickListener);

		stopButton = (ImageButton) findViewById(R.id.btnStop);
		stopButton.setVisibility(View.GONE);
		stopButton.setOnClickListener(pauseClickListener);

		timeText = (TextView) findViewById(R.id.timer);
		timeText.setText("00");

		statusText = (TextView) findViewById(R.id.tvStatus);
		statusText.setText("准备");

		deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
		deleteLayout.setOnClickListener(deleteClickListener);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekListener(this));

		infoText = (TextView)findViewById(R.id.info_text);

		progressView = (ProgressView) findViewById(R.id.circle_progress);
		progressView.setState(0);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		Intent intent = getIntent();
		int mode = intent.getIntExtra("mode", 0);
		String path = intent.getStringExtra("path");
		// Finishes before any recorder exists if the path extra resolves outside 365riliDownload/,
		// for example through ../ segments.
		if (!isInDir(new File(Environment.getExternalStorageDirectory() + "/365riliDownload/"),
				new File(Environment.getExternalStorageDirectory() + "/365riliDownload/" + path + ".wav"))) {
			this.finish();
			return;
		}
		recorder = new Recorder(Environment.getExternalStorageDirectory() + "/365riliDownload/" + path + ".wav");
		recorder.setListener(recorderCallback);
		try {
			recorder.prepare();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		// Mode 1 opens an existing clip: an existing local file is imported directly, and a
		// missing one is handed to VoiceDownloadTask with the path.
		if (mode == 1) {
			File f = new File(Environment.getExternalStorageDirectory() + "/365riliDownload/" + path + ".wav");
			if (!f.exists()) {
				VoiceDownloadTask task = new VoiceDownloadTask(this);
				task.execute(path);
			} else {
				recorder.importFile();
			}
		}
		
	}

	/**
	 * Compares canonical paths so .. segments and symlinks are resolved; the trailing separator
	 * stops a sibling such as 365riliDownloadX from matching. An IOException counts as outside.
	 */
	private static boolean isInDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// Passes a null view, which BackPressListener never reads.
		backSaveListener.onClick(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recorder_activity);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Default result in case the activity closes before a handler sets one.
		setResult(Activity.RESULT_CANCELED);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// togglePause flips the flag, so this pauses a running recording or playback.
		if ((recorder.getState() == 1)
				|| (recorder.getState() == 2)) {
			recorder.togglePause();
		}
	}
}
