/*
 * Drives the real activity end to end. start builds it with a 440 Hz tone and runs the main looper
 * so readings reach the views. Each test then changes the tone, taps views or picks dialog items,
 * and reads view text, stored settings, drawn pixels or running threads. The helpers chain: pick
 * taps a label and clicks a row of the newest dialog, openNoteDialog picks the last reference row,
 * and enterNote fills that dialog and confirms it. Waits are wall-clock time, so every reading
 * check follows listen or play.
 */
package com.zalvaria.soundtunerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tuner used as a user uses it: MainActivity runs with the microphone stand-in playing a
 * tone, and views are tapped and dialog items picked. The tuner is static and outlives a test, so
 * each test ends with it in Automatic mode and its threads stopped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Kept so that play can retune the tone in the middle of a test.
	 */
	private ToneMicrophone microphone;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// A4 at the default reference, so the first readings are A4 at 0 cents.
		microphone = new ToneMicrophone(440);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		listen();
	}

	@After
	public void leave() {
		// Each tap on the mode label moves one step through Manual, Filter manual and Automatic.
		// The loop therefore ends in Automatic whichever mode the test left.
		while (!text(R.id.tvMode).equals("Automatic")) {
			click(R.id.tvMode);
		}
		controller.pause().stop().destroy();
	}

	private void listen() throws InterruptedException {
		// Idles the main looper every 20 ms for 1500 ms of wall time, so readings posted by the
		// analyzer reach the views.
		Launcher.runLooper(1500);
	}

	private void play(float frequency) throws InterruptedException {
		// Retunes first and then waits, so the next assertion sees readings of the new frequency.
		microphone.setFrequency(frequency);
		listen();
	}

	private String text(int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	private float cents() {
		// Throws if the cents label shows anything that is not a number.
		return Float.parseFloat(text(R.id.tvCents));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// The idle runs whatever the click posted, such as dialogs or label updates, before the
		// test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the first view of the type, counting the view itself, or
	 * null if there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				T found = find(((ViewGroup)view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a label and picks an item of the list dialog that it opens. */
	private void pick(int label, int position) {
		click(label);
		// The list is found by type in the window of the latest dialog, the one the click just
		// opened.
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		shadowOf(list).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the note and frequency dialog through "Other" in the reference list. */
	private AlertDialog openNoteDialog() {
		pick(R.id.tvReferenceFrequency, InstrumentTunings.referencePitches.length - 1);
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	/** The note dialog's spinner, after the dialog is opened and closed again. */
	private Spinner noteSpinner() {
		// Its item count shows which notes the dialog offers: 129 by default, and 6 once the
		// six-string guitar is picked.
		Spinner notes = (Spinner)openNoteDialog().findViewById(R.id.sNoteName);
		ShadowDialog.getLatestDialog().dismiss();
		return notes;
	}

	private void enterNote(int position, String frequency) {
		AlertDialog dialog = openNoteDialog();
		((Spinner)dialog.findViewById(R.id.sNoteName)).setSelection(position);
		((EditText)dialog.findViewById(R.id.etFrequency)).setText(frequency);
		// The positive button applies the note and frequency, and the idle lets the reference
		// label update.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences settings() {
		// Choices are stored here under keys such as ReferenceFrequencyHz, ReferenceMidiNumber,
		// Instrument, Temperament and Partial.
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** The thread that runs the given class's run(), or null. */
	private static Thread threadOf(Class<?> type) {
		// A thread counts only while one of its frames is in type's run, so a thread that has left
		// run is not found.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals("run")) {
					return thread;
				}
			}
		}
		return null;
	}

	/** The colours of the offset bar, drawn as the screen shows it. */
	private boolean barShows(int color) {
		// Only the middle pixel row of the drawn povMain view is sampled, and the colour must
		// match exactly.
		Bitmap bitmap = Launcher.draw(activity.findViewById(R.id.povMain));
		for (int x = 0; x < bitmap.getWidth(); x++) {
			if (bitmap.getPixel(x, bitmap.getHeight() / 2) == color) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startShowsTheTuner() {
		// The startup label has no space before Hz and one space after it, unlike the "A4 = 442
		// Hz" form shown after a pick from the list.
		assertEquals("A4 = 440Hz ", text(R.id.tvReferenceFrequency));
		assertEquals("Any instrument", text(R.id.tvInstrumentName));
		assertEquals("Equal", text(R.id.tvTemperamentName));
		assertEquals("Automatic", text(R.id.tvMode));
		assertEquals("1", text(R.id.tvPartial));
		Typeface font = ((TextView)activity.findViewById(R.id.tvToneName)).getTypeface();
		assertNotNull(font);
		// The tone name uses a typeface of its own rather than the default.
		assertNotSame(Typeface.DEFAULT, font);
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertNotNull(threadOf(PitchAnalyzer.class));
		assertNotNull(threadOf(AudioCapture.class));
	}

	@Test
	public void tunesAutomatically() throws Exception {
		assertEquals("A4", text(R.id.tvToneName));
		assertEquals(440, Float.parseFloat(text(R.id.tvFrequency)), 0.5);
		assertEquals(0, cents(), 0.5);
		assertTrue(barShows(Color.GREEN));

		play(441);
		// 1200·log2(441/440) ≈ 3.93 cents. The bar is green at 0, yellow here and red at 19.6.
		assertEquals(3.9, cents(), 0.5);
		assertTrue(barShows(Color.YELLOW));

		play(445);
		assertEquals("A4", text(R.id.tvToneName));
		// 1200·log2(445/440) ≈ 19.56 cents, still nearest to A4.
		assertEquals(19.6, cents(), 0.5);
		assertTrue(barShows(Color.RED));

		play(82.41f);
		// 82.41 Hz is E2, far below the A4 heard before, so the automatic reading follows a large
		// jump.
		assertEquals("E2", text(R.id.tvToneName));
	}

	@Test
	public void switchesMode() {
		int[] steps = {R.id.bSwitchDownMany, R.id.bSwitchDown, R.id.bSwitchUp, R.id.bSwitchUpMany};
		String[] modes = {"Manual", "Filter manual", "Automatic"};
		// The modes are listed in the order that each tap moves to, starting from Automatic.
		for (String mode : modes) {
			click(R.id.tvMode);
			assertEquals(mode, text(R.id.tvMode));
			boolean manual = !mode.equals("Automatic");
			for (int id : steps) {
				View button = activity.findViewById(id);
				// In Automatic the step buttons are hidden but keep their space, and they are
				// disabled.
				assertEquals(manual ? View.VISIBLE : View.INVISIBLE, button.getVisibility());
				assertEquals(manual, button.isEnabled());
			}
		}
	}

	@Test
	public void tunesToAChosenNote() throws Exception {
		click(R.id.tvMode);
		// the chosen note outlives a test: from the lowest note, up to A4
		for (int i = 0; i < 11; i++) {
			// bSwitchDownMany moves 12 notes (A4 to A5 further down), so 11 presses cover 132
			// notes, at least the 128 steps from any note to the lowest. From there, 69 single
			// steps reach MIDI 69, A4.
			click(R.id.bSwitchDownMany);
		}
		for (int i = 0; i < 69; i++) {
			click(R.id.bSwitchUp);
		}
		listen();
		assertEquals("A4", text(R.id.tvToneName));
		assertEquals(0, cents(), 0.5);

		click(R.id.bSwitchUp);
		listen();
		assertEquals("A#4", text(R.id.tvToneName));
		// The 440 Hz tone read against A#4, one semitone up, is 100 cents flat.
		assertEquals(-100, cents(), 0.5);

		click(R.id.bSwitchDown);
		// Down returns to A4, and UpMany jumps 12 notes to A5.
		click(R.id.bSwitchUpMany);
		listen();
		// the chosen note is measured on the tone's nearest partial, here its second
		assertEquals("A5", text(R.id.tvToneName));
		assertEquals(880, Float.parseFloat(text(R.id.tvFrequency)), 1);

		click(R.id.bSwitchDownMany);
		click(R.id.bSwitchUp);
		// DownMany goes back to A4, Up to A#4, and one mode tap moves Manual on to Filter manual,
		// which keeps the chosen note.
		click(R.id.tvMode);
		// 466.16 Hz is the equal-tempered A#4 at A4 = 440, so it reads 0 cents.
		play(466.16f);
		assertEquals("Filter manual", text(R.id.tvMode));
		assertEquals("A#4", text(R.id.tvToneName));
		assertEquals(0, cents(), 0.5);
	}

	@Test
	public void picksTheReferencePitch() throws Exception {
		pick(R.id.tvReferenceFrequency, 4);
		assertEquals("A4 = 442 Hz", text(R.id.tvReferenceFrequency));
		assertEquals(442, settings().getFloat("ReferenceFrequencyHz", 0), 0);
		listen();
		// The 440 Hz tone against A4 = 442 gives 1200·log2(440/442) ≈ -7.85 cents.
		assertEquals(-7.8, cents(), 0.5);
		play(442);
		assertEquals(0, cents(), 0.5);
	}

	@Test
	public void setsAReferenceNoteAndFrequency() throws Exception {
		// 129 notes, one per MIDI number 0 through 128, when no instrument limits them.
		assertEquals(129, noteSpinner().getCount());

		// Spinner position 60 is MIDI 60, C4, as the stored ReferenceMidiNumber confirms.
		enterNote(60, "264");
		assertEquals("C4 = 264 Hz", text(R.id.tvReferenceFrequency));
		assertEquals(60, settings().getInt("ReferenceMidiNumber", 0));
		assertEquals(264, settings().getFloat("ReferenceFrequencyHz", 0), 0);
		play(264);
		assertEquals("C4", text(R.id.tvToneName));
		assertEquals(0, cents(), 0.5);

		enterNote(69, "10");
		// The frequency is held within 16 to 20000 Hz, so 10 becomes 16 and 25000 becomes 20000.
		assertEquals("A4 = 16 Hz", text(R.id.tvReferenceFrequency));
		enterNote(69, "25000");
		assertEquals("A4 = 20000 Hz", text(R.id.tvReferenceFrequency));
		enterNote(60, "");
		// An empty frequency changes nothing, not even the note.
		assertEquals("A4 = 20000 Hz", text(R.id.tvReferenceFrequency));

		// OK with no note selected; clicked at once, before a layout pass selects one again
		AlertDialog dialog = openNoteDialog();
		((Spinner)dialog.findViewById(R.id.sNoteName)).setSelection(AdapterView.INVALID_POSITION);
		((EditText)dialog.findViewById(R.id.etFrequency)).setText("300");
		((DialogInterface.OnClickListener)dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		// Calling onClick directly keeps the INVALID_POSITION selection in place, and with no note
		// selected the reference stays as it was.
		assertEquals("A4 = 20000 Hz", text(R.id.tvReferenceFrequency));
	}

	@Test
	public void picksATemperament() throws Exception {
		play(329.63f);
		// 329.63 Hz is the equal-tempered E4 at A4 = 440.
		assertEquals("E4", text(R.id.tvToneName));
		assertEquals(0, cents(), 0.5);

		pick(R.id.tvTemperamentName, 1);
		assertEquals("Pythagorean", text(R.id.tvTemperamentName));
		assertEquals(1, settings().getInt("Temperament", 0));
		listen();
		// -2 cents is about the gap between a pure fifth, 1200·log2(1.5) ≈ 701.96 cents, and the
		// equal-tempered 700.
		assertEquals(-2, cents(), 0.5);
	}

	@Test
	public void picksAnInstrument() throws Exception {
		pick(R.id.tvInstrumentName, 2);
		// Position 2 is the six-string guitar, whose notes E2 A2 D3 G3 B3 E4 are MIDI 40, 45, 50,
		// 55, 59 and 64.
		assertEquals("Guitar, 6 strings", text(R.id.tvInstrumentName));
		assertEquals(2, settings().getInt("Instrument", 0));

		Spinner notes = noteSpinner();
		assertEquals(6, notes.getCount());
		assertEquals(40, notes.getItemAtPosition(0));

		click(R.id.tvMode);
		click(R.id.bSwitchDownMany);
		// E4 appears twice because stepping up from the top string stays on it.
		String[] strings = {"E2", "A2", "D3", "G3", "B3", "E4", "E4"};
		for (String string : strings) {
			listen();
			assertEquals(string, text(R.id.tvToneName));
			click(R.id.bSwitchUp);
		}
		click(R.id.bSwitchDownMany);
		// DownMany goes to the first string, and a further Down stays on E2, so steps stop at both
		// ends of the instrument's list.
		click(R.id.bSwitchDown);
		listen();
		assertEquals("E2", text(R.id.tvToneName));
	}

	@Test
	public void choosesThePartial() throws Exception {
		click(R.id.bPartialDecrement);
		assertEquals("1", text(R.id.tvPartial));

		click(R.id.bPartialIncrement);
		assertEquals("2", text(R.id.tvPartial));
		play(220);
		assertEquals("A3", text(R.id.tvToneName));
		// With partial 2, the 220 Hz tone shows A3 but displays 440, the partial that was
		// measured.
		assertEquals(440, Float.parseFloat(text(R.id.tvFrequency)), 0.5);

		for (int i = 0; i < 5; i++) {
			click(R.id.bPartialIncrement);
		}
		// Five increments from 2 would reach 7, but the partial stops at 6 and that value is
		// stored.
		assertEquals("6", text(R.id.tvPartial));
		assertEquals(6, settings().getInt("Partial", 0));
	}

	@Test
	public void takesTheHeardPitchAsReference() throws Exception {
		play(443.3f);
		click(R.id.bListenToReference);
		String label = text(R.id.tvReferenceFrequency);
		// The heard pitch becomes the A4 reference. The pattern accepts 443.2 or 443.3 with an
		// optional further digit, because the measured value may differ slightly from the tone.
		assertTrue(label, label.matches("A4 = 443\\.[23]\\d? Hz"));
		assertEquals(443.3, settings().getFloat("ReferenceFrequencyHz", 0), 0.05);
		listen();
		assertEquals(0, cents(), 0.5);

		play(0);
		click(R.id.bListenToReference);
		// With silence, the button leaves the reference unchanged.
		assertEquals(label, text(R.id.tvReferenceFrequency));
	}

	@Test
	public void savesBattery() {
		ImageButton button = (ImageButton)activity.findViewById(R.id.ibBatterySavingMode);
		click(R.id.ibBatterySavingMode);
		// Each tap toggles the icon between the low and the normal battery drawable.
		assertEquals(R.drawable.battery_saving_mode_low, shadowOf(button.getDrawable()).getCreatedFromResId());
		click(R.id.ibBatterySavingMode);
		assertEquals(R.drawable.battery_saving_mode, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showsHelp() throws Exception {
		click(R.id.bHelp);
		WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		try (InputStream help = activity.getResources().openRawResource(R.raw.help)) {
			// The page loaded into the WebView must equal the whole raw help resource, which the
			// \A delimiter reads in one token.
			assertEquals(new Scanner(help, "UTF-8").useDelimiter("\\A").next(), shadowOf(page).getLastLoadData().data);
		}
		assertNotNull(((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void bringsSettingsBack() throws Exception {
		pick(R.id.tvInstrumentName, 2);
		pick(R.id.tvTemperamentName, 1);
		pick(R.id.tvReferenceFrequency, 4);
		click(R.id.bPartialIncrement);
		// Rebuilding the activity checks that every choice returns from the stored settings.
		controller.pause().stop().destroy();

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals("Guitar, 6 strings", text(R.id.tvInstrumentName));
		assertEquals("Pythagorean", text(R.id.tvTemperamentName));
		assertEquals("A4 = 442Hz ", text(R.id.tvReferenceFrequency));
		assertEquals("2", text(R.id.tvPartial));

		// an equal-tempered E2 at A4 = 442, heard on its partial 2, reads against the Pythagorean E
		play((float)(442 * Math.pow(2, -29 / 12.0)));
		assertEquals("E2", text(R.id.tvToneName));
		assertEquals(-2, cents(), 0.5);
		// Six notes in the spinner show that the guitar came back too.
		assertEquals(6, noteSpinner().getCount());
	}

	@Test
	public void pausesAndResumes() throws Exception {
		controller.pause();
		// Pausing must end the run methods of both worker threads.
		assertNull(threadOf(PitchAnalyzer.class));
		assertNull(threadOf(AudioCapture.class));

		controller.resume();
		listen();
		assertNotNull(threadOf(PitchAnalyzer.class));
		assertNotNull(threadOf(AudioCapture.class));

		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		Thread analyzer = threadOf(PitchAnalyzer.class);
		controller.recreate();
		activity = controller.get();
		// After rotation and recreation, the same analyzer thread must still be running rather
		// than a new one.
		assertSame(analyzer, threadOf(PitchAnalyzer.class));
		assertTrue(analyzer.isAlive());
	}
}
