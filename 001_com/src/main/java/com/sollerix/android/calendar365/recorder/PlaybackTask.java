/*
 * Plays the raw PCM in Recorder.tempFile through the recorder's AudioTrack on a background thread,
 * driven by flags the UI thread flips on Recorder. While paused is set, the track is held and the
 * loop polls every 250 ms. The loop ends when stopPlayback clears playing or at end of file. Each
 * chunk written is reported as callback 2 with the file offset, a pause as 3 with 2, and a failed
 * write as -1.
 */
package com.sollerix.android.calendar365.recorder;

import android.os.AsyncTask;

import java.io.File;
import java.io.RandomAccessFile;

class PlaybackTask extends AsyncTask<java.io.File, java.lang.Integer, java.lang.Integer> {
	final Recorder recorder;

	PlaybackTask(Recorder recorder) {
		this.recorder = recorder;
	}

	protected Integer playLoop(File... params) {
		this.recorder.state = 2;
		this.recorder.audioTrack.play();
		int len = 0;
		this.recorder.playing = true;
		try {
			this.recorder.playbackFile = new RandomAccessFile(
					Recorder.tempFile, "r");

			while (this.recorder.playing) {
				if (this.recorder.paused) {
					// 3 and 2 are AudioTrack's PLAYSTATE_PLAYING and PLAYSTATE_PAUSED, so pause()
					// and the matching resume play() run once per change rather than on every
					// poll.
					if (this.recorder.audioTrack.getPlayState() == 3) {
						this.recorder.audioTrack.pause();
						this.recorder.listener.onStateChanged(3, 2);
					}
					try {
						Thread.sleep(250L);
					} catch (InterruptedException x) {
					}
				} else {
					if (this.recorder.audioTrack.getPlayState() == 2) {
						this.recorder.audioTrack.play();
					}

					len = this.recorder.playbackFile.read(this.recorder.buffer,
							0, this.recorder.trackBufferSize);
					System.out.println("the len:" + len);
					// A read of -1 at end of file leaves the loop the same way a stop request
					// does.
					if (len <= 0) {
						break;
					}
					if (this.recorder.audioTrack.write(this.recorder.buffer, 0,
							len) < 0) {
						this.recorder.listener.onStateChanged(-1, null);
						this.recorder.playing = false;
						break;
					}
					this.recorder.listener.onStateChanged(2,
							(int) this.recorder.playbackFile.getFilePointer());
				}
			}
			this.recorder.playbackFile.close();
			this.recorder.audioTrack.stop();
			System.out.println("play finished");
			// stopRequested, set by saveOnStop, turns the finish report into 0 instead of 5 and
			// leaves state unchanged.
			if (!this.recorder.stopRequested) {
				this.recorder.state = 5;
				this.recorder.listener.onStateChanged(5, null);
			} else {
				this.recorder.listener.onStateChanged(0, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.recorder.playing = false;
			try {
				if (this.recorder.playbackFile != null) {
					this.recorder.playbackFile.close();
				}
			} catch (Exception x) {
			}
		}
		return Integer.valueOf(0);
	}

	protected Integer doInBackground(File[] params) {
		return playLoop(params);
	}
}
