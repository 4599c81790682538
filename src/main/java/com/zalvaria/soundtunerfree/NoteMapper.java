/*
 * Turns a complex spectrum into the bin index of a played note or one of its partials. Each public
 * call copies magnitudes of the lower half of the shared `sources` array into `spectrum` and then
 * finds local maxima. `detectPeak` picks the peak nearest a hint frequency. `getPartial` instead
 * votes on a note from the spacing between neighbouring peaks. Bin windows per note and partial
 * come from `helper`, so `setCalibration` and `setReferenceFrequency` rebuild them after changing
 * its reference. `lastBin`, `refNote`, `bestScore` and `threshold` persist between calls, so the
 * reported note moves only when a stronger vote appears.
 */
package com.zalvaria.soundtunerfree;

public class NoteMapper {

	private static final int MAX_PARTIAL = 6;
	private static final int MAX_MIDI = 128;
	private static final int MAX_NOTE_INDEX = 40;
	private static final int MIN_GAP = 2;
	private static final float CENTS_DEVIATION = 50.0f;
	private static final float MAX_CENTS_DEVIATION = 50.0f;
	private static final float BASS_FACTOR = 7.0f;
	private static final float PREFERRED_FACTOR = 20.0f;
	private static final float PEAK_FACTOR = 1.0f;
	private static final float MIN_THRESHOLD = 3.0f;
	private static final float MAX_THRESHOLD = 30.0f;
	private static final float THRESHOLD_STEP = 5.0f;

	private Complex[] sources;		// source spectrum
	private float[] spectrum;		// magnitudes of the lower half of the source spectrum
	private PitchMath helper;		// pitch math helper

	public final int minIndex = 0;		// minimum note in spectrum
	public final int maxIndex = 128;	// maximum note in spectrum

	private int[][] lowerBins;		// lower bin limits per reference note and partial
	private int[][] upperBins;		// upper bin limits per reference note and partial
	private int noteCount;			// number of notes in the bin tables

	private float[] histogram;		// votes per MIDI note
	private int[] peaks = new int[128];	// primary peaks list
	private int[] sparepeaks = new int[128]; // secondary peaks list
	private int peakCount = 0;		// number of peaks in primary array
	private int spareCount = 0;		// number of peaks in secondary array

	/**
	 * lastBin, refNote and bestScore carry the previous result into the next call. Without them a
	 * single noisy frame would move the reading.
	 */
	private int lastBin = 0;		// last best bin with maximum power at last reference note and partial
	private int refNote = 0;		// last best reference note
	private float bestScore = 0;    // that note's histogram score

	private int prevBin = -1;		// helper pitch peak bins
	private int spareBin = -1;
	private int preferredBin = -1;	// preferred note index

	private float threshold = 15.0f;

	private int minGap = MIN_GAP;
	private float[] neighborDiffs = new float[6];


	public NoteMapper(Complex[] sources, PitchMath helper) {
		this.sources = sources;
		// Only the first half of the transform is kept; clampIndex later caps every window edge at
		// spectrum.length-2, so index+1 is always readable.
		this.spectrum = new float[this.sources.length/2];
		this.helper = helper;
		initTables();
	}

	/**
	 * Returns the index of the largest magnitude in [left, right], or -1 if every value there is
	 * zero. If the maximum sits on an edge, it keeps climbing outward while the neighbour is
	 * larger, so a peak cut by the window is followed to its top. Example: left=10 with
	 * spectrum[9] > spectrum[10] moves to 9 and continues.
	 */
	private int findPeakBetween(int left, int right) {

		float bestVal = 0;
		int bestIndex = -1;

		for (int i = left; i <= right; i++) {
			if (spectrum[i] > bestVal) {
				bestVal = spectrum[i];
				bestIndex = i;
			}
		}

		if (bestIndex == left) {
			while ((bestIndex > 6) && (spectrum[bestIndex-1] > spectrum[bestIndex]))
				bestIndex--;
		} else if (bestIndex == right) {
			while ((bestIndex < 7430) && (spectrum[bestIndex+1] > spectrum[bestIndex]))
				bestIndex++;
		}

		return bestIndex;
	}

	/**
	 * Builds one row for each MIDI note 0..128 and one column for each partial 0..6. Each entry is
	 * the bin of the note's frequency shifted 50 cents down (lower) or up (upper), multiplied by
	 * the partial number. A higher partial therefore scales both edges, and its window spans
	 * proportionally more bins.
	 */
	private void initTables() {

		noteCount = 129;

		lowerBins = new int[noteCount][MAX_PARTIAL+1];
		upperBins = new int[noteCount][MAX_PARTIAL+1];
		histogram = new float[noteCount];

		float refDeviation = CENTS_DEVIATION;

		for (int note = 0; note < noteCount; note++) {
			float freqLo = PitchMath.shiftByCents(helper.midiToFrequency(note), -refDeviation);
			float freqHi = PitchMath.shiftByCents(helper.midiToFrequency(note), refDeviation);
			for (int partial = 0; partial <= MAX_PARTIAL; partial++) {
				lowerBins[note][partial] = clampIndex(Math.round(PitchMath.frequencyToBin(partial*freqLo, sources.length)));
				upperBins[note][partial] = clampIndex(Math.round(PitchMath.frequencyToBin(partial*freqHi, sources.length)));
			}
		}

	}

