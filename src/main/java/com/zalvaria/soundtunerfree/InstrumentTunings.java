package com.zalvaria.soundtunerfree;

import android.content.res.Resources;

import java.text.DecimalFormat;

/**
 * Static tables of temperaments and instrument note sets. Every field below stays null until
 * initialize is called with non-null Resources.
 */
public class InstrumentTunings {
	/**
	 * Choices run from 438 to 445 in steps of 1, then end in 0.0f, which is not part of that run.
	 * Code that walks the list as a range of pitches must treat the last entry apart. Adding a
	 * pitch before it shifts its position.
	 */
	public static final Float[] referencePitches = {438.0f, 439.0f, 440.0f, 441.0f, 442.0f, 443.0f, 444.0f, 445.0f, 0.0f};
	/**
	 * Prints at most two decimals and drops trailing zeros: 440.0f gives "440" and 441.256f gives
	 * "441.26". This is one shared DecimalFormat, and DecimalFormat is not synchronized, so
	 * formatting from several threads at once can garble output.
	 */
	public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
	public static Temperament[] temperaments;
	public static InstrumentSpec[] instruments;
	/**
	 * Every private create method below reads this field, so it must be set before any of them
	 * runs.
	 */
	private static Resources resources = null;
	/**
	 * anyInstrument and piano are the same objects that sit at positions 0 and 1 of instruments,
	 * so a change made through either field shows up in the array too.
	 */
	public static InstrumentSpec anyInstrument;
	public static InstrumentSpec piano;

	/**
	 * Each call builds all tables again from new objects. Given null, this clears the stored
	 * Resources but leaves the tables as they were, which is null before the first non-null call.
	 */
	public static void initialize(Resources resources) {
		// Assigned first because every create method dereferences it.
		InstrumentTunings.resources = resources;
		if(InstrumentTunings.resources != null) {
			// Built before the arrays because the instruments array reuses these two instances
			// rather than creating its own.
			anyInstrument = createAnyInstrument();
			piano = createPiano();
			
			// Each temperament gives an offset for every pitch class relative to equal
			// temperament, and C is 0 in all of them. Many offsets are whole multiples of
			// 1.9550009, the amount a pure 3:2 fifth (701.955 cents) exceeds a 700-cent fifth.
			// Order here is array order, so inserting an entry shifts every later index.
			temperaments = new Temperament[] {
				createTemperamentEqual(),
				createTemperamentPythagorean(),
				createTemperament1d4CommaMeantone(),
				createTemperament2d7CommaMeantone(),
				createTemperament1d3CommaMeantone(),
				
				createTemperamentGrammateus(),
				createTemperamentKirnbergerII(),
				createTemperamentKirnbergerIII(),
				createTemperamentWerckmeisterIII(),
				createTemperamentWerckmeisterIV(),
				
				createTemperamentWerckmeisterV(),
				createTemperamentYoungI(),
				createTemperamentYoungII(),
				
				createTemperamentMarpurgI(),
				createTemperamentLambert1d7Comma(),
				createTemperamentBachKelletat(),
				createTemperamentBachKellner(),
				createTemperamentBachBarnes(),
				createTemperamentBachLehman(),				
			};
			
			// Positions 0 and 1 hold the shared anyInstrument and piano, and the rest follow in
			// this order. Inserting an entry shifts every later index.
			instruments = new InstrumentSpec[] {
				anyInstrument,				
				piano,
				
				createGuitar6String(),
				createViolin(),
				createViola(),
				createCello(),
				createDoubleBass(),
				
				createGuitar7String(),
				createGuitar8String(),
				createGuitar12String(),
				createBassGuitar4String(),
				createBassGuitar5String(),
				createBassGuitar6String(),
				createBaritoneGuitarFourthLower(),
				createBaritoneGuitarFifthLower(),
				createBaritoneGuitarOctaveLower(),
				createMandolin(),
				createMandola(),
				
				createBanjo5String(),
				
				createUkuleleBass(),
				createUkuleleBaritone(),
				createUkuleleTenor(),
				createUkuleleConcert(),
				createUkuleleSoprano(),
				
				createViolaDaGambaContrabass(),
				createViolaDaGambaBass6String(),
				createViolaDaGambaBass7String(),
				createViolaDaGambaTenor(),
				createViolaDaGambaAlto(),
				createViolaDaGambaTreble(),
			};
		}
	}
	
	private static InstrumentSpec createAnyInstrument() {
		InstrumentSpec anyInstrument = new InstrumentSpec();
		// 129 entries covering note numbers 0 through 128 inclusive. The lowest note is 0, so the
		// index offset is zero and midiNotes[n] == n.
		int[] midiNotes = new int[128 + 1];

		for(int n = 0; n <= 128; ++n) {
			midiNotes[n] = n;
		}

		anyInstrument.setMidiNotes(midiNotes);
		anyInstrument.setName(resources.getString(R.string.instrument_any));
		
		return anyInstrument;
	}

	private static InstrumentSpec createPiano() {
		InstrumentSpec piano = new InstrumentSpec();
		// 88 entries covering notes 21 through 108 inclusive, stored at index n - 21. So
		// midiNotes[0] = 21 and midiNotes[87] = 108. On the labelling used for strings below (60 =
		// C4, 69 = A4), 21 is A0 and 108 is C8.
		int[] midiNotes = new int[108 - 21 + 1];

		for(int n = 21; n <= 108; ++n) {
			midiNotes[n - 21] = n;
		}

		piano.setMidiNotes(midiNotes);
		piano.setName(resources.getString(R.string.instrument_piano));
		
		return piano;
	}

	/**
	 * The baseline: every offset is 0, so notes sit exactly on the equal-tempered grid. Every
	 * temperament sets all twelve keys, spelled in lower case with '#' for sharps. No flat
	 * spelling is ever used as a key.
	 */
	private static Temperament createTemperamentEqual() {
		Temperament temperamentEqual = new Temperament();

		// C 						N = 0
		temperamentEqual.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentEqual.setOffsetForNote("c#", 0.0f);
		// D 						N = 2
		temperamentEqual.setOffsetForNote("d", 0.0f);
		// D#/Eb 					N = 3
		temperamentEqual.setOffsetForNote("d#", 0.0f);
		// E 						N = 4
		temperamentEqual.setOffsetForNote("e", 0.0f);
		// F						N = 5
		temperamentEqual.setOffsetForNote("f", 0.0f);
		// F#/Gb					N = 6
		temperamentEqual.setOffsetForNote("f#", 0.0f);
		// G						N = 7
		temperamentEqual.setOffsetForNote("g", 0.0f);
		// G#/Ab					N = 8
		temperamentEqual.setOffsetForNote("g#", 0.0f);
		// A						N = 9
		temperamentEqual.setOffsetForNote("a", 0.0f);
		// A#/Bb					N = 10
		temperamentEqual.setOffsetForNote("a#", 0.0f);
		// B						N = 11
		temperamentEqual.setOffsetForNote("b", 0.0f);

		temperamentEqual.setName(resources.getString(R.string.temperament_equal));

		return temperamentEqual;
	}

