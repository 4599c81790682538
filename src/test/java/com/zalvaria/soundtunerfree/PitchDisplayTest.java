/*
 * Checks under Robolectric that a pitch display handed a reading it cannot measure, 25000 Hz with
 * NaN cents, shows "?" for the cents and ">20000" for the frequency once run() has been called.
 */
package com.zalvaria.soundtunerfree;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PitchDisplayTest {
	@Test
	public void showsWhatItCannotMeasure() {
		Context context = RuntimeEnvironment.getApplication();
		TextView cents = new TextView(context);
		TextView frequency = new TextView(context);
		PitchDisplay display = new PitchDisplay(cents, frequency, new TextView(context), new PitchOffsetView(context));
		// NaN cents is the value createNote gives for 25000 Hz in PitchMathTest, so this pairs the
		// two.
		display.setSingleResult("D#10", 25000, Float.NaN);
		display.run();
		assertEquals("?", cents.getText().toString());
		assertEquals(">20000", frequency.getText().toString());
	}
}