	private int clampIndex(int idx) {
		return Math.min(idx, sources.length/2-2);
	}

	private void readSpectrum() {
		for (int i = 0; i < spectrum.length; i++)
			spectrum[i] = sources[i].abs();
	}

	/**
	 * Strength is the largest drop from the bin to any of its three neighbours on each side.
	 * Because it starts at 0, a bin lower than all its neighbours scores 0. Example: value 12 with
	 * left 8,5,4 and right 9,7,2 gives drops 4,7,8 and 3,5,10, so 10. The caller must keep index
	 * within 3..length-4.
	 */
	private float peakStrength(int index) {
		float strength = 0;
		for (int i = 0; i < neighborDiffs.length/2; i++) {
			neighborDiffs[i*2] = spectrum[index] - spectrum[index-i-1];
			neighborDiffs[i*2+1] = spectrum[index] - spectrum[index+i+1];
		}
		for (int i = 0; i < neighborDiffs.length; i++) {
			if (neighborDiffs[i] > strength)
				strength = neighborDiffs[i];
		}
		return strength;
	}

	public int detectPeak(float hintFreq) {
		// Each call resets the adaptive threshold that getPartial raises and lowers.
		threshold = 5.0f;

		readSpectrum();

		peakCount = 0;

		for (int i = 3; i < spectrum.length-3; i++) {
			if (spectrum[i] > spectrum[i-1] && spectrum[i] >= spectrum[i+1]) {
				// A peak must rise over two bins on each side, not just one.
				if (spectrum[i-1] > spectrum[i-2] && spectrum[i+1] > spectrum[i+2]) {
					if (peakStrength(i) > threshold) {
						peaks[peakCount++] = i;
						if (peakCount >= peaks.length)
							break;
					}
				}
			}

		}

		// The nearest peak to the hint wins; on equal distance the lower bin stays, because the
		// test is strict.
		final int hintBin = Math.round(PitchMath.frequencyToBin(hintFreq, sources.length));
		int bestBin = 0;
		int deltaMin = 1000000;

		for (int i = 0; i < peakCount; i++) {
			int delta = Math.abs(peaks[i] - hintBin);
			if (delta < deltaMin) {
				bestBin = peaks[i];
				deltaMin = delta;
			}
		}

		// With no peak found, the previous result is returned unchanged.
		if (peakCount <= 0)
			bestBin = lastBin;
		else
			lastBin = bestBin;

		return bestBin;
	}