	/**
	 * A chain of pure fifths from D# to G#, each step worth 1.9550009. G is +1 step, D +2, A +3, E
	 * +4 (7.82), up to G# at +8 (15.64). Going the other way, F is -1, A# -2 and D# -3.
	 */
	private static Temperament createTemperamentPythagorean() {
		Temperament temperamentPythagorean = new Temperament();

		// C 						N = 0
		temperamentPythagorean.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentPythagorean.setOffsetForNote("c#", 13.685006f);
		// D 						N = 2
		temperamentPythagorean.setOffsetForNote("d", 3.9100018f);
		// D#/Eb 					N = 3
		temperamentPythagorean.setOffsetForNote("d#", -5.8650026f);
		// E 						N = 4
		temperamentPythagorean.setOffsetForNote("e", 7.8200035f);
		// F						N = 5
		temperamentPythagorean.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentPythagorean.setOffsetForNote("f#", 11.730005f);
		// G						N = 7
		temperamentPythagorean.setOffsetForNote("g", 1.9550009f);
		// G#/Ab					N = 8
		temperamentPythagorean.setOffsetForNote("g#", 15.640007f);
		// A						N = 9
		temperamentPythagorean.setOffsetForNote("a", 5.8650026f);
		// A#/Bb					N = 10
		temperamentPythagorean.setOffsetForNote("a#", -3.9100018f);
		// B						N = 11
		temperamentPythagorean.setOffsetForNote("b", 9.775004f);

		temperamentPythagorean.setName(resources.getString(R.string.temperament_pythagorean));

		return temperamentPythagorean;
	}

	/**
	 * Every fifth is narrowed by the same 3.4215715 relative to equal temperament. G = -3.42, D =
	 * 2 × -3.42 = -6.84, A = -10.26, E = -13.69, on down to G# = -27.37. Going the other way, F =
	 * +3.42, A# = +6.84 and D# = +10.26.
	 */
	private static Temperament createTemperament1d4CommaMeantone() {
		Temperament temperament1d4CommaMeantone = new Temperament();

		// C 										N = 0
		temperament1d4CommaMeantone.setOffsetForNote("c", 0.0f);
		// C#/Db 									N = 1
		temperament1d4CommaMeantone.setOffsetForNote("c#", -23.951f);
		// D 										N = 2
		temperament1d4CommaMeantone.setOffsetForNote("d", -6.843143f);
		// D#/Eb 									N = 3
		temperament1d4CommaMeantone.setOffsetForNote("d#", 10.264714f);
		// E 										N = 4
		temperament1d4CommaMeantone.setOffsetForNote("e", -13.686286f);
		// F										N = 5
		temperament1d4CommaMeantone.setOffsetForNote("f", 3.4215715f);
		// F#/Gb									N = 6
		temperament1d4CommaMeantone.setOffsetForNote("f#", -20.529428f);
		// G										N = 7
		temperament1d4CommaMeantone.setOffsetForNote("g", -3.4215715f);
		// G#/Ab									N = 8
		temperament1d4CommaMeantone.setOffsetForNote("g#", -27.372572f);
		// A										N = 9
		temperament1d4CommaMeantone.setOffsetForNote("a", -10.264714f);
		// A#/Bb									N = 10
		temperament1d4CommaMeantone.setOffsetForNote("a#", 6.843143f);
		// B										N = 11
		temperament1d4CommaMeantone.setOffsetForNote("b", -17.107857f);

		temperament1d4CommaMeantone.setName(resources.getString(R.string.temperament_1d4_comma_meantone));

		return temperament1d4CommaMeantone;
	}

	/**
	 * Same chain pattern as the quarter-comma table, with a step of 4.1896534. D = -8.38 (two
	 * steps), G# = -33.52 (eight steps), and D# = +12.57 (three steps the other way).
	 */
	private static Temperament createTemperament2d7CommaMeantone() {
		Temperament temperament2d7CommaMeantone = new Temperament();

		// C 										N = 0
		temperament2d7CommaMeantone.setOffsetForNote("c", 0.0f);
		// C#/Db 									N = 1
		temperament2d7CommaMeantone.setOffsetForNote("c#", -29.327574f);
		// D 										N = 2
		temperament2d7CommaMeantone.setOffsetForNote("d", -8.379307f);
		// D#/Eb 									N = 3
		temperament2d7CommaMeantone.setOffsetForNote("d#", 12.56896f);
		// E 										N = 4
		temperament2d7CommaMeantone.setOffsetForNote("e", -16.758614f);
		// F										N = 5
		temperament2d7CommaMeantone.setOffsetForNote("f", 4.1896534f);
		// F#/Gb									N = 6
		temperament2d7CommaMeantone.setOffsetForNote("f#", -25.13792f);
		// G										N = 7
		temperament2d7CommaMeantone.setOffsetForNote("g", -4.1896534f);
		// G#/Ab									N = 8
		temperament2d7CommaMeantone.setOffsetForNote("g#", -33.517227f);
		// A										N = 9
		temperament2d7CommaMeantone.setOffsetForNote("a", -12.56896f);
		// A#/Bb									N = 10
		temperament2d7CommaMeantone.setOffsetForNote("a#", 8.379307f);
		// B										N = 11
		temperament2d7CommaMeantone.setOffsetForNote("b", -20.948267f);

		temperament2d7CommaMeantone.setName(resources.getString(R.string.temperament_2d7_comma_meantone));

		return temperament2d7CommaMeantone;
	}

	/**
	 * Same chain pattern with a step of 5.2137623. E = 4 × -5.21 = -20.86, G# = 8 × -5.21 =
	 * -41.71, and A# = +10.43.
	 */
	private static Temperament createTemperament1d3CommaMeantone() {
		Temperament temperament1d3CommaMeantone = new Temperament();

		// C 										N = 0
		temperament1d3CommaMeantone.setOffsetForNote("c", 0.0f);
		// C#/Db 									N = 1
		temperament1d3CommaMeantone.setOffsetForNote("c#", -36.496338f);
		// D 										N = 2
		temperament1d3CommaMeantone.setOffsetForNote("d", -10.427525f);
		// D#/Eb 									N = 3
		temperament1d3CommaMeantone.setOffsetForNote("d#", 15.641287f);
		// E 										N = 4
		temperament1d3CommaMeantone.setOffsetForNote("e", -20.85505f);
		// F										N = 5
		temperament1d3CommaMeantone.setOffsetForNote("f", 5.2137623f);
		// F#/Gb									N = 6
		temperament1d3CommaMeantone.setOffsetForNote("f#", -31.282574f);
		// G										N = 7
		temperament1d3CommaMeantone.setOffsetForNote("g", -5.2137623f);
		// G#/Ab									N = 8
		temperament1d3CommaMeantone.setOffsetForNote("g#", -41.7101f);
		// A										N = 9
		temperament1d3CommaMeantone.setOffsetForNote("a", -15.641287f);
		// A#/Bb									N = 10
		temperament1d3CommaMeantone.setOffsetForNote("a#", 10.427525f);
		// B										N = 11
		temperament1d3CommaMeantone.setOffsetForNote("b", -26.068811f);

		temperament1d3CommaMeantone.setName(resources.getString(R.string.temperament_1d3_comma_meantone));

		return temperament1d3CommaMeantone;
	}

