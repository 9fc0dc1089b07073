/*
 * Captures microphone PCM into the static temp file on a background thread, then in onPostExecute
 * converts it into the WAV at outputPath. The loop runs while recorder.recording is set. While
 * paused it skips reading and polls every 250 ms, reporting callback 3 with 1. Each chunk is
 * written, flushed and reported as callback 1 with the running byte total.
 */
package com.sollerix.android.calendar365.recorder;

import android.media.AudioRecord;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

class RecordTask extends AsyncTask<File, Integer, String> {

	final Recorder recorder;

	RecordTask(Recorder recorder) {
		this.recorder = recorder;
	}

	protected String recordLoop(File... params) {
		String path = null;
		this.recorder.state = 1;
		this.recorder.recording = true;

		this.recorder.audioRecord.startRecording();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(recorder.tempFile);
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			while (this.recorder.recording) {
				if (this.recorder.paused) {
					this.recorder.listener.onStateChanged(3, 1);
					try {
						Thread.sleep(250L);
					} catch (InterruptedException x) {
					}
				} else {
					int len = this.recorder.audioRecord
							.read(this.recorder.buffer, 0,
									this.recorder.bufferSize);
					// Any AudioRecord error code closes the file and returns null, which
					// finishRecording reports as state 0; the finally block still stops the
					// AudioRecord.
					if ((len == AudioRecord.ERROR_BAD_VALUE)
							|| (len == AudioRecord.ERROR_INVALID_OPERATION)
							|| (len == AudioRecord.ERROR)) {
						fos.close();
						return null;
					}
					// the recording is capped at 960000 bytes
					if (this.recorder.position + len >= 960000) {
						// Trims the last chunk so position lands exactly on the cap; for example,
						// position 958000 with a 4096-byte read writes only 2000 bytes.
						len = 960000 - this.recorder.position;
					}
					fos.write(this.recorder.buffer, 0, len);
					fos.flush();
					this.recorder.position += len;
					this.recorder.listener.onStateChanged(1,
							this.recorder.position);
					if (this.recorder.position >= 960000) {
						// Reaching the cap reports 5 and clears recording, so the loop exits and
						// the conversion runs.
						this.recorder.listener.onStateChanged(5, 960000);
						this.recorder.recording = false;
					}
				}
			}
			fos.close();
			path = recorder.tempFile.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success, on error returns and on exceptions; an IllegalStateException from
			// stop() is ignored.
			AudioRecord record = this.recorder.audioRecord;
			if (record != null) {
				try {
					record.stop();
				} catch (IllegalStateException e) {
				}
			}
		}
		return path;
	}

	/**
	 * A null path means the loop failed, and state 0 returns the screen to ready. Otherwise it
	 * converts, and only on success sets state 5.
	 */
	protected void finishRecording(String path) {
		if (path == null) {
			recorder.listener.onStateChanged(0, null);
			return;
		}
		boolean result = recorder.convertToWav(recorder.tempFile.getPath(),
				recorder.outputPath);
		// A failed conversion only clears fileReady; no state change is reported and state stays
		// 1.
		if (!result) {
			recorder.fileReady = false;
		} else {
			recorder.fileReady = true;
			recorder.state = 5;
			recorder.listener.onStateChanged(5, null);
		}
	}

	protected String doInBackground(File... arg0) {
		return recordLoop(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		finishRecording(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
