/*
 * Stand-in for the microphone, a device: it plugs into Robolectric's AudioRecord and plays a
 * continuous tone with the overtones of a string (partials 1 to 6, falling in strength), as 16-bit
 * samples delivered at the real rate of 44100 a second. A tone of 0 Hz is silence.
 */
package com.zalvaria.soundtunerfree;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.LockSupport;

public class ToneMicrophone implements ShadowAudioRecord.AudioRecordSourceProvider {
	private static final int sampleRate = 44100;

	private volatile float frequency;
	/**
	 * Robolectric asks for a source on every read, so each AudioRecord keeps its own, and with it
	 * its phase and its timing.
	 */
	private final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());

	public ToneMicrophone(float frequency) {
		this.frequency = frequency;
		ShadowAudioRecord.setSourceProvider(this);
	}

	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}

	@Override
	public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
		return sources.computeIfAbsent(record, r -> new Source());
	}

	private class Source implements ShadowAudioRecord.AudioRecordSource {
		private final long start = System.nanoTime();
		private long delivered;
		// in cycles of the fundamental, kept from one read to the next
		private double phase;

		@Override
		public int readInShortArray(short[] data, int offset, int length, boolean blocking) {
			// waits until the samples are due, as a microphone does
			long wait = start + (delivered + length) * 1000000000L / sampleRate - System.nanoTime();
			if (wait > 0) {
				LockSupport.parkNanos(wait);
			}
			float f = frequency;
			// no tone is silence, not the level the phase was left at
			double amplitude = f > 0 ? 8000.0 : 0.0;
			for (int i = 0; i < length; i++) {
				double sample = 0;
				for (int partial = 1; partial <= 6; partial++) {
					sample += amplitude / partial * Math.sin(2.0 * Math.PI * partial * phase);
				}
				data[offset + i] = (short) sample;
				phase += f / sampleRate;
				phase -= Math.floor(phase);
			}
			delivered += length;
			return length;
		}
	}
}
