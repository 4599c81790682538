package com.zalvaria.soundtunerfree;

/**
 * 
 * Provides static methods for pitch and frequency math & conversion.
 * A major part of this class deals with frequency-note conversions.
 * 
 * It's instances are parametized by the reference frequency 
 * (A 4th octave).
 *
 * Middle C is always C4 and represents MNN 60. Lower and higher notes, up until C in the
 * next octave (i.e. C5 with MNN 72), are derived from this reference note, using a
 * system called scientific pitch notation.
 *
 */
public class PitchMath {
	private static final String[] noteNames = new String[] {
			"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
	};
	
	/**
	 * Indexed by partial number, giving semitones above the fundamental. Indices 0 and 1 both mean
	 * the fundamental. Partial 3 is 19 semitones, a ratio of 2^(19/12) ≈ 2.997.
	 */
	public static final int[] partialSemitones = new int[] {
		0, 0, 12, 19, 24, 28, 31, 34, 36, 38, 40
	};
	
	private float referenceFrequency;
	
	public PitchMath() {
		referenceFrequency = 440.0f;
	}
	
	public PitchMath(float referenceFrequency) {
		this.referenceFrequency = referenceFrequency;
	}
	
	public static float shiftByCents(float frequency, float cents) {
		// 1200 cents make one octave. +1200 turns 440 into 880, and +100 multiplies by about
		// 1.0595.
		return frequency * (float)Math.pow(2.0, cents / 1200.0);
	}
	
	/**
	 * 	From a MIDI note number (MNN), returns it's alphanumeric name (e.g. C4 or D#7).
	 * 	Note that MNN 69 is the reference A at 4th octave.
	 * 
	 *	@param  midi  the MIDI note number from range [0, 128]
	 *	@return Alphanumeric name of the parameter note.  
	 */
	public static String midiToName(int midi) {
		// midi must be non-negative, because a negative remainder is an invalid index. 60 gives
		// "C4", 69 gives "A4" and 128 gives "G#9".
		String name = noteNames[midi % (noteNames.length)];
		int octave = (midi / 12) - 1;
		
		return name + Integer.toString(octave);
	}
	
	/**
	 * 	Returns a frequency bin for a given frequency.
	 * 
	 * 	@param  frequency  note frequency
	 * 	@param  sampleLength  FFT size
	 * 	
	 * 	@return An exact bin location (i.e. <code>float</code>). If you want to roundup
	 * 			simply cast. Possible that bin>sampleLength.
	 */
	public static float frequencyToBin(float frequency, int sampleLength) {
		float binFrequency = 44100.0f / sampleLength;
		// For example, 440 Hz at 16384 samples is bin ≈ 163.47.
		float bin = frequency / binFrequency;
		
		return bin;
	}
	
	/**
	 *	Returns the alphanumeric name for a MIDI note number.
	 *	Negative numbers are raised by whole octaves first.
	 */
	public static String midiToNameWrapped(int midi) {
		// Raising by octaves keeps the pitch class. -1 becomes 11 and is named "B-1".
		while (midi < 0) {
			midi += 12;
		}
		
		String name = noteNames[midi % (noteNames.length)];
		int octave = (midi / 12) - 1;
		
		return name + Integer.toString(octave);
	}
	
	public float getReferenceFrequency() {
		return referenceFrequency;
	}
	
	/**
	 * 	Returns the MIDI note number for a given frequency.
	 * 	<br>
	 * 	The output is rounded to the nearest note.
	 * 	The algorithm provides approximate results.
	 * 
	 * 	@param frequency  positive, non-zero frequency
	 * 	@return approximate MIDI note number
	 */
	public int frequencyToMidi(float frequency) {
		// Semitones from the MIDI 69 reference, rounded. At 440 Hz, 466.16 Hz gives 1.0 and
		// therefore MIDI 70.
		double semitones = (12.0 * Math.log(frequency / referenceFrequency) / Math.log(2.0));
		
		int midi = (int) (Math.round(semitones) + 69);
		return midi;
	}
	
	/**
	 * 	Returns the MIDI note number for a given FFT bin.
	 * 	<br>
	 * 	The algorithm provides approximate results.
	 * 
	 * 	@param bin  bin index
	 * 	@param sampleSize  FFT size
	 * 	
	 * 	@return approximate MIDI note number
	 */
	public int binToMidi(int bin, int sampleSize) {
		float frequency = (44100.0f / sampleSize) * bin;
		return frequencyToMidi(frequency);
	}
	
	/**
	 * 	Creates a new <code>Note</code> object.
	 * 	<br>
	 * 	The most elaborated factory method. The following parameters have been used
	 * 	for instantiating.
	 * 
	 * 	@param frequency  the raw frequency to be wrapped
	 * 	@param midi  it's MIDI number LOCATION (to tell at which note it is)
	 * 	@param referenceFrequency  the natural (perfect) frequency the note should have
	 * 	@param shift  partial shift in semitones
	 * 
	 * 	@return A new <code>Note</code> instance filled with all the given data
	 */
	public Note createNote(float frequency, int midi, float referenceFrequency, int shift) {
		if (frequency < 0) {
			throw new IllegalArgumentException("Frequency out of range.");
		}
		
		String name = noteNames[midi % (noteNames.length)];
		// Cents are measured against the referenceFrequency argument, not the field. For example,
		// 445 Hz against 440 Hz is about +19.56 cents.
		float cents = 1200.0f * (float) (Math.log(frequency / referenceFrequency) / Math.log(2.0));
		
		// Above 20000 Hz the cents are replaced by NaN, which PitchDisplay shows as "?".
		if (frequency > 20000.0f) {
			return new Note(name, midi, frequency, Float.NaN, shift);
		}
		
		return new Note(name, midi, frequency, cents, shift);
	}
	
	/**
	 * 	Calculates and stores a perfect reference frequency to the 
	 * 	MIDI number of the reference note.
	 * 	<br>
	 * 	This way it's easy to calculate the absolute (not allowing octave
	 * 	aliasing) frequency of all the notes.
	 * 
	 * 	@param referenceFrequency  absolute frequency of the reference note
	 * 	@param referenceMidi  MIDI number of the reference note
	 * 
	 */
	public void setReferenceWithOffset(float referenceFrequency, int referenceMidi) {
		// Moves the given note's frequency to its MIDI 69 equivalent. For example, 261.63 Hz at
		// MIDI 60 is shifted by +900 cents to about 440 Hz.
		int offset = 69 - referenceMidi;
		if (offset != 0) {
			this.referenceFrequency = PitchMath.shiftByCents(referenceFrequency, 100 * offset);
		} else {
			this.referenceFrequency = referenceFrequency;
		}
	}
	
	/**
	 * 	Allows converting a MIDI note number into it's absolute frequency.
	 * 	<br>
	 * 	The method expects that the currently internal reference frequency
	 * 	belongs to MNN 69 (reference A).
	 * 
	 *	@param  midi  MIDI note number from range [0, 128]
	 *	
	 * 	@return The absolute frequency of the PARAMETER note (not of the note at which it is nearest!)
	 */
	public float midiToFrequency(int midi) {
		// Each semitone is a factor of 2^(1/12): MIDI 81 doubles the reference and 57 halves it.
		float frequency = (referenceFrequency * (float)Math.pow(2.0, (midi - 69) / 12.0));
		return frequency;
	}
	
	/**
	 * 	Sets the reference frequency of the notes at MIDI number 69.
	 * 
	 * 	@param referenceFrequency  a non-zero, positive frequency.
	 */
	public void setReferenceFrequency(float referenceFrequency) {
		this.referenceFrequency = referenceFrequency;
	}
}
