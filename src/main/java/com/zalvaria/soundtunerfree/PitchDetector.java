package com.zalvaria.soundtunerfree;

import java.util.HashMap;

/**
 * 
 * Provides convenient access to couple FFT and frequency domain analysis utilities.
 * Class aspires to be a high-level pitch detector with public methods like
 * <code>Note getNote(int)</code>, or <code>void refreshFrequencies()</code> to
 * perform complex operations.
 *
 */
public class PitchDetector {
	/**
	 * Built by the constructor for this detector's size. It holds sampleCount coefficients, one per
	 * input sample.
	 */
	private double[] hannWindow;
	
	private int[] midiNotes;
	private float[] noteFrequencies;
	
	/**
	 * The default is 442 Hz for MIDI 69, while PitchMath's no-argument default is 440 Hz.
	 */
	private float referenceFrequency = 442.0f;
	private int referenceMidi = 69;
	/**
	 * Keys are Integer MIDI numbers and values are Float cents. int lookups are autoboxed to
	 * Integer, so the keys must be Integer, not Long or Short.
	 */
	private HashMap tuningOffsets;
	
	//  Complex containers for sample processing and spectral inspection
	private Complex[] fftBins;
	private Complex[] spectrumBins;
	
	private int sampleCount;
	
	private float thresholdDb;
	private float levelDb;
	
	private static final Note emptyNote = new Note("", 0, 0, 0, 0);
	
	private FFT fft;
	private PitchMath pitchMath;
	private NoteMapper noteMapper;
	
	private void initWindow() {
		//  initialize Hann window
		hannWindow = new double[sampleCount];
		for (int i=0; i < hannWindow.length; i++) {
			// Hann coefficient with zeros at i = 0 and i = sampleCount - 1. The 1/32768 factor
			// scales 16-bit samples to about [-1, 1), so 32767 at the centre becomes roughly 1.0.
			hannWindow[i] = 0.5 * (1.0 - Math.cos(2.0 * Math.PI * i / (sampleCount - 1.0)));
			hannWindow[i] *= 1.0 / 32768.0;
		}
	}
	
	/**
	 * 	Class constructor.
	 * 	@param  sampleCount  input buffer size, must be 4096, 8192, 16384 or 32768
	 */
	public PitchDetector(int sampleCount) {
		// Any other size is rejected before any state is built.
		if (sampleCount != 4096 && sampleCount != 8192 && sampleCount != 16384 && sampleCount != 32768) {
			throw new IllegalArgumentException("Incorrect input sample array length. Correct sizes are: 4096, 8192, 16384, 32768.");
		}
		
		this.sampleCount = sampleCount;
		initWindow();
		// The bins are allocated once and overwritten in place by applyWindow on every frame.
		this.fftBins = new Complex[this.sampleCount];
		
		//  initialize FFT bins
		for (int i=0; i < this.sampleCount; i++) {
			fftBins[i] = new Complex(0, 0);
		}
		
		fft = new FFT(sampleCount);
		
		//  default threshold
		thresholdDb = -60.0f;
		
		pitchMath = new PitchMath(referenceFrequency);
		noteMapper = new NoteMapper(fft.getBuffer(), pitchMath);
		// Must run after pitchMath exists, because it uses pitchMath.midiToFrequency.
		initNoteFrequencies();
	}
	
