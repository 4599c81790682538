/*
 * Checks PitchMath's conversions between MIDI numbers, note names, frequencies and bin indexes. It
 * also checks how createNote derives cents, name, octave and MIDI number from a frequency, a base
 * note, a reference and a semitone offset. A frequency out of range gives NaN cents, and a
 * negative one throws.
 */
package com.zalvaria.soundtunerfree;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PitchMathTest {
	@Test
	public void namesNotes() {
		assertEquals("C4", PitchMath.midiToName(60));
		assertEquals("A4", PitchMath.midiToName(69));
		assertEquals("G#9", PitchMath.midiToName(128));
		assertEquals("B-1", PitchMath.midiToNameWrapped(-1));
	}

	@Test
	public void convertsFrequenciesAndNotes() {
		PitchMath math = new PitchMath(440);
		// 466.16 Hz is A#4, one semitone above A4 (69). 445 Hz is only about 20 cents sharp of A4,
		// so it stays on 69.
		assertEquals(70, math.frequencyToMidi(466.16f));
		assertEquals(69, math.frequencyToMidi(445));
		assertEquals(880, math.midiToFrequency(81), 0.01);
		// 163.47 matches 440 * 16384 / 44100.
		assertEquals(163.47, PitchMath.frequencyToBin(440, 16384), 0.01);

		// a reference note other than A4 is moved to its A4
		math.setReferenceWithOffset(261.63f, 60);
		// 261.63 * 2^(9/12) is about 440, nine semitones up from C4 to A4.
		assertEquals(440, math.getReferenceFrequency(), 0.01);
	}

	@Test
	public void measuresCents() {
		PitchMath math = new PitchMath();
		Note note = math.createNote(445, 69, 440, 0);
		// 1200 * log2(445 / 440) is about 19.56 cents.
		assertEquals(19.56, note.getCents(), 0.01);
		assertEquals("A", note.getName());
		assertEquals(4, note.getOctave());

		// a higher partial keeps the base note's octave but reports the partial's note
		note = math.createNote(440, 57, 440, 12);
		assertEquals(3, note.getOctave());
		assertEquals(69, note.getMidi());

		assertTrue(Float.isNaN(math.createNote(25000, 69, 440, 0).getCents()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesANegativeFrequency() {
		new PitchMath().createNote(-1, 69, 440, 0);
	}
}
