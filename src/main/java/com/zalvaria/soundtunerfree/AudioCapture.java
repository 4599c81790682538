package com.zalvaria.soundtunerfree;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 
 * Manages recording and buffering raw audio samples
 * in a ring buffer.
 *
 */
public class AudioCapture implements Runnable {
	private AudioRecord recorder = null;
	
	//  size of a internal queue
	private final int bufferSize = 131072;
	/**
	 * Ring buffer of 131072 samples, about 2.97 s of audio at 44100 Hz.
	 */
	private short[] buffer = new short[bufferSize];
	
	//  keeps track of the current queue tail position
	private volatile int writeIndex;
	
	//  signals running or not
	private volatile boolean recording = false;
	
	/**
	 * stops recording
	 */
	public void stopRecording() {
		recording = false;
	}
	
	/**
	 * Copies the most recent samples from the queue, oldest first.
	 * Note that if there are less samples in the queue than <code>sampleArray.length</code>
	 * then this will read outdated samples thus providing weird data.
	 * 
	 * @param  sampleArray  destination array (preallocated)
	 */
	synchronized public void readSamples(short[] sampleArray) {
		// The start wraps to the end of the ring. For example, writeIndex 100 with 16384 samples
		// gives 100 - 16384 + 131072 = 114788. sampleArray.length must not exceed buffer.length.
		int startIndex = writeIndex - sampleArray.length;
		
		if (startIndex < 0) {
			startIndex += buffer.length;
		}
		
		for (int i=0; i < sampleArray.length; i++) {
			sampleArray[i] = buffer[startIndex];
			startIndex += 1;
			startIndex %= buffer.length;
		}
	}
	
	/**
	 *	Pulls data from the soundcard and inserts it into the queue.  
	 */
	@Override
	public void run() {
		final int sampleRate = 44100;
		final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
		final int format = AudioFormat.ENCODING_PCM_16BIT;
		
		//  the buffer size in bytes requested for the recorder
		final int internalBufferSize = 256 * 2048;
		
		// Requests the larger of the platform minimum and 256 * 2048 = 524288 bytes, which is
		// 262144 16-bit samples.
		int minInputBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format);
		
		if (recorder == null) {
			if (minInputBufferSize >= internalBufferSize) {
				recorder = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						sampleRate,
						channelConfig,
						format,
						minInputBufferSize
					);
			} else {
				recorder = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						sampleRate,
						channelConfig,
						format,
						internalBufferSize
					);
			}
		}
		
		// 32 divides 131072 evenly, so every read fits before the end of the ring.
		final int pullAmount = 32;
		writeIndex = 0;
		
		recorder.startRecording();
		recording = true;
		
		// recording is volatile so stopRecording() from another thread ends this loop. The flag is
		// checked only after a full pass over the ring, which is 4096 reads.
		while (recording) {
			//  constantly pull new data, PitchAnalyzer is responsible
			//  for reading the data using readSamples(short[])
			for (int i=0; i < buffer.length;  i+=pullAmount) {
				recorder.read(buffer, i, pullAmount);
				writeIndex += pullAmount;
				writeIndex %= buffer.length;
			}
		}
		
		// The recorder is released and cleared so that the next run() creates a new one.
		recorder.stop();
		recorder.release();
		recorder = null;
	}

}