	/**
	 * 	Estimates the peak using golden-section search algorithm.
	 * 	Depends on Goertzel.
	 * 	@param  left  the begin of the scanned section
	 * 	@param  right  the end of the scanned section
	 * 	@param  mid  the middle of the scanned section
	 * 	@param  magnitude  the magnitude of the spectrum at the midpoint
	 * 	@param  inputBins  the signal sample to analyze
	 * 	@return the position of the peak
	 */
	private static float goldenSectionSearch(float left, float right, float mid, float magnitude, Complex[] inputBins) {
		// Each pass probes 0.618 of the width into the larger sub-interval and keeps the bracket
		// around the stronger magnitude. A 2-bin bracket shrinks below 0.005 bins in roughly 13
		// probes.
		float newMag;
		
		//  search until the section is narrower than 0.005 bins
		while (right - left > 0.005f) {
			// The probe goes into the wider side, so the bracket keeps shrinking.
			if (mid - left > right - mid) {
				
				//  try a new mid for the right side
				float newRight = right - (right - left) * 0.618034f;
				Goertzel.process(inputBins, newRight);
				
				//  process data
				newMag = Goertzel.result.abs();
				
				//  decision where to shrink the section
				if (newMag > magnitude) {
					//  the old mid becomes the right end, the probe becomes the new mid
					right = mid;
					mid = newRight;
					magnitude = newMag;
				} else {
					//  the probe becomes the new left end
					left = newRight;
				} 
				
			} else {
				
				//  try a new mid for the left side
				float newLeft = left + (right - left) * 0.618034f;
				Goertzel.process(inputBins, newLeft);
				newMag = Goertzel.result.abs();
				
				//  decision where to shrink the section
				if (newMag > magnitude) {
					//  the old mid becomes the left end, the probe becomes the new mid
					left = mid;
					mid = newLeft;
					magnitude = newMag;
				} else {
					//  the probe becomes the new right end
					right = newLeft;
				}
				
			}
		}
		
		// Returns the centre of the final bracket, not the last mid.
		return left + (right - left) / 2.0f;
	}

	/**
	 * 	Applies window coefficient to every sample.
	 * 	The result is inserted into <code>fftBins</code> for later processing.
	 * 	@param  samples  real input signal array
	 */
	private void applyWindow(short[] samples) {
		for (int i=0; i < fftBins.length; i++) {
			// Reads only the first fftBins.length samples. The imaginary parts are cleared each
			// frame.
			fftBins[i].set((float)(samples[i] * hannWindow[i]), 0.0f);
		}
	}
	
	/**
	 * 	Initializes the MIDI notes.
	 */
	private void initNoteFrequencies() {
		// 129 entries for MIDI 0 to 128, so the index equals the MIDI number until setMidiNotes
		// replaces the table.
		midiNotes = new int[128 + 1];
		for (int i=0; i < midiNotes.length; i++) {
			midiNotes[i] = i;
		}
		
		noteFrequencies = new float[midiNotes.length];
		for (int i=0; i < noteFrequencies.length; i++) {
			noteFrequencies[i] = pitchMath.midiToFrequency(midiNotes[i]);
		}
	}
	
	/**
	 * 	Calculates the level in decibels (dB).
	 */
	private float computeLevelDb() {
		// Only positive real parts raise the maximum. A frame of zeros or negatives yields
		// negative infinity, so the getNote* methods return emptyNote.
		float maxValue = 0.0f;
		for (int i=0; i < fftBins.length; i++) {
			if (fftBins[i].re > maxValue) {
				maxValue = fftBins[i].re;
			}
		}
		
		maxValue = Math.abs(maxValue);
		// 6 * log2 is about 6 dB per doubling. For example, 0.5 gives -6 dB, and the default -60
		// dB threshold corresponds to about 2^-10 ≈ 0.001.
		float db = maxValue > 0.0f ? (float)(6.0 * Math.log(maxValue) / Math.log(2.0)) : Float.NEGATIVE_INFINITY;
		
		return db;
	}
	
	
	/**
	 * 	Finds the note index which is nearest to the given frequency.
	 * 	@param frequency  a positive frequency
	 * 	@return index of the note in internal array
	 */
	public int nearestNoteIndex(float frequency) {
		int index = 0;

		if (noteFrequencies == null || noteFrequencies.length <= 0) {
			// This fallback returns a MIDI number rather than an array index.
			return pitchMath.frequencyToMidi(frequency);
		}

		// Ties keep the lower index.
		float minDistance = 40000.0f;
		for (int i=0; i < noteFrequencies.length; i++) {

			float distance = Math.abs(frequency - noteFrequencies[i]);
			if (distance < minDistance) {
				minDistance = distance;
				index = i;
			}

		}

		return index;
	}
	
