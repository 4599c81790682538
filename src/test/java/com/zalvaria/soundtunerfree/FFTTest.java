/*
 * Checks the transform and Goertzel against a pure sine. tone puts a whole number of cycles in the
 * frame, so all energy should land in one bin and its mirror.
 */
package com.zalvaria.soundtunerfree;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FFTTest {
	private static Complex[] tone(int length, double cycles) {
		Complex[] samples = new Complex[length];
		for (int i = 0; i < length; i++) {
			samples[i] = new Complex((float)Math.sin(2 * Math.PI * cycles * i / length), 0);
		}
		return samples;
	}

	@Test
	public void findsAKnownTone() {
		// A unit sine of 100 cycles over 1024 samples gives magnitude 1024/2 = 512, both at bin
		// 100 and at its mirror 1024 - 100 = 924.
		Complex[] spectrum = new FFT(1024).transform(tone(1024, 100));
		assertEquals(512, spectrum[100].abs(), 0.5);
		assertEquals(512, spectrum[924].abs(), 0.5);
		for (int bin = 0; bin < 1024; bin++) {
			if (bin != 100 && bin != 924) {
				assertTrue("bin " + bin, spectrum[bin].abs() < 0.1);
			}
		}
	}

	@Test
	public void goertzelMatchesTheTransform() {
		// Goertzel keeps its answer in the static result field, so it is read after each process
		// call.
		Goertzel.process(tone(1024, 100), 100);
		assertEquals(512, Goertzel.result.abs(), 0.5);
		Goertzel.process(tone(1024, 100), 90);
		assertTrue(Goertzel.result.abs() < 0.1);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesALengthThatIsNoPowerOfTwo() {
		new FFT(1000);
	}
}
