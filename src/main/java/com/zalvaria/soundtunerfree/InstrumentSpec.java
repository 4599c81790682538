/*
 * Holds a display name and the array of MIDI note numbers for one instrument; toString gives only
 * the name, and the array is stored and returned as passed, not copied.
 */
package com.zalvaria.soundtunerfree;

/**
 * 	Represents an instrument's notes, as MIDI note numbers.
 */
public class InstrumentSpec {
	private String name;
	private int[] midiNotes;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setMidiNotes(int[] midiNotes) {
		this.midiNotes = midiNotes;
	}
	
	public int[] getMidiNotes() {
		return midiNotes;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return name;
	}

}