	/**
	 * 	Extracts one single fundamental frequency and returns it
	 * 	in the form of a @see Note objects. Ensures the measured frequency is
	 * 	close to one of the notes defined in internal attribute <code>midiNotes</code>
	 * 	(this method calls nearestNoteIndex())
	 * 
	 * 	Currently it does NOT check for octave alignment!
	 * 
	 * 	@param partial  the partial number
	 * 	@return an aggregated pitch representation
	 */
	public Note getNote(int partial) {
		// Uses levelDb from the last processSamples call. Quiet frames all get the same shared
		// emptyNote, whose frequency is 0.
		if (levelDb < thresholdDb) {
			return emptyNote;
		}
		
		spectrumBins = fft.transform(fftBins);
		
		//  estimates the peak frequency for the given partial
		int peak = noteMapper.getPartial(partial);
		float est = estimateFrequency(peak);
		// The measured partial is divided back to its fundamental. For example, 880 Hz on partial
		// 2 gives 440 Hz.
		float fundamental = est / partial;
		
		//  gets the index of the closest note
		int idx = nearestNoteIndex(fundamental);

		//  looks up the note and creates a new Note with the measured frequency
		float target = targetFrequency(midiNotes[idx], partial);
		// partial must be 0 to 10 to index partialSemitones.
		Note note = pitchMath.createNote(est, midiNotes[idx], target, PitchMath.partialSemitones[partial]);
		
		return note;
	}
	
	/**
	 * 	Extracts one single fundamental frequency and returns it
	 * 	in the form of a @see Note objects. Ensures the measured frequency is
	 * 	close to one of the notes defined in internal attribute <code>midiNotes</code>.
	 * 
	 * 	@param noteIndex  the index at internal array <code>midiNotes</code>
	 * 	@param partial  the partial number
	 * 	@return an aggregated pitch representation
	 */
	public Note getNoteAt(int noteIndex, int partial) {
		if (levelDb < thresholdDb) {
			return emptyNote;
		}
		
		spectrumBins = fft.transform(fftBins);
		
		// A noteIndex outside noteFrequencies throws ArrayIndexOutOfBoundsException, which
		// PitchAnalyzer.run catches.
		int peak = noteMapper.detectPeak(noteFrequencies[noteIndex] * partial);
		float est = estimateFrequency(peak);
		
		//  looks up the note and creates a new Note with the measured frequency
		float target = targetFrequency(midiNotes[noteIndex], partial);
		Note note = pitchMath.createNote(est, midiNotes[noteIndex], target, PitchMath.partialSemitones[partial]);
		
		return note;
	}
	
	/**
	 * 	Calculates note frequencies again, using the reference frequency
	 * 	stored in the internal <code>PitchMath</code> object.
	 */
	public void refreshFrequencies() {
		if (tuningOffsets != null) {
			// When offsets are stored, the rebuild goes through setTuningOffsets so the offsets
			// are reapplied on the new base.
			setTuningOffsets(tuningOffsets);
		} else {
			for (int i=0; i < midiNotes.length; i++) {
				noteFrequencies[i] = pitchMath.midiToFrequency(midiNotes[i]);
			}
		}
	}
	
	/**
	 * 	Sets a new tuning offset table. Tuning offset represents
	 * 	cents added (or subtracted) to note frequencies.
	 * 	This enables to set intonation parameters.
	 * 	@param tuningOffsets  mapping from note MIDI number to cent offsets.
	 * 	It will be used inside this method.
	 */
	public void setTuningOffsets(HashMap tuningOffsets) {
		// A null or empty map is ignored, and any previously stored offsets stay in effect.
		if (tuningOffsets == null || tuningOffsets.size() == 0) {
			return;
		}

		this.tuningOffsets = tuningOffsets;

		//  just to be sure, check if proper length note array is set up
		if (midiNotes == null || midiNotes.length == 0) {
			midiNotes = new int[128 + 1];
			for (int i=0; i < midiNotes.length; i++) {
				midiNotes[i] = i;
			}
		}

		if (noteFrequencies == null || noteFrequencies.length != midiNotes.length) {
			noteFrequencies = new float[midiNotes.length];
		}

		//  recalculates tuned frequencies from scratch
		for (int i=0; i < midiNotes.length; i++) {
			noteFrequencies[i] = pitchMath.midiToFrequency(midiNotes[i]);
		}
		
		//  tuning offset is stored in a key-value structure
		Float referenceOffset = (Float)tuningOffsets.get(referenceMidi);
		for (int i=0; i < midiNotes.length; i++) {

			Float tuningOffset = (Float)this.tuningOffsets.get(midiNotes[i]);

			// Without an offset for the reference note no note is shifted, as in targetFrequency.
			if (tuningOffset != null && referenceOffset != null) {
				noteFrequencies[i] = PitchMath.shiftByCents(noteFrequencies[i], tuningOffset - referenceOffset);
			}

		}
	}