	/**
	 * C to E climb by 1.9550009 per semitone (0, 1.955, 3.91, 5.865, 7.82), and F drops to -1.955.
	 * F# to A# then repeat the C to E values exactly, and B continues one step higher at 9.775.
	 */
	private static Temperament createTemperamentGrammateus() {
		Temperament temperamentGrammateus = new Temperament();

		// C 						N = 0
		temperamentGrammateus.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentGrammateus.setOffsetForNote("c#", 1.9550009f);
		// D 						N = 2
		temperamentGrammateus.setOffsetForNote("d", 3.9100018f);
		// D#/Eb 					N = 3
		temperamentGrammateus.setOffsetForNote("d#", 5.8650026f);
		// E 						N = 4
		temperamentGrammateus.setOffsetForNote("e", 7.8200035f);
		// F						N = 5
		temperamentGrammateus.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentGrammateus.setOffsetForNote("f#", 0.0f);
		// G						N = 7
		temperamentGrammateus.setOffsetForNote("g", 1.9550009f);
		// G#/Ab					N = 8
		temperamentGrammateus.setOffsetForNote("g#", 3.9100018f);
		// A						N = 9
		temperamentGrammateus.setOffsetForNote("a", 5.8650026f);
		// A#/Bb					N = 10
		temperamentGrammateus.setOffsetForNote("a#", 7.8200035f);
		// B						N = 11
		temperamentGrammateus.setOffsetForNote("b", 9.775004f);

		temperamentGrammateus.setName(resources.getString(R.string.temperament_grammateus));

		return temperamentGrammateus;
	}

	/**
	 * Most offsets are whole multiples of 1.9550009. E takes the quarter-comma meantone value, and
	 * A sits exactly halfway between D and E: (3.91 + -13.686) / 2 = -4.888. F# and B differ from
	 * C# and B in the Pythagorean table by about 0.001.
	 */
	private static Temperament createTemperamentKirnbergerII() {
		Temperament temperamentKirnberger2 = new Temperament();

		// C 						N = 0
		temperamentKirnberger2.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentKirnberger2.setOffsetForNote("c#", -9.775004f);
		// D 						N = 2
		temperamentKirnberger2.setOffsetForNote("d", 3.9100018f);
		// D#/Eb 					N = 3
		temperamentKirnberger2.setOffsetForNote("d#", -5.8650026f);
		// E 						N = 4
		temperamentKirnberger2.setOffsetForNote("e", -13.686286f);
		// F						N = 5
		temperamentKirnberger2.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentKirnberger2.setOffsetForNote("f#", -9.776284f);
		// G						N = 7
		temperamentKirnberger2.setOffsetForNote("g", 1.9550009f);
		// G#/Ab					N = 8
		temperamentKirnberger2.setOffsetForNote("g#", -7.8200035f);
		// A						N = 9
		temperamentKirnberger2.setOffsetForNote("a", -4.888142f);
		// A#/Bb					N = 10
		temperamentKirnberger2.setOffsetForNote("a#", -3.9100018f);
		// B						N = 11
		temperamentKirnberger2.setOffsetForNote("b", -11.731285f);

		temperamentKirnberger2.setName(resources.getString(R.string.temperament_kirnberger_ii));

		return temperamentKirnberger2;
	}

	/**
	 * D, G and A take the quarter-comma meantone values (-6.843, -3.422, -10.265). Every other
	 * note, E included, repeats the Kirnberger II value.
	 */
	private static Temperament createTemperamentKirnbergerIII() {
		Temperament temperamentKirnberger3 = new Temperament();

		// C 						N = 0
		temperamentKirnberger3.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentKirnberger3.setOffsetForNote("c#", -9.775004f);
		// D 						N = 2
		temperamentKirnberger3.setOffsetForNote("d", -6.843143f);
		// D#/Eb 					N = 3
		temperamentKirnberger3.setOffsetForNote("d#", -5.8650026f);

		// E 						N = 4
		temperamentKirnberger3.setOffsetForNote("e", -13.686286f);
		// F						N = 5
		temperamentKirnberger3.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentKirnberger3.setOffsetForNote("f#", -9.776284f);
		// G						N = 7
		temperamentKirnberger3.setOffsetForNote("g", -3.4215715f);
		// G#/Ab					N = 8
		temperamentKirnberger3.setOffsetForNote("g#", -7.8200035f);
		// A						N = 9
		temperamentKirnberger3.setOffsetForNote("a", -10.264714f);
		// A#/Bb					N = 10
		temperamentKirnberger3.setOffsetForNote("a#", -3.9100018f);
		// B						N = 11
		temperamentKirnberger3.setOffsetForNote("b", -11.731285f);

		temperamentKirnberger3.setName(resources.getString(R.string.temperament_kirnberger_iii));

		return temperamentKirnberger3;
	}

	/**
	 * Every offset is a whole multiple of 1.9550009: F# and A are -6 steps (-11.73), C# and E are
	 * -5 steps (-9.775), and F is -1 step.
	 */
	private static Temperament createTemperamentWerckmeisterIII() {
		Temperament temperamentWerckmeister3 = new Temperament();

		// C 						N = 0
		temperamentWerckmeister3.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentWerckmeister3.setOffsetForNote("c#", -9.775004f);
		// D 						N = 2
		temperamentWerckmeister3.setOffsetForNote("d", -7.8200035f);
		// D#/Eb 					N = 3
		temperamentWerckmeister3.setOffsetForNote("d#", -5.8650026f);
		// E 						N = 4
		temperamentWerckmeister3.setOffsetForNote("e", -9.775004f);
		// F						N = 5
		temperamentWerckmeister3.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentWerckmeister3.setOffsetForNote("f#", -11.730005f);
		// G						N = 7
		temperamentWerckmeister3.setOffsetForNote("g", -3.9100018f);
		// G#/Ab					N = 8
		temperamentWerckmeister3.setOffsetForNote("g#", -7.8200035f);
		// A						N = 9
		temperamentWerckmeister3.setOffsetForNote("a", -11.730005f);
		// A#/Bb					N = 10
		temperamentWerckmeister3.setOffsetForNote("a#", -3.9100018f);
		// B						N = 11
		temperamentWerckmeister3.setOffsetForNote("b", -7.8200035f);

		temperamentWerckmeister3.setName(resources.getString(R.string.temperament_werckmeister_iii));

		return temperamentWerckmeister3;
	}

