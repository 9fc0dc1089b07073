/*
 * Owns the audio objects and the shared flags that RecordTask and PlaybackTask poll. prepare()
 * must run first: it picks a sample rate, creates the save directory and an empty temp file,
 * checks free space, and builds the AudioRecord and AudioTrack. Recording writes raw PCM to the
 * static tempFile, which convertToWav wraps into a 16-bit mono WAV at outputPath; importFile
 * strips an existing WAV back into tempFile. State is 0 ready, 1 recording, 2 playing and 5 clip
 * available. Stop, pause and seek work by changing fields the task loops read.
 */
package com.sollerix.android.calendar365.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.StatFs;

import com.sollerix.android.calendar365.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Recorder {

	int state;
	boolean recording;
	/**
	 * Shared by both tasks and sized to the larger of bufferSize and trackBufferSize, so either
	 * read fits.
	 */
	byte[] buffer;
	/**
	 * AudioRecord minimum buffer for the chosen rate; it is the read size while recording and the
	 * copy chunk in convertToWav.
	 */
	int bufferSize;
	/**
	 * AudioTrack minimum buffer; it is the read size during playback and the step seekTo rounds
	 * down to.
	 */
	int trackBufferSize;
	AudioRecord audioRecord;
	boolean paused;
	RecorderCallback listener;
	String outputPath;
	/**
	 * Static, so every Recorder shares it and each prepare() replaces it.
	 */
	static File tempFile;
	private int sampleRate;
	/**
	 * Bytes of PCM recorded or imported; seekTo scales against it as the clip length.
	 */
	int position;
	private static String saveDir;
	AudioTrack audioTrack;
	RandomAccessFile playbackFile = null;
	boolean playing;
	boolean fileReady = false;
	boolean stopRequested;

	public Recorder(String path) {
		this.outputPath = path;
		this.state = 0;
		this.position = 0;
		this.stopRequested = false;
	}

	private void writeWavHeader(FileOutputStream fos, long pcmAudioByteCount,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		// 44-byte PCM RIFF/WAVE header with little-endian multi-byte fields; block align and bits
		// per sample are fixed at 2 and 16.
		byte[] header = new byte[44];
		// RIFF
		header[0] = 'R';
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		// 文件长度
		header[4] = (byte) (totalDataLen & 0xFF);
		header[5] = (byte) ((totalDataLen >> 8) & 0xFF);
		header[6] = (byte) ((totalDataLen >> 16) & 0xFF);
		header[7] = (byte) ((totalDataLen >> 24) & 0xFF);
		// WAVE
		header[8] = 'W';
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		// fmt
		header[12] = 'f';
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		// Subchunk1Size
		header[16] = 16;
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// AudioFormat
		header[20] = 1;
		header[21] = 0;
		// NumChannels
		header[22] = (byte) channels;
		header[23] = (byte) 0;
		// sampling rate
		header[24] = (byte) (longSampleRate & 0xFF);
		header[25] = (byte) ((longSampleRate >> 8) & 0xFF);
		header[26] = (byte) ((longSampleRate >> 16) & 0xFF);
		header[27] = (byte) ((longSampleRate >> 24) & 0xFF);
		// byte rate
		header[28] = (byte) (byteRate & 0xFF);
		header[29] = (byte) ((byteRate >> 8) & 0xFF);
		header[30] = (byte) ((byteRate >> 16) & 0xFF);
		header[31] = (byte) ((byteRate >> 24) & 0xFF);
		// block align
		header[32] = (byte) 2;
		header[33] = (byte) 0;
		// number of BitsPerSample
		header[34] = 16;
		header[35] = 0;
		// Subchunk2ID
		header[36] = 'd';
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		// pcm audio byte count
		header[40] = (byte) (pcmAudioByteCount & 0xFF);
		header[41] = (byte) ((pcmAudioByteCount >> 8) & 0xFF);
		header[42] = (byte) ((pcmAudioByteCount >> 16) & 0xFF);
		header[43] = (byte) ((pcmAudioByteCount >> 24) & 0xFF);
		fos.write(header, 0, 44);
	}

	boolean convertToWav(String pcmPath, String wavPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		long longSampleRate = sampleRate;
		long totalAudioLen = 0;
		// Bytes per second for 16-bit mono; for example, 8000 Hz gives 16000.
		long byteRate = sampleRate * 16 * 1 / 8;
		int channels = 1;
		byte[] data = new byte[bufferSize];
		try {
			in = new FileInputStream(pcmPath);
			out = new FileOutputStream(wavPath);
			// The header needs the PCM length before copying, so it comes from the channel size;
			// for example, 960000 bytes gives a RIFF size of 960036.
			totalAudioLen = in.getChannel().size();
			writeWavHeader(out, totalAudioLen, 36 + totalAudioLen,
					longSampleRate, channels, byteRate);
			int read;
			while ((read = in.read(data)) != -1) {
				out.write(data, 0, read);
			}

			in.close();
			out.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			ZipUtil.closeQuietly(in);
			ZipUtil.closeQuietly(out);
		}
	}

	private void chooseSampleRate() {
		this.sampleRate = 0;
		// Takes the first rate, lowest first, whose getMinBufferSize is positive; if none is
		// positive, sampleRate stays 0 and prepare() throws.
		int[] samplingRates = { 8000, 11025, 16000, 22050, 44100 };
		for (int rate : samplingRates) {
			int size = AudioRecord.getMinBufferSize(rate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			System.out.println("we choose : " + rate);
			if (size > 0) {
				sampleRate = rate;
				bufferSize = size;
				break;
			}
		}
	}

	public int getState() {
		return this.state;
	}

	/**
	 * Pauses, moves the playback file to progress/max of position, then toggles back. For example,
	 * position 96000 at 50 of 100 gives 48000, rounded down to a multiple of trackBufferSize so
	 * reads start on chunk bounds. A target at or past the end becomes position - 1 first.
	 */
	public void seekTo(int progress, int max) {
		togglePause();
		int pos = position * progress / max;
		if (pos >= position) {
			pos = position - 1;
		}
		int skip = pos % trackBufferSize;
		pos = pos - skip;
		try {
			this.playbackFile.seek(pos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		togglePause();
	}

	public void setListener(RecorderCallback listener) {
		this.listener = listener;
	}

	public void prepare() throws Exception {
		chooseSampleRate();
		this.recording = false;
		if (sampleRate == 0) {
			throw new Exception("无法启动录音!");
		}

		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			throw new Exception("SD卡不可用!");

		} else {
			saveDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/365riliDownload/";
			File file = new File(saveDir);
			if (file.exists() == false) {
				file.mkdir();
			}
			// Any earlier temp file is deleted and recreated empty, so each prepare starts with no
			// PCM.
			tempFile = new File(saveDir + "temp.wav");
			if (tempFile.exists()) {
				tempFile.delete();
			}
			if (!tempFile.createNewFile()) {
				throw new Exception("无法在SD卡中创建文件!");
			}
			StatFs statfs = new StatFs(
					Environment.getExternalStorageDirectory().getPath());
			// 可用的block数量
			long blocSize = statfs.getAvailableBlocks();
			// 一个block所占的大小
			long blockSize = statfs.getBlockSize();
			// available space of sd card
			long sdCardAvaliableSpace = blocSize * blockSize;
			// Free space in whole MiB; anything under 1 MiB is refused.
			sdCardAvaliableSpace = sdCardAvaliableSpace / 1024 / 1024;
			if (sdCardAvaliableSpace < 1) {
				throw new Exception("SD可用空间不足!");
			}
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			trackBufferSize = AudioTrack.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			if (trackBufferSize > bufferSize) {
				buffer = new byte[trackBufferSize];
			} else {
				buffer = new byte[bufferSize];
			}
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, trackBufferSize,
					AudioTrack.MODE_STREAM);

		}
	}

	public void startRecording() {
		final Recorder r = this;
		// Recording runs in a new RecordTask; the task, not this call, sets state 1.
		new RecordTask(r).execute();
	}

	/**
	 * Only clears flags; RecordTask sees recording=false at its next loop check, after at most one
	 * read or one 250 ms sleep.
	 */
	public void stopRecording() {
		this.recording = false;
		this.paused = false;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Flips paused only in state 1 or 2; in any other state it does nothing.
	 */
	public void togglePause() {
		if (this.state == 2) {
			if (this.paused) {
				this.paused = false;
			} else {
				this.paused = true;
			}
		} else if (this.state == 1) {
			if (this.paused) {
				this.paused = false;
			} else {
				this.paused = true;
			}
		}
	}

	public boolean isPaused() {
		return this.paused;
	}

	/**
	 * Returns every flag and counter to the ready state and deletes the WAV at outputPath;
	 * tempFile is left as it is.
	 */
	public void reset() {
		this.position = 0;
		this.fileReady = false;
		this.recording = false;
		this.paused = false;
		this.playing = false;
		this.stopRequested = false;
		this.state = 0;
		FileUtils.deleteFile(outputPath);
	}

	public void startPlayback() {
		final Recorder r = this;
		new PlaybackTask(r).execute();
	}

	public void release() {
		if (this.audioRecord != null) {
			this.audioRecord.release();
			this.audioRecord = null;
		}

		if (this.audioTrack != null) {
			this.audioTrack.release();
			this.audioTrack = null;
		}
	}

	public boolean isFileReady() {
		return fileReady;
	}

	public void stopPlayback() {
		playing = false;
	}

	/**
	 * Copies the WAV at outputPath into tempFile, skipping its first 44 bytes, and counts the PCM
	 * bytes into position. It then marks the clip ready and reports 5. Any exception makes it
	 * return false.
	 */
	public boolean importFile() {
		boolean result = true;
		byte[] buf = new byte[10240];
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(outputPath);
			fos = new FileOutputStream(tempFile);
			// skip the 44-byte WAV header
			fis.read(buf, 0, 44);
			int len = 0;
			position = 0;
			while ((len = fis.read(buf)) >= 0) {
				fos.write(buf, 0, len);
				fos.flush();
				position += len;
			}
			fos.close();
			fis.close();
			fileReady = true;
			state = 5;
			listener.onStateChanged(5, null);
		} catch (Exception e) {
			result = false;
		} finally {
			ZipUtil.closeQuietly(fis);
			ZipUtil.closeQuietly(fos);
		}
		return result;
	}

	/**
	 * Sets stopRequested before ending playback, so PlaybackTask reports 0 rather than 5 when its
	 * loop exits.
	 */
	public void saveOnStop() {
		this.stopRequested = true;
		this.stopPlayback();
	}
}