	/**
	 * 	Set frequency map with the MIDI notes in increasing order (index of the array)
	 * 	@param  midiNotes  MIDI note numbers
	 */
	public void setMidiNotes(int[] midiNotes) {
		if (midiNotes == null || midiNotes.length == 0) {
			return;
		}

		this.midiNotes = midiNotes;
		this.noteFrequencies = new float[this.midiNotes.length];
		// Offsets are applied relative to the reference note's offset, through setTuningOffsets.
		refreshFrequencies();
	}

	/**
	 * 	The main method of the class - performs calculations, updates internal state, etc.
	 * 	Other methods fully depends on calling this method before.
	 * 	@param  samples  input buffer containing real samples
	 */
	public void processSamples(short[] samples) {
		if (samples.length != sampleCount) {
			throw new IllegalArgumentException("Incorrect input sample array length. Correct size is " + Integer.toString(sampleCount) + ".");
		}
		
		applyWindow(samples);
		
		// Every getNote* call reads this level, so processSamples must run first on each frame.
		levelDb = computeLevelDb();
	}
	
	/**
	 * 	Sets a new reference frequency. This should be the frequency
	 * 	of a reference MIDI note (@see PitchMath and MIDI Note Number definitions).
	 * 
	 * 	@param referenceFrequency  positive frequency
	 * 	@param referenceMidi  the MIDI note identifier (an integer from [0, 128])
	 * 	@return <code>true</code>, if the frequency was accepted (valid, in range)
	 * 			or <code>false</code> otherwise
	 */
	public boolean setReference(float referenceFrequency, int referenceMidi) {
		boolean result = true;

		// Only 0 to 128 inclusive is accepted. A rejected value changes nothing.
		if (referenceMidi < 0 || referenceMidi > 128) {
			result = false;
		} else {
			this.referenceMidi = referenceMidi;
			// PitchMath converts the given note's frequency into the equivalent MIDI 69 frequency.
			pitchMath.setReferenceWithOffset(referenceFrequency, referenceMidi);
			noteMapper.setCalibration(referenceFrequency, referenceMidi);
			
			//  build a new frequency set from the new fref
			refreshFrequencies();
		}

		return result;
	}
	
	/**
	 * Peak position refining. Searching is localized in [bin-1, bin+1] range.
	 * 
	 * @param  bin  the bin around which searching happen in range [bin-1, bin+1]
	 * @return peak position
	 */
	public float estimateFrequency(int bin) {
		float left = bin - 1;
		float right = bin + 1;
		// The bracket is [bin-1, bin+1], with the starting mid at bin-1 + 2 * 0.618 = bin + 0.236.
		float mid = left + (right - left) * 0.618034f;
		
		// Goertzel runs on the windowed time samples in fftBins, not on spectrumBins.
		Goertzel.process(fftBins, mid);
		
		//  golden-section search
		float precisePeak = goldenSectionSearch(
				left,  // left
				right, // right
				mid, // mid
				Goertzel.result.abs(), // magnitude
				fftBins  // input bins
			);
		
		// Converts bins to Hz. At 16384 samples one bin is about 2.69 Hz, so bin 163.4 is about
		// 439.8 Hz.
		return precisePeak * (44100.0f / sampleCount);
	}
	
