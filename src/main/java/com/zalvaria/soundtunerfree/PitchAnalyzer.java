/*
 * Runs the tuning loop: it starts an AudioCapture on a worker thread, then repeatedly copies the
 * newest 16384 samples, passes them to a PitchDetector, picks a Note according to the current
 * TunerMode and hands it to the PitchDisplay, which is posted to run on its handler's thread. UI
 * calls such as stepUp, setMidiNotes or cycleMode change currentIndex, lastMidi and mode while the
 * loop reads them, and stop() ends the loop and the capture thread together.
 */
package com.zalvaria.soundtunerfree;

import java.util.HashMap;

public class PitchAnalyzer implements Runnable {
	private AudioCapture capture;
	private PitchDetector detector;
	private short[] samples;
	private volatile boolean running;
	
	/**
	 * After the first table change, currentIndex holds an index into the detector's midiNotes and
	 * lastMidi holds the MIDI number at that index.
	 */
	private int lastMidi = 69;  // default 440 Hz
	private int currentIndex = 69;  // default 440 Hz
	
	private int partials = 1;
	/**
	 * Holds either a Note or a Note[]; the getters and the display step test or cast for the shape
	 * they expect.
	 */
	private Object result;
	private boolean throttled = false;
	
	private boolean active = false;
	
	private TunerMode mode;
	
	private Thread worker;
	
	private PitchDisplay display;
	
	public PitchAnalyzer(PitchDisplay display) {
		capture = new AudioCapture();
		detector = new PitchDetector(16384);
		samples = new short[16384];
		
		this.display = display;
		
		mode = TunerMode.Auto;
	}
	
