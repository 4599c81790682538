/*
 * Checks that Temperament reads note names with sharps, in either case and with H for B, and
 * repeats each offset in every octave.
 */
package com.zalvaria.soundtunerfree;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TemperamentTest {
	@Test
	public void readsNoteNamesInAnyCaseAndSpelling() {
		Temperament temperament = new Temperament();
		temperament.setOffsetForNote("B#", 1.0f);
		temperament.setOffsetForNote("e#", 2.0f);
		temperament.setOffsetForNote("H", 3.0f);
		temperament.setOffsetForNote("G#", 4.0f);
		// B# is read as C, so its offset lands on note 0. E# is read as F, which is 65. H is read
		// as B, which is 71.
		assertEquals(1.0f, temperament.getOffsets().get(0));
		assertEquals(2.0f, temperament.getOffsets().get(65));
		assertEquals(3.0f, temperament.getOffsets().get(71));
		// every octave, up to note 128
		assertEquals(4.0f, temperament.getOffsets().get(128));
		assertFalse(temperament.getOffsets().containsKey(129));
	}
}
