/*
 * Tests PitchDetector directly on synthetic 44.1 kHz frames, with no activity involved. tone sums
 * partials 1 to 3 at amplitude/partial, so the fundamental is strongest and the higher partials
 * are present for partial readings. The setup uses a 16384-sample frame, equal temperament and A4
 * = 440 Hz as MIDI 69, and some tests rebuild the detector with other settings. The last test
 * checks PitchAnalyzer's partial clamp and mode cycle.
 */
package com.zalvaria.soundtunerfree;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PitchDetectorTest {
	private PitchDetector detector;
	private Temperament equal = new Temperament();

	@Before
	public void equalTemperament() {
		detector = new PitchDetector(16384);
		equal.setOffsetForNote("a", 0.0f);
		detector.setTuningOffsets(equal.getOffsets());
		detector.setReference(440, 69);
	}

	private static short[] tone(float frequency, double amplitude) {
		return tone(frequency, amplitude, 16384);
	}

	private static short[] tone(float frequency, double amplitude, int length) {
		short[] samples = new short[length];
		for (int i = 0; i < samples.length; i++) {
			for (int partial = 1; partial <= 3; partial++) {
				// Each partial is cast to short on its own before the sum. At amplitude 8000 the
				// peak stays below 8000 + 4000 + 2667 ≈ 14667, inside the short range.
				samples[i] += (short)(amplitude / partial * Math.sin(2 * Math.PI * partial * frequency * i / 44100));
			}
		}
		return samples;
	}

	@Test
	public void readsTheNoteOfATone() {
		detector.processSamples(tone(445, 8000));
		Note note = detector.getNote(1);
		assertEquals("A", note.getName());
		assertEquals(445, note.getFrequency(), 0.1);
		// 1200·log2(445/440) ≈ 19.56 cents above A4.
		assertEquals(19.56, note.getCents(), 0.2);
	}

	@Test
	public void readsAToneAtEveryFrameSize() {
		for (int size : new int[] {4096, 8192, 32768}) {
			detector = new PitchDetector(size);
			detector.setTuningOffsets(equal.getOffsets());
			detector.processSamples(tone(440, 8000, size));
			// Bin spacing is 44100/size, about 10.8, 5.4 and 1.3 Hz here, yet 440 must be read
			// within 0.1 Hz.
			assertEquals(440, detector.getNote(1).getFrequency(), 0.1);
		}
	}

	@Test
	public void readsANoteWithPartialOrNoOffsets() {
		detector = new PitchDetector(16384);
		detector.processSamples(tone(440, 8000));
		assertEquals("A", detector.getNote(1).getName());

		// offsets without the reference note's shift no note, as targetFrequency does
		Temperament partial = new Temperament();
		partial.setOffsetForNote("e", -14.0f);
		detector.setTuningOffsets(partial.getOffsets());
		detector.setReference(440, 69);
		Note note = detector.getNote(1);
		assertEquals(440, note.getFrequency(), 0.1);
		assertEquals(0, note.getCents(), 0.2);
	}

	@Test
	public void readsANoteOnItsPartial() {
		// partial 2 of A3 is read at 440 Hz
		detector.processSamples(tone(220, 8000));
		Note note = detector.getNote(2);
		assertEquals(440, note.getFrequency(), 0.1);
		assertEquals(3, note.getOctave());
		assertEquals(0, note.getCents(), 0.2);
	}

	@Test
	public void givesNoNoteBelowTheThreshold() {
		detector.processSamples(tone(440, 20));
		// At amplitude 20 the tone is too weak, and a frequency of 0 means that no note was found.
		assertEquals(0, detector.getNote(1).getFrequency(), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAFrameOfAnotherLength() {
		// A 4096-sample frame is refused by a detector built for 16384.
		detector.processSamples(new short[4096]);
	}

	@Test
	public void refusesAReferenceOutsideTheNotes() {
		// MIDI 129 lies outside 0..128, so the call returns false and the reference stays at 440.
		assertFalse(detector.setReference(880, 129));
		assertEquals(440, detector.getReferenceFrequency(), 0.01);
	}

	@Test
	public void stepsWithinAnInstrumentsNotes() {
		detector.setMidiNotes(new int[] {40, 45, 50, 55, 59, 64});
		// 69 is above every string, so the nearest is the last index, 5. 45 matches index 1
		// exactly.
		assertEquals(5, detector.nearestMidiIndex(69));
		assertEquals(1, detector.nearestMidiIndex(45));
		assertEquals(64, detector.midiAt(6));
		// Indexes out of range clamp to the first and last notes.
		assertEquals(40, detector.midiAt(-1));
	}

	@Test
	public void clampsThePartialAndCyclesTheModes() {
		PitchAnalyzer analyzer = new PitchAnalyzer(null);
		// Partials are clamped to 1..6, and cycleMode steps from Auto through Manual and
		// FilterManual back to Auto.
		analyzer.setPartials(0);
		assertEquals(1, analyzer.getPartials());
		analyzer.setPartials(7);
		assertEquals(6, analyzer.getPartials());

		TunerMode[] modes = {TunerMode.Manual, TunerMode.FilterManual, TunerMode.Auto};
		for (TunerMode mode : modes) {
			analyzer.cycleMode();
			assertEquals(mode, analyzer.getMode());
		}
	}
}