	/**
	 * Again all whole multiples of 1.9550009, ranging from C# at -9 steps (-17.595) to A# at +2
	 * steps (+3.91).
	 */
	private static Temperament createTemperamentWerckmeisterIV() {
		Temperament temperamentWerckmeister4 = new Temperament();

		// C 						N = 0
		temperamentWerckmeister4.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentWerckmeister4.setOffsetForNote("c#", -17.595007f);
		// D 						N = 2
		temperamentWerckmeister4.setOffsetForNote("d", -3.9100018f);
		// D#/Eb 					N = 3
		temperamentWerckmeister4.setOffsetForNote("d#", -5.8650026f);
		// E 						N = 4
		temperamentWerckmeister4.setOffsetForNote("e", -7.8200035f);
		// F						N = 5
		temperamentWerckmeister4.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentWerckmeister4.setOffsetForNote("f#", -11.730005f);
		// G						N = 7
		temperamentWerckmeister4.setOffsetForNote("g", -5.8650026f);
		// G#/Ab					N = 8
		temperamentWerckmeister4.setOffsetForNote("g#", -15.640007f);
		// A						N = 9
		temperamentWerckmeister4.setOffsetForNote("a", -9.775004f);
		// A#/Bb					N = 10
		temperamentWerckmeister4.setOffsetForNote("a#", 3.9100018f);
		// B						N = 11
		temperamentWerckmeister4.setOffsetForNote("b", -13.685006f);

		temperamentWerckmeister4.setName(resources.getString(R.string.temperament_werckmeister_iv));

		return temperamentWerckmeister4;
	}

	/**
	 * Whole multiples of 1.9550009 between -4 and +2 steps.
	 */
	private static Temperament createTemperamentWerckmeisterV() {
		Temperament temperamentWerckmeister5 = new Temperament();

		// C 						N = 0
		temperamentWerckmeister5.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentWerckmeister5.setOffsetForNote("c#", -3.9100018f);
		// D 						N = 2
		temperamentWerckmeister5.setOffsetForNote("d", 3.9100018f);
		// D#/Eb 					N = 3
		temperamentWerckmeister5.setOffsetForNote("d#", -0.0f);
		// E 						N = 4
		temperamentWerckmeister5.setOffsetForNote("e", -3.9100018f);
		// F						N = 5
		temperamentWerckmeister5.setOffsetForNote("f", 3.9100018f);
		// F#/Gb					N = 6
		temperamentWerckmeister5.setOffsetForNote("f#", 0.0f);
		// G						N = 7
		temperamentWerckmeister5.setOffsetForNote("g", 1.9550009f);
		// G#/Ab					N = 8
		temperamentWerckmeister5.setOffsetForNote("g#", -7.8200035f);
		// A						N = 9
		temperamentWerckmeister5.setOffsetForNote("a", 0.0f);
		// A#/Bb					N = 10
		temperamentWerckmeister5.setOffsetForNote("a#", 1.9550009f);
		// B						N = 11
		temperamentWerckmeister5.setOffsetForNote("b", -1.9550009f);

		temperamentWerckmeister5.setName(resources.getString(R.string.temperament_werckmeister_v));

		return temperamentWerckmeister5;
	}

	/**
	 * G, D, A and E drop by 2.0774283 per fifth (E = 4 × -2.077 = -8.31). F and A# move by
	 * -0.16281007 per step (A# = 2 × F). Every offset is at or below 0.
	 */
	private static Temperament createTemperamentYoungI() {
		Temperament temperamentYoung1 = new Temperament();

		// C 									N = 0
		temperamentYoung1.setOffsetForNote("c", 0.0f);
		// C#/Db 								N = 1
		temperamentYoung1.setOffsetForNote("c#", -6.029093f);
		// D 									N = 2
		temperamentYoung1.setOffsetForNote("d", -4.1548567f);
		// D#/Eb 								N = 3
		temperamentYoung1.setOffsetForNote("d#", -2.280621f);
		// E 									N = 4
		temperamentYoung1.setOffsetForNote("e", -8.309713f);
		// F									N = 5
		temperamentYoung1.setOffsetForNote("f", -0.16281007f);
		// F#/Gb								N = 6
		temperamentYoung1.setOffsetForNote("f#", -7.9840937f);
		// G									N = 7
		temperamentYoung1.setOffsetForNote("g", -2.0774283f);
		// G#/Ab								N = 8
		temperamentYoung1.setOffsetForNote("g#", -4.074092f);
		// A									N = 9
		temperamentYoung1.setOffsetForNote("a", -6.2322855f);
		// A#/Bb								N = 10
		temperamentYoung1.setOffsetForNote("a#", -0.32562014f);
		// B									N = 11
		temperamentYoung1.setOffsetForNote("b", -8.146904f);

		temperamentYoung1.setName(resources.getString(R.string.temperament_young_i));

		return temperamentYoung1;
	}

	/**
	 * All whole multiples of 1.9550009. This table matches Bach-Barnes at every note except F#,
	 * which is -11.73 here and -7.82 there.
	 */
	private static Temperament createTemperamentYoungII() {
		Temperament temperamentYoung2 = new Temperament();

		// C 						N = 0
		temperamentYoung2.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentYoung2.setOffsetForNote("c#", -9.775004f);
		// D 						N = 2
		temperamentYoung2.setOffsetForNote("d", -3.9100018f);
		// D#/Eb 					N = 3
		temperamentYoung2.setOffsetForNote("d#", -5.8650026f);
		// E 						N = 4
		temperamentYoung2.setOffsetForNote("e", -7.8200035f);
		// F						N = 5
		temperamentYoung2.setOffsetForNote("f", -1.9550009f);
		// F#/Gb					N = 6
		temperamentYoung2.setOffsetForNote("f#", -11.730005f);
		// G						N = 7
		temperamentYoung2.setOffsetForNote("g", -1.9550009f);
		// G#/Ab					N = 8
		temperamentYoung2.setOffsetForNote("g#", -7.8200035f);
		// A						N = 9
		temperamentYoung2.setOffsetForNote("a", -5.8650026f);
		// A#/Bb					N = 10
		temperamentYoung2.setOffsetForNote("a#", -3.9100018f);
		// B						N = 11
		temperamentYoung2.setOffsetForNote("b", -9.775004f);

		temperamentYoung2.setName(resources.getString(R.string.temperament_young_ii));


		return temperamentYoung2;
	}