	/**
	 * Clears both loop flags, then waits for the capture thread to release its recorder; worker is
	 * nulled so the next run() creates a fresh Thread, as a finished one cannot be started again.
	 */
	public void stop() {
		running = false;
		capture.stopRecording();
		
		try {
			worker.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		worker = null;
	}
	
	public void setReferenceFrequency(float fref) {
		detector.setReferenceFrequency(fref);
	}
	
	public void setReference(float fref, int midi) {
		detector.setReference(fref, midi);
	}
	
	/**
	 * Clamps to the range 1 to 6, e.g. 0 becomes 1 and 9 becomes 6.
	 */
	public void setPartials(int partials) {
		if (partials < 1) {
			this.partials = 1;
		} else if (partials > 6) {
			this.partials = 6;
		} else {
			this.partials = partials;
		}
	}
	
	public void setTuningOffsets(HashMap tuningOffsets) {
		detector.setTuningOffsets(tuningOffsets);
	}
	
	public void setThrottled(boolean t) {
		throttled = t;
	}
	
	public void setMidiNotes(int[] notes) {
		detector.setMidiNotes(notes);

		// Re-snaps the selection to the new table: with table {40, 45, 50, 55, 59, 64} and
		// lastMidi 69, nearestMidiIndex gives index 5 and lastMidi becomes 64.
		currentIndex = detector.nearestMidiIndex(lastMidi);
		lastMidi = detector.midiAt(currentIndex);
	}
	
	/**
	 * Cycles Auto, Manual, FilterManual and back to Auto, re-snapping the selection on the first
	 * two steps; the two Multiple modes have no branch, so they stay unchanged.
	 */
	public void cycleMode() {
		if (mode.equals(TunerMode.Auto)) {
			lastMidi = detector.midiAt(currentIndex);
			currentIndex = detector.nearestMidiIndex(lastMidi);
			mode = TunerMode.Manual;
		} else if (mode.equals(TunerMode.Manual)) {
			lastMidi = detector.midiAt(currentIndex);
			currentIndex = detector.nearestMidiIndex(lastMidi);
			mode = TunerMode.FilterManual;
		} else if (mode.equals(TunerMode.FilterManual)) {
			mode = TunerMode.Auto;
		}
	}
	
	public void stepDown() {
		// Steps the index and snaps it back to a valid table entry before storing it, so the
		// analyzer thread never reads an index outside the table.
		lastMidi = detector.midiAt(currentIndex - 1);
		currentIndex = detector.nearestMidiIndex(lastMidi);
	}
	
	public void stepUp() {
		lastMidi = detector.midiAt(currentIndex + 1);
		currentIndex = detector.nearestMidiIndex(lastMidi);
	}
	
	public void octaveDown() {
		// Moves twelve table entries, which is one octave only when the table holds every
		// semitone; on a six-entry table midiAt clamps it to the first entry.
		lastMidi = detector.midiAt(currentIndex - 12);
		currentIndex = detector.nearestMidiIndex(lastMidi);
	}
	
	public void octaveUp() {
		lastMidi = detector.midiAt(currentIndex + 12);
		currentIndex = detector.nearestMidiIndex(lastMidi);
	}
	
	/**
	 * Uses the last detected note, if it is in range, as the new reference.
	 */
	public boolean hasPitch() {
		// Accepts only frequencies above 16 Hz and up to 20000 Hz, so the empty 0 Hz note below
		// the threshold returns false; getMidi includes the partial shift, pairing the measured
		// partial with its own MIDI number.
		if (result instanceof Note) {
			if (result != null &&
					((Note)result).getFrequency() > 16.0f &&
					((Note)result).getFrequency() <= 20000.0f) {
				return detector.setReference(((Note)result).getFrequency(), ((Note)result).getMidi());
			}
		} else if (result instanceof Note[]) {
			if (result != null && ((Note[])result).length > 0) {
				if (((Note[])result)[0] != null &&
					((Note[])result)[0].getFrequency() > 16.0f &&
					((Note[])result)[0].getFrequency() <= 20000.0f) {
					return detector.setReference(((Note[])result)[0].getFrequency(), ((Note[])result)[0].getMidi());
				}
			}	
		}
		
		return false;
	}
	
	public TunerMode getMode() {
		return mode;
	}
	
	public int[] getMidiNotes() {
		return detector.getMidiNotes();
	}
	
	public Note getNote() {
		if (result instanceof Note) {
			return (Note)result;
		}
		
		if (result instanceof Note[]) {
			if (result != null && ((Note[])result).length > 0) {
				return ((Note[])result)[0];
			}
		}
		
		return null;
	}
	
	public float getReferenceFrequency() {
		return detector.getReferenceFrequency();
	}
	
	public int getPartials() {
		return partials;
	}
	
	public boolean isThrottled() {
		return throttled;
	}
	
	@Override
	public void run() {
		active = true;
		running = true;
		
		if (worker == null) {
			worker = new Thread(capture);
		}
		
		worker.start();
		
		while (running) {
			
			capture.readSamples(samples);
			
			detector.processSamples(samples);
			
			if (mode.equals(TunerMode.Auto)) {
				//  display one single result (current mode)
				result = detector.getNote(partials);
			} else if (mode.equals(TunerMode.Manual)) {
				// If currentIndex no longer fits the table, e.g. after setMidiNotes from another
				// thread, it is re-snapped from lastMidi and result keeps its previous value for
				// this pass.
				try {
					result = detector.getNoteAt(currentIndex, partials);
				} catch (ArrayIndexOutOfBoundsException e) {
					currentIndex = detector.nearestMidiIndex(lastMidi);
					lastMidi = detector.midiAt(currentIndex);
				}
			} else if (mode.equals(TunerMode.FilterManual)) {
				try {
					result = detector.getNoteForFilteredPartial(currentIndex, partials);
				} catch (ArrayIndexOutOfBoundsException e) {
					currentIndex = detector.nearestMidiIndex(lastMidi);
					lastMidi = detector.midiAt(currentIndex);
				}
			}
			
			if (throttled) {
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
				}
			}
			
			// A result of the wrong shape for the mode, such as a Note in a Multiple mode, throws
			// ClassCastException and skips the display post for this pass.
			try {
				if (mode.equals(TunerMode.AutoMultiple) || mode.equals(TunerMode.FilterManualMultiple)) {
					//  display multiple results (combined mode)
					float[] centOffsets = new float[((Note[])result).length];
					for (int i=0; i < centOffsets.length; i++) {
						centOffsets[i] = ((Note[])result)[i].getCents();
					}
					
					display.setMultiResult(((Note[])result)[0].getName() + Integer.toString(((Note[])result)[0].getOctave()),
							((Note[])result)[0].getFrequency(), centOffsets);			
				} else {
					//  display one single result (current mode)
					display.setSingleResult(((Note)result).getName() + Integer.toString(((Note)result).getOctave()),
							((Note)result).getFrequency(), ((Note)result).getCents());
				}
			} catch (ClassCastException e) {
				continue;
			}
			
			// Posting the display itself runs PitchDisplay.run on the thread that owns its
			// handler, where the views are updated.
			display.post(display);
		}
		
		active = false;
	}
}