	/**
	 * 	Extracts one single fundamental frequency and returns it
	 * 	in the form of a @see Note objects. Ensures the measured frequency is
	 * 	close to one of the notes defined in internal attribute <code>midiNotes</code>.
	 * 
	 * 	@param noteIndex  the index at internal array <code>midiNotes</code>
	 * 	@param partial  the partial number
	 * 	@return an aggregated pitch representation, @see getNoteAt()
	 */
	public Note getNoteForFilteredPartial(int noteIndex, int partial) {
		if (levelDb < thresholdDb) {
			return emptyNote;
		}
		
		spectrumBins = fft.transform(fftBins);
		
		int peak = noteMapper.findPeakNear(noteFrequencies[noteIndex] * partial);
		float est = estimateFrequency(peak);
		
		//  looks up the note and creates a new Note with the measured frequency
		float target = targetFrequency(midiNotes[noteIndex], partial);
		Note note = pitchMath.createNote(est, midiNotes[noteIndex], target, PitchMath.partialSemitones[partial]);
		
		return note;
	}
	
	/**
	 * 	Sets a reference frequency for MATH-representation (from middle A) and
	 * 	calls other setter methods with appropriate arguments.
	 * 	<br>
	 * 	This method expects a frequency @middle A (4th octave). 
	 * 
	 * 	@param referenceFrequency  positive, non-zero frequency
	 */
	public void setReferenceFrequency(float referenceFrequency) {
		// The given frequency is always taken as A4, so the reference note resets to 69.
		referenceMidi = 69;  // middle A MNN
		pitchMath.setReferenceFrequency(referenceFrequency);
		noteMapper.setReferenceFrequency(referenceFrequency);	
		
		//  build a new frequency set from the new fref
		refreshFrequencies();
	}
	
	public int[] getMidiNotes() {
		return midiNotes;
	}
	
	public float getReferenceFrequency() {
		return pitchMath.getReferenceFrequency();
	}
	
	/**
	 * Returns the target frequency in Hz of the note's partial, including its relative tuning
	 * offset. Before any offsets are set, the note is not shifted.
	 */
	public float targetFrequency(int midi, int partial) {
		int partialMidi = midi + PitchMath.partialSemitones[partial];
		// Folds down by octaves to stay within 128. For example, MIDI 120 on partial 4 becomes
		// 144, then 132, then 120.
		while (partialMidi > 128) {
			partialMidi -= 12;
		}
		
		//  tuning offset is stored in a key-value structure
		Float tuningOffset = tuningOffsets == null ? null : (Float) tuningOffsets.get(partialMidi);
		Float referenceOffset = tuningOffsets == null ? null : (Float) tuningOffsets.get(referenceMidi);

		//  notes without a tuning offset are not shifted
		if (tuningOffset != null && referenceOffset != null) {
			tuningOffset -= referenceOffset;
		} else {
			tuningOffset = 0.0f;
		}

		float freq = pitchMath.midiToFrequency(partialMidi);
		freq = PitchMath.shiftByCents(freq, tuningOffset);
		
		return freq;
	}
	
	/**
	 * With a table set, this returns an index into midiNotes, not a MIDI number. An exact match
	 * stops the search, and ties keep the first entry.
	 */
	public int nearestMidiIndex(int midi) {
		int midiNumber;

		if (midiNotes == null || midiNotes.length <= 0) {
			if (midi > 128) {
				midiNumber = 128;
			} else if (midi < 0) {
				midiNumber = 0;
			} else {
				midiNumber = midi;
			}
		} else {
			int minOffset = 1000000;
			midiNumber = -1;
			for (int i = 0; i < midiNotes.length; i++) {
				int offset = Math.abs(midiNotes[i] - midi);
				if (offset == 0) {
					midiNumber = i;
					break;
				} else if (offset < minOffset) {
					midiNumber = i;
					minOffset = offset;
				}
			}
		}

		return midiNumber;
	}

	/**
	 * Takes an index and returns the MIDI number stored at the clamped index. Without a table, it
	 * clamps to 0 to 128.
	 */
	public int midiAt(int index) {
		int midiNumber;

		if (midiNotes == null || midiNotes.length <= 0) {
			if (index > 128) {
				midiNumber = 128;
			} else if (index < 0) {
				midiNumber = 0;
			} else {
				midiNumber = index;
			}
		} else {
			if (index < 0) {
				index = 0;
			} else if (index >= midiNotes.length) {
				index = midiNotes.length - 1;
			}

			midiNumber = midiNotes[index];
		}

		return midiNumber;
	}
}