	/**
	 * Offsets repeat every four semitones: C, E and G# are 0; C#, F and A are 5.865; D, F# and A#
	 * are 3.91; D#, G and B are 1.955. Every major third therefore keeps its equal-tempered width.
	 */
	private static Temperament createTemperamentMarpurgI() {
		Temperament temperamentMarpurg1 = new Temperament();

		// C 						N = 0
		temperamentMarpurg1.setOffsetForNote("c", 0.0f);
		// C#/Db 					N = 1
		temperamentMarpurg1.setOffsetForNote("c#", 5.8650026f);
		// D 						N = 2
		temperamentMarpurg1.setOffsetForNote("d", 3.9100018f);
		// D#/Eb 					N = 3
		temperamentMarpurg1.setOffsetForNote("d#", 1.9550009f);
		// E 						N = 4
		temperamentMarpurg1.setOffsetForNote("e", 0.0f);
		// F						N = 5
		temperamentMarpurg1.setOffsetForNote("f", 5.8650026f);
		// F#/Gb					N = 6
		temperamentMarpurg1.setOffsetForNote("f#", 3.9100018f);
		// G						N = 7
		temperamentMarpurg1.setOffsetForNote("g", 1.9550009f);
		// G#/Ab					N = 8
		temperamentMarpurg1.setOffsetForNote("g#", 0.0f);
		// A						N = 9
		temperamentMarpurg1.setOffsetForNote("a", 5.8650026f);
		// A#/Bb					N = 10
		temperamentMarpurg1.setOffsetForNote("a#", 3.9100018f);
		// B						N = 11
		temperamentMarpurg1.setOffsetForNote("b", 1.9550009f);

		temperamentMarpurg1.setName(resources.getString(R.string.temperament_marpurg_i));

		return temperamentMarpurg1;
	}

	/**
	 * From F through F#, each fifth steps 1.3964292 lower: F +1.40, C 0, G -1.40, D -2.79, A
	 * -4.19, E -5.59, B -6.98, F# -8.38. C#, G#, D# and A# do not follow that step.
	 */
	private static Temperament createTemperamentLambert1d7Comma() {
		Temperament temperamentLambert1d7Comma = new Temperament();

		// C										N = 0
		temperamentLambert1d7Comma.setOffsetForNote("c", 0.0f);
		// C#/Db									N = 1
		temperamentLambert1d7Comma.setOffsetForNote("c#", -6.4235744f);
		// D										N = 2
		temperamentLambert1d7Comma.setOffsetForNote("d", -2.7928584f);
		// D#/Eb									N = 3
		temperamentLambert1d7Comma.setOffsetForNote("d#", -2.5135725f);
		// E										N = 4
		temperamentLambert1d7Comma.setOffsetForNote("e", -5.5857167f);
		// F										N = 5
		temperamentLambert1d7Comma.setOffsetForNote("f", 1.3964292f);
		// F#/Gb									N = 6
		temperamentLambert1d7Comma.setOffsetForNote("f#", -8.378575f);
		// G										N = 7
		temperamentLambert1d7Comma.setOffsetForNote("g", -1.3964292f);
		// G#/Ab									N = 8
		temperamentLambert1d7Comma.setOffsetForNote("g#", -4.4685736f);
		// A										N = 9
		temperamentLambert1d7Comma.setOffsetForNote("a", -4.1892877f);
		// A#/Bb									N = 10
		temperamentLambert1d7Comma.setOffsetForNote("a#", -0.5585717f);
		// B										N = 11
		temperamentLambert1d7Comma.setOffsetForNote("b", -6.982146f);

		temperamentLambert1d7Comma.setName(resources.getString(R.string.temperament_lambert_1d7_comma));

		return temperamentLambert1d7Comma;
	}

	/**
	 * All whole multiples of 1.9550009. G stays at 0 like C, and B is lowest at -7 steps
	 * (-13.685).
	 */
	private static Temperament createTemperamentBachKelletat() {
		Temperament temperamentBachKelletat = new Temperament();

		// C 									N = 0
		temperamentBachKelletat.setOffsetForNote("c", 0.0f);
		// C#/Db 								N = 1
		temperamentBachKelletat.setOffsetForNote("c#", -9.775004f);
		// D 									N = 2
		temperamentBachKelletat.setOffsetForNote("d", -3.9100018f);
		// D#/Eb 								N = 3
		temperamentBachKelletat.setOffsetForNote("d#", -5.8650026f);
		// E 									N = 4
		temperamentBachKelletat.setOffsetForNote("e", -11.730005f);
		// F									N = 5
		temperamentBachKelletat.setOffsetForNote("f", -1.9550009f);
		// F#/Gb								N = 6
		temperamentBachKelletat.setOffsetForNote("f#", -11.730005f);
		// G									N = 7
		temperamentBachKelletat.setOffsetForNote("g", 0.0f);
		// G#/Ab								N = 8
		temperamentBachKelletat.setOffsetForNote("g#", -7.8200035f);
		// A									N = 9
		temperamentBachKelletat.setOffsetForNote("a", -7.8200035f);
		// A#/Bb								N = 10
		temperamentBachKelletat.setOffsetForNote("a#", -3.9100018f);
		// B									N = 11
		temperamentBachKelletat.setOffsetForNote("b", -13.685006f);

		temperamentBachKelletat.setName(resources.getString(R.string.temperament_bach_kelletat));

		return temperamentBachKelletat;
	}

	/**
	 * Every offset is a whole multiple of 0.3910002, one fifth of 1.9550009. D is -14 units
	 * (-5.474), G -7 (-2.737), A -21 (-8.211), E -28 (-10.948) and B -23 (-8.993). The remaining
	 * notes fall on whole multiples of 1.955.
	 */
	private static Temperament createTemperamentBachKellner() {
		Temperament temperamentBachKellner = new Temperament();

		// C 									N = 0
		temperamentBachKellner.setOffsetForNote("c", 0.0f);
		// C#/Db 								N = 1
		temperamentBachKellner.setOffsetForNote("c#", -9.775004f);
		// D 									N = 2
		temperamentBachKellner.setOffsetForNote("d", -5.4740024f);
		// D#/Eb 								N = 3
		temperamentBachKellner.setOffsetForNote("d#", -5.8650026f);
		// E 									N = 4
		temperamentBachKellner.setOffsetForNote("e", -10.948005f);
		// F									N = 5
		temperamentBachKellner.setOffsetForNote("f", -1.9550009f);
		// F#/Gb								N = 6
		temperamentBachKellner.setOffsetForNote("f#", -11.730005f);
		// G									N = 7
		temperamentBachKellner.setOffsetForNote("g", -2.7370012f);
		// G#/Ab								N = 8
		temperamentBachKellner.setOffsetForNote("g#", -7.8200035f);
		// A									N = 9
		temperamentBachKellner.setOffsetForNote("a", -8.211003f);
		// A#/Bb								N = 10
		temperamentBachKellner.setOffsetForNote("a#", -3.9100018f);
		// B									N = 11
		temperamentBachKellner.setOffsetForNote("b", -8.993004f);

		temperamentBachKellner.setName(resources.getString(R.string.temperament_bach_kellner));

		return temperamentBachKellner;
	}