	public int getPartial(int partial) {

		// Partial is forced into 1..6, so the exception at the end is reached only by values
		// inside that range.
		if (partial > MAX_PARTIAL)
			partial = MAX_PARTIAL;
		else if (partial < 1)
			partial = 1;

		final int partialOffset = PitchMath.partialSemitones[partial];

		readSpectrum();

		peakCount = 0;

		for (int i = 3; i < spectrum.length-3; i++) {
			if (spectrum[i] > spectrum[i-1] && spectrum[i] >= spectrum[i+1]) {
				// Unlike detectPeak, the outer neighbours only need to be lower than the peak, not
				// part of a monotone slope.
				if (spectrum[i] > spectrum[i-2] && spectrum[i] > spectrum[i+2]) {
					if (peakStrength(i) > threshold) {
						peaks[peakCount++] = i;
						if (peakCount >= peaks.length)
							break;
					}
				}
			}
		}

		for (int i = 0; i < histogram.length; i++)
			histogram[i] = 0.0f;

		// Each gap between consecutive peaks casts one vote for the note that binToMidi assigns to
		// that bin spacing. Gaps that are small compared with the lower peak are skipped: a peak
		// at bin 140 with gap 20 gives 140/20 = 7 and is ignored.
		for (int i = 0; i < peakCount-1; i++) {
			int delta = peaks[i+1] - peaks[i];
			if ((float)peaks[i]/delta >= BASS_FACTOR)
				continue;

			int index = helper.binToMidi(delta, sources.length);
			if (index >= 0 && index <= MAX_MIDI)
				histogram[index] += 1.0f;
		}

		if (preferredBin >= 0 && preferredBin <= MAX_NOTE_INDEX)
			histogram[preferredBin] += PREFERRED_FACTOR;

		int maxIndex = 0;
		int coMaxCount = 1;

		// A lone peak gives no gaps, so its own note gets one vote and wins directly.
		if (peakCount == 1) {
			int index = helper.binToMidi(peaks[0], sources.length);
			if (index < 0)
				index = 0;
			else if (index > MAX_MIDI)
				index = MAX_MIDI;
			histogram[index] += PEAK_FACTOR;
			coMaxCount = 1; maxIndex = index;
		} else if (peakCount > 1) {
			coMaxCount = 1; maxIndex = 0;
			for (int i = 0; i < histogram.length; i++) {
				if (histogram[i] > histogram[maxIndex]) {
					coMaxCount = 1;
					maxIndex = i;
				} else if (histogram[i] == histogram[maxIndex])
					coMaxCount++;
			}
		}

		// On a tie, the note of the loudest peak is used only if its frequency exceeds 1900 Hz;
		// otherwise the tied maximum stays.
		if (coMaxCount > 1) {
			// ambiguous histogram: prefer the strongest peak if it is high enough
			int maxPeak = 0;
			for (int i = 0; i < peakCount; i++) {
				if (spectrum[peaks[i]] > spectrum[peaks[maxPeak]])
					maxPeak = i;
			}
			int index = helper.binToMidi(peaks[maxPeak], sources.length);
			if (index < 0 || index > MAX_MIDI || !(helper.midiToFrequency(index) > 1900))
				index = maxIndex;
			maxIndex = index;
		}

		int peakBin = findPeakBetween(lowerBins[maxIndex][partial], upperBins[maxIndex][partial]);

		final float maxPower = histogram[maxIndex];

		// candidate lies a harmonic interval above the current reference note
		boolean tooHigh = (maxIndex-refNote == 12 || maxIndex-refNote == 19 || maxIndex-refNote == 24 ||
					   maxIndex-refNote == 28 || maxIndex-refNote == 31);

		// A candidate at such an interval with under 1.1 votes, that is a single vote, is rejected
		// as a likely overtone.
		boolean tooLow = tooHigh && (maxPower < 1.1f);
		// candidate lies a harmonic interval below the current reference note
		boolean harmonicBelow = (maxPower > 0.9f) && (maxIndex-refNote == -12 || maxIndex-refNote == -19 ||
					   maxIndex-refNote == -24 || maxIndex-refNote == -28 || maxIndex-refNote == -31);

		// A new note is adopted only if it outscores the last best. The threshold then rises by 5,
		// up to 30, unless the candidate lies a harmonic interval below.
		if (maxPower > bestScore && !tooLow) {
			lastBin = peakBin;
			refNote = maxIndex;
			bestScore = maxPower;
			if (!harmonicBelow) {
				if (threshold + THRESHOLD_STEP <= MAX_THRESHOLD)
					threshold += THRESHOLD_STEP;
				else
					threshold = MAX_THRESHOLD;
			}
		} else {
			// Otherwise the old note is kept and its bin is re-found in this frame. bestScore
			// takes the note's current votes, so a stale score cannot block later notes.
			lastBin = findPeakBetween(lowerBins[refNote][partial], upperBins[refNote][partial]);
			bestScore = histogram[refNote];
		}

		if (maxPower < bestScore) {
			// The threshold is lowered by 1, down to 3, so weaker peaks count again.
			if (threshold - 1.0f >= MIN_THRESHOLD)
				threshold -= 1.0f;
			else
				threshold = MIN_THRESHOLD;
		}

		if (tooHigh)
			threshold = MIN_THRESHOLD;

		if (partial == 1) {
			return lastBin;
		} else if (partial > 1 && partial <= MAX_PARTIAL) {
			// Higher partials search within 50 cents of refNote shifted by the partial's semitone
			// offset.
			return findPeakNear(helper.midiToFrequency(refNote + partialOffset));
		} else
			throw new IllegalArgumentException("Partial number "+Integer.toString(partial)+" is out of range. Permissible numbers are from 1 to 6.");

	}

	/**
	 * The bin tables depend on the helper's reference, so they are rebuilt after each change.
	 */
	public void setCalibration(float reference, int referenceMidi) {
		helper.setReferenceWithOffset(reference, referenceMidi);
		initTables();
	}

	public int findPeakNear(float freq) {
		readSpectrum();
		// search range around the frequency
		float freqLo = PitchMath.shiftByCents(freq, -MAX_CENTS_DEVIATION);
		float freqHi = PitchMath.shiftByCents(freq, MAX_CENTS_DEVIATION);
		int lowerIndex = clampIndex(Math.round(PitchMath.frequencyToBin(freqLo, sources.length)));
		int upperIndex = clampIndex(Math.round(PitchMath.frequencyToBin(freqHi, sources.length)));

		return findPeakBetween(lowerIndex, upperIndex);
	}

	public void setReferenceFrequency(float referenceFrequency) {
		helper.setReferenceFrequency(referenceFrequency);
		initTables();
	}
}