	/**
	 * All whole multiples of 1.9550009. F#, G# and E share -7.82, and the table differs from Young
	 * II only at F#.
	 */
	private static Temperament createTemperamentBachBarnes() {
		Temperament temperamentBachBarnes = new Temperament();

		// C 									N = 0
		temperamentBachBarnes.setOffsetForNote("c", 0.0f);
		// C#/Db 								N = 1
		temperamentBachBarnes.setOffsetForNote("c#", -9.775004f);
		// D 									N = 2
		temperamentBachBarnes.setOffsetForNote("d", -3.9100018f);
		// D#/Eb 								N = 3
		temperamentBachBarnes.setOffsetForNote("d#", -5.8650026f);
		// E 									N = 4
		temperamentBachBarnes.setOffsetForNote("e", -7.8200035f);
		// F									N = 5
		temperamentBachBarnes.setOffsetForNote("f", -1.9550009f);
		// F#/Gb								N = 6
		temperamentBachBarnes.setOffsetForNote("f#", -7.8200035f);
		// G									N = 7
		temperamentBachBarnes.setOffsetForNote("g", -1.9550009f);
		// G#/Ab								N = 8
		temperamentBachBarnes.setOffsetForNote("g#", -7.8200035f);
		// A									N = 9
		temperamentBachBarnes.setOffsetForNote("a", -5.8650026f);
		// A#/Bb								N = 10
		temperamentBachBarnes.setOffsetForNote("a#", -3.9100018f);
		// B									N = 11
		temperamentBachBarnes.setOffsetForNote("b", -9.775004f);

		temperamentBachBarnes.setName(resources.getString(R.string.temperament_bach_barnes));

		return temperamentBachBarnes;
	}

	/**
	 * All whole multiples of 1.9550009, between -4 steps (E) and +1 step (F).
	 */
	private static Temperament createTemperamentBachLehman() {
		Temperament temperamentBachLehman = new Temperament();

		// C 									N = 0
		temperamentBachLehman.setOffsetForNote("c", 0.0f);
		// C#/Db 								N = 1
		temperamentBachLehman.setOffsetForNote("c#", -1.9550009f);
		// D 									N = 2
		temperamentBachLehman.setOffsetForNote("d", -3.9100018f);
		// D#/Eb 								N = 3
		temperamentBachLehman.setOffsetForNote("d#", -1.9550009f);
		// E 									N = 4
		temperamentBachLehman.setOffsetForNote("e", -7.8200035f);
		// F									N = 5
		temperamentBachLehman.setOffsetForNote("f", 1.9550009f);
		// F#/Gb								N = 6
		temperamentBachLehman.setOffsetForNote("f#", -3.9100018f);
		// G									N = 7
		temperamentBachLehman.setOffsetForNote("g", -1.9550009f);
		// G#/Ab								N = 8
		temperamentBachLehman.setOffsetForNote("g#", -1.9550009f);
		// A									N = 9
		temperamentBachLehman.setOffsetForNote("a", -5.8650026f);
		// A#/Bb								N = 10
		temperamentBachLehman.setOffsetForNote("a#", -1.9550009f);
		// B									N = 11
		temperamentBachLehman.setOffsetForNote("b", -5.8650026f);

		temperamentBachLehman.setName(resources.getString(R.string.temperament_bach_lehman));

		return temperamentBachLehman;
	}

	/*
	 * standard tuning:							N = 6 => 40 (E2), 45 (A2), 50 (D3), 55 (G3), 59 (B3), 64 (E4)
	 */
	private static InstrumentSpec createGuitar6String() { 
		// Notes are MIDI numbers listed in ascending order, one per string from the lowest
		// string to the highest. A number's pitch class is n % 12, which matches the N values in
		// the temperament blocks: 64 % 12 = 4 → E, octave 64 / 12 - 1 = 4.
		InstrumentSpec guitar6String = new InstrumentSpec();

		guitar6String.setMidiNotes(new int[] {
												// 6	5	4	3	2	1	
												40, 45, 50, 55, 59, 64,			
											});
		guitar6String.setName(resources.getString(R.string.instrument_guitar_6_string));

		return guitar6String;
	}

	/*
	 * standard tuning:							N = 4 => 55 (G3), 62 (D4), 69 (A4), 76 (E5)
	 */
	private static InstrumentSpec createViolin() {
		InstrumentSpec violin = new InstrumentSpec();

		// The same values as the mandolin, but a separate array, so editing one list leaves the
		// other unchanged.
		violin.setMidiNotes(new int[] { 
										//	IV-G3	III-D4	II-A4	I-E5
										55, 62, 69, 76,							
									 });
		violin.setName(resources.getString(R.string.instrument_violin));	

		return violin;
	}

	/*
	 * standard tuning:							N = 4 => 48 (C3), 55 (G3), 62 (D4), 69 (A4)
	 */
	private static InstrumentSpec createViola() {
		InstrumentSpec viola = new InstrumentSpec();

		// Each string is 7 above the one before it, and the top three strings match the violin's
		// lower three.
		viola.setMidiNotes(new int[] { 
										// IV-C3	III-G3	II-D4	I-A4
										48, 55, 62, 69,		
									});
		viola.setName(resources.getString(R.string.instrument_viola));

		return viola;
	}

	/*
	 * standard tuning:							N = 4 => 36 (C2), 43 (G2), 50 (D3), 57 (A3)
	 */
	private static InstrumentSpec createCello() {
		InstrumentSpec cello = new InstrumentSpec();

		cello.setMidiNotes(new int[] { 
										//	IV-C2	III-G2	II-D3	I-A3
										36, 43, 50, 57,		
									});
		cello.setName(resources.getString(R.string.instrument_cello));

		return cello;
	}

	/*
	 * standard tuning:							N = 4 => 28 (E1), 33 (A1), 38 (D2), 43 (G2)
	 */
	private static InstrumentSpec createDoubleBass() {
		InstrumentSpec doubleBass = new InstrumentSpec();

		// The same values as the 4-string bass guitar and the bass ukulele, each kept in its own
		// array.
		doubleBass.setMidiNotes(new int[] { 									
											//	IV-E1	III-A1	II-D2	I-G2
											28, 33, 38, 43,		
										});
		doubleBass.setName(resources.getString(R.string.instrument_double_bass));

		return doubleBass;
	}

	/*
	 * standard tuning:							N = 7 => 35 (B1), 40 (E2), 45 (A2), 50 (D3), 55 (G3), 59 (B3), 64 (E4)
	 */
	private static InstrumentSpec createGuitar7String() {
		InstrumentSpec guitar7String = new InstrumentSpec();

		// The 6-string list with 35 added underneath.
		guitar7String.setMidiNotes(new int[] { 								
											 // 7	6	5	4	3	2	1	
											35, 40, 45, 50, 55, 59, 64,								
										});
		guitar7String.setName(resources.getString(R.string.instrument_guitar_7_string));	

		return guitar7String;
	}

	/*
	 * standard tuning:							N = 8 => 30 (F#1), 35 (B1), 40 (E2), 45 (A2), 50 (D3), 55 (G3), 59 (B3), 64 (E4) 
	 */
	private static InstrumentSpec createGuitar8String() {
		InstrumentSpec guitar8String = new InstrumentSpec();

		// The 7-string list with 30 added underneath, keeping the 5-step spacing at the bottom.
		guitar8String.setMidiNotes(new int[] { 
											//	8	7	6	5	4	3	2	1	
											30, 35, 40, 45, 50, 55, 59, 64,						        
                                    	});
		guitar8String.setName(resources.getString(R.string.instrument_guitar_8_string));

		return guitar8String;
	}

	/*
	 * standard tuning:							N = 10 =>	40 (E2), 45 (A2), 50 (D3), 52 (E3), 55 (G3), 57 (A3), 59 (B3), 62 (D4), 64 (E4), 67 (G4) 
	 */
	private static InstrumentSpec createGuitar12String() {
		InstrumentSpec guitar12String = new InstrumentSpec();

		// Twelve strings reduce to 10 distinct note numbers. Each is listed once in ascending
		// order, not per string, so the list length differs from the string count.
		guitar12String.setMidiNotes(new int[] { 								
											40, 45, 50, 52, 55, 57, 59, 62, 64, 67
                                        });
		guitar12String.setName(resources.getString(R.string.instrument_guitar_12_string));

		return guitar12String;
	}

	/*
	 * standard tuning:							N = 4 => 28 (E1), 33 (A1), 38 (D2), 43 (G2)
	 */
	private static InstrumentSpec createBassGuitar4String() {
		InstrumentSpec bassGuitar4String = new InstrumentSpec();

		bassGuitar4String.setMidiNotes(new int[] { 								
													//	IV-E1	III-A1	II-D2	I-G2
													28, 33, 38, 43,		
												});
		bassGuitar4String.setName(resources.getString(R.string.instrument_bass_guitar_4_string));

		return bassGuitar4String;
	}

	/*
	 * standard tuning:							N = 5 => 23 (B0), 28 (E1), 33 (A1), 38 (D2), 43 (G2)
	 */
	private static InstrumentSpec createBassGuitar5String() {
		InstrumentSpec bassGuitar5String = new InstrumentSpec();

		bassGuitar5String.setMidiNotes(new int[] { 								
													//	V-B0	IV-E1	III-A1	II-D2	I-G2
													23, 28, 33, 38, 43,		
												});
		bassGuitar5String.setName(resources.getString(R.string.instrument_bass_guitar_5_string));

		return bassGuitar5String;
	}

	/*
	 * standard tuning:							N = 6 => 23 (B0), 28 (E1), 33 (A1), 38 (D2), 43 (G2), 48 (C3)
	 */
	private static InstrumentSpec createBassGuitar6String() {
		InstrumentSpec bassGuitar6String = new InstrumentSpec();

		// The 5-string list with 48 added on top, keeping the 5-step spacing.
		bassGuitar6String.setMidiNotes(new int[] { 
													//	VI-B0	V-E1	IV-A1	III-D2	II-G2	I-C3
													23, 28, 33, 38, 43, 48,
                                    	});
		bassGuitar6String.setName(resources.getString(R.string.instrument_bass_guitar_6_string));

		return bassGuitar6String;
	}

	/*
	 * standard tuning:							N = 6 => 35 (B1), 40 (E2), 45 (A2), 50 (D3), 54 (F#3), 59 (B3)
	 */
	private static InstrumentSpec createBaritoneGuitarFourthLower() {
		InstrumentSpec baritoneGuitarFourthLower = new InstrumentSpec();

		// Every string of the 6-string guitar lowered by 5: 40 - 5 = 35 up to 64 - 5 = 59.
		baritoneGuitarFourthLower.setMidiNotes(new int[] { 
															//	VI-B1	V-E2	IV-A2	III-D3	II-F#3	I-B3
															35, 40, 45, 50, 54, 59,		
            										});
		baritoneGuitarFourthLower.setName(resources.getString(R.string.instrument_baritone_guitar_fourth_lower));

		return baritoneGuitarFourthLower;
	}

	/*
	 * standard tuning:							N = 6 => 33 (A1), 38 (D2), 43 (G2), 48 (C3), 52 (E3), 57 (A3)
	 */
	private static InstrumentSpec createBaritoneGuitarFifthLower() {
		InstrumentSpec baritoneGuitarFifthLower = new InstrumentSpec();

		// Every string of the 6-string guitar lowered by 7: 40 - 7 = 33 up to 64 - 7 = 57.
		baritoneGuitarFifthLower.setMidiNotes(new int[] { 
																		//	VI-A1	V-D2	IV-G2	III-C3	II-E3	I-A3
																		33, 38, 43, 48, 52, 57,		
                                                	});              
		baritoneGuitarFifthLower.setName(resources.getString(R.string.instrument_baritone_guitar_fifth_lower));

		return baritoneGuitarFifthLower;
	}

	/*
	 * standard tuning:							N = 6 => 28 (E1), 33 (A1), 38 (D2), 43 (G2), 47 (B2), 52 (E3)
	 */
	private static InstrumentSpec createBaritoneGuitarOctaveLower() {
		InstrumentSpec baritoneGuitarOctaveLower = new InstrumentSpec();

		// Every string of the 6-string guitar lowered by 12: 40 - 12 = 28 up to 64 - 12 = 52.
		baritoneGuitarOctaveLower.setMidiNotes(new int[] { 
																		//	VI-E1	V-A1	IV-D2	III-G2	II-B2	I-E3
																		28, 33, 38, 43, 47, 52,		
                                                    });
		baritoneGuitarOctaveLower.setName(resources.getString(R.string.instrument_baritone_guitar_octave_lower));

		return baritoneGuitarOctaveLower;
	}

	/*
	 * standard tuning:							N = 4 => 55 (G3), 62 (D4), 69 (A4), 76 (E5)
	 */
	private static InstrumentSpec createMandolin() {
		InstrumentSpec mandolin = new InstrumentSpec();

		mandolin.setMidiNotes(new int[] {	    
											//	IV-G3	III-D4	II-A4	I-E5
											55, 62, 69, 76,		
										});
		mandolin.setName(resources.getString(R.string.instrument_mandolin));

		return mandolin;
	}

	/*
	 * standard tuning:							N = 4 => 48 (C3), 55 (G3), 62 (D4), 69 (A4)
	 */
	private static InstrumentSpec createMandola() {
		InstrumentSpec mandola = new InstrumentSpec();

		mandola.setMidiNotes(new int[] { 	    
											//	IV-C3	III-G3	II-D4	I-A4
											48, 55, 62, 69,		
										});
		mandola.setName(resources.getString(R.string.instrument_mandola));

		return mandola;
	}

	/*
	 * standard tuning:							N = 5 =>	50 (D3), 55 (G3), 59 (B3), 62 (D4), 67 (G4)
	 */
	private static InstrumentSpec createBanjo5String() {
		InstrumentSpec banjo5String = new InstrumentSpec();

		// Listed in ascending pitch order rather than string order, so 67 comes last.
		banjo5String.setMidiNotes(new int[] { 	    
											50, 55, 59, 62, 67
                                            });
		banjo5String.setName(resources.getString(R.string.instrument_banjo_5_string));

		return banjo5String;
	}

	/*
	 * standard tuning:							N = 4 =>	28 (E1), 33 (A1), 38 (D2), 43 (G2)
	 */
	private static InstrumentSpec createUkuleleBass() {                                         
		InstrumentSpec ukuleleBass = new InstrumentSpec();

		ukuleleBass.setMidiNotes(new int[] {	
											//	IV-E1	III-A1	II-D2	I-G2
											28, 33, 38, 43,		
                                           });
		ukuleleBass.setName(resources.getString(R.string.instrument_ukulele_bass));

		return ukuleleBass;
	}

	/*
	 * standard tuning:							N = 4 =>	50 (D3), 55 (G3), 59 (B3), 64 (E4)
	 */
	private static InstrumentSpec createUkuleleBaritone() {
		InstrumentSpec ukuleleBaritone = new InstrumentSpec();

		ukuleleBaritone.setMidiNotes(new int[] {
												// IV-D3	III-G3	II-B3	I-E4
												50, 55, 59, 64,		
											});
		ukuleleBaritone.setName(resources.getString(R.string.instrument_ukulele_baritone));

		return ukuleleBaritone;
	}

	/*
	 * standard tuning:							N = 4 =>	55 (G3), 60 (C4), 64 (E4), 69 (A4)
	 */
	private static InstrumentSpec createUkuleleTenor() {
		InstrumentSpec ukuleleTenor = new InstrumentSpec();

		ukuleleTenor.setMidiNotes(new int[] {
											//	IV-G3	III-C4	II-E4	I-A4
											55, 60, 64, 69,		
                                           });
		ukuleleTenor.setName(resources.getString(R.string.instrument_ukulele_tenor));

		return ukuleleTenor;
	}

	/*
	 * standard tuning:							N = 4 =>	60 (C4), 64 (E4), 67 (G4), 69 (A4)
	 */
	private static InstrumentSpec createUkuleleConcert() {
		InstrumentSpec ukuleleConcert = new InstrumentSpec();

		// Sorted ascending. Because of that, the gap between neighbours is only 2 from 67 to 69.
		ukuleleConcert.setMidiNotes(new int[] {
												// IV-C4	III-E4	II-G4	I-A4
												60, 64, 67, 69,
											});
		ukuleleConcert.setName(resources.getString(R.string.instrument_ukulele_concert));

		return ukuleleConcert;
	}

	/*
	 * standard tuning:							N = 4 =>	62 (D4), 66 (F#4), 69 (A4), 71 (B4)
	 */
	private static InstrumentSpec createUkuleleSoprano() {
		InstrumentSpec ukuleleSoprano = new InstrumentSpec();

		ukuleleSoprano.setMidiNotes(new int[] {
												// IV-D4	III-F#4	II-A4	I-B4
												62, 66, 69, 71,		
                                            });
		ukuleleSoprano.setName(resources.getString(R.string.instrument_ukulele_soprano));

		return ukuleleSoprano;
	}


	/*
	 * standard tuning:								N = 6 => 26 (D1), 31 (G1), 36 (C2), 40 (E2), 45 (A2), 50 (D3)
	 */
	private static InstrumentSpec createViolaDaGambaContrabass() {
		InstrumentSpec violaDaGambaContrabass = new InstrumentSpec();

		// The 6-string bass gamba list lowered by 12: 38 - 12 = 26 up to 62 - 12 = 50.
		violaDaGambaContrabass.setMidiNotes(new int[] {	
															//  VI-D1	V-G1	IV-C2	III-E2	II-A2	I-D3
                                                            26, 31, 36, 40, 45, 50
                                            });
		violaDaGambaContrabass.setName(resources.getString(R.string.instrument_viola_da_gamba_contrabass));

		return violaDaGambaContrabass;
	}

	/*
	 * standard tuning:	 							N = 6 => 38 (D2), 43 (G2), 48 (C3), 52 (E3), 57 (A3), 62 (D4)
	 */
	private static InstrumentSpec createViolaDaGambaBass6String() {
		InstrumentSpec violaDaGambaBass6String = new InstrumentSpec();

		violaDaGambaBass6String.setMidiNotes(new int[] {	
														//  VI-D2	V-G2	IV-C3	III-E3	II-A3	I-D4
														38, 43, 48, 52, 57, 62,	
                                        	});
		violaDaGambaBass6String.setName(resources.getString(R.string.instrument_viola_da_gamba_6_string_bass));

		return violaDaGambaBass6String;
	}

	/*
	 * standard tuning:	 							N = 7 => 33 (A1), 38 (D2), 43 (G2), 48 (C3), 52 (E3), 57 (A3), 62 (D4)
	 */
	private static InstrumentSpec createViolaDaGambaBass7String() {
		InstrumentSpec violaDaGambaBass7String = new InstrumentSpec();

		// The 6-string bass gamba list with 33 added underneath.
		violaDaGambaBass7String.setMidiNotes(new int[] {	
															//  VII-A1	VI-D2	V-G2	IV-C3	III-E3	II-A3	I-D4
															33, 38, 43, 48, 52, 57, 62
                                           });
		violaDaGambaBass7String.setName(resources.getString(R.string.instrument_viola_da_gamba_7_string_bass));

		return violaDaGambaBass7String;
	}

	/*
	 * standard tuning:							N = 6 => 43 (G2), 48 (C3), 53 (F3), 57 (A3), 62 (D4), 67 (G4)
	 */
	private static InstrumentSpec createViolaDaGambaTenor() {
		InstrumentSpec violaDaGambaTenor = new InstrumentSpec();

		violaDaGambaTenor.setMidiNotes(new int[] {	
														//  VI-G2	V-C3	IV-F3	III-A3	II-D4	I-G4
														43, 48, 53, 57, 62, 67
                                           });
		violaDaGambaTenor.setName(resources.getString(R.string.instrument_viola_da_gamba_tenor));

		return violaDaGambaTenor;
	}

	/*
	 * standard tuning:							N = 6 => 45 (A2), 50 (D3), 55 (G3), 59 (B3), 64 (E4), 69 (A4)
	 */
	private static InstrumentSpec createViolaDaGambaAlto() {
		InstrumentSpec violaDaGambaAlto = new InstrumentSpec();

		violaDaGambaAlto.setMidiNotes(new int[] {	
													//  VI-A2	V-D3	IV-G3	III-B3	II-E4	I-A4
                                                    45, 50, 55, 59, 64, 69
                                           });
		violaDaGambaAlto.setName(resources.getString(R.string.instrument_viola_da_gamba_alto));

		return violaDaGambaAlto;
	}

	/*
	 * standard tuning:							N = 6 => 50 (D3), 55 (G3), 60 (C4), 64 (E4), 69 (A4), 74 (D5)
	 */
	private static InstrumentSpec createViolaDaGambaTreble() {
		InstrumentSpec violaDaGambaTreble = new InstrumentSpec();

		violaDaGambaTreble.setMidiNotes(new int[] {	
														//  VI-D3	V-G3	IV-C4	III-E4	II-A4	I-D5
                                                        50, 55, 60, 64, 69, 74
                                            });
		violaDaGambaTreble.setName(resources.getString(R.string.instrument_viola_da_gamba_treble));

		return violaDaGambaTreble;
	}
}
