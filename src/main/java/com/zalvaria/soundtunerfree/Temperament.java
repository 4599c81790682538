/*
 * Holds a named tuning as a map from MIDI note number to cent offset, filled one pitch class at a
 * time, with Integer keys and Float values.
 */
package com.zalvaria.soundtunerfree;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stores temperament name and notes' offsets.
 * 
 */
public class Temperament {
	private String name;
	
	/**
	 * Key: MIDI note number (Integer)
	 * Value: offset in cents (Float)
	 */
	private HashMap offsets;
	
	public Temperament() {
		offsets = new HashMap();
	}
	
	/**
	 * Returns the map itself, so later setOffsetForNote calls change what any holder of it sees.
	 */
	public HashMap getOffsets() {
		return offsets;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOffsetForNote(String note, float offset) {
		//  unrecognized names fall back to 0, like C, B# and H#
		int semitones = 0;
		
		// Names are lower-cased under Locale.US so the device locale cannot change the match; B#,
		// E#, H and H# are aliases.
		if (note.toLowerCase(Locale.US).equals("c") || note.toLowerCase(Locale.US).equals("b#") || note.toLowerCase(Locale.US).equals("h#")) {
			semitones = 0;
		} else if (note.toLowerCase(Locale.US).equals("c#")) {
			semitones = 1;
		} else if (note.toLowerCase(Locale.US).equals("d")) {
			semitones = 2;
		} else if (note.toLowerCase(Locale.US).equals("d#")) {
			semitones = 3;
		} else if (note.toLowerCase(Locale.US).equals("e")) {
			semitones = 4;
		} else if (note.toLowerCase(Locale.US).equals("f") || note.toLowerCase(Locale.US).equals("e#")) {
			semitones = 5;
		} else if (note.toLowerCase(Locale.US).equals("f#")) {
			semitones = 6;
		} else if (note.toLowerCase(Locale.US).equals("g")) {
			semitones = 7;
		} else if (note.toLowerCase(Locale.US).equals("g#")) {
			semitones = 8;
		} else if (note.toLowerCase(Locale.US).equals("a")) {
			semitones = 9;
		} else if (note.toLowerCase(Locale.US).equals("a#")) {
			semitones = 10;
		} else if (note.toLowerCase(Locale.US).equals("b") || note.toLowerCase(Locale.US).equals("h")) {
			semitones = 11;
		}
		
		// Writes the offset for every MIDI number of the pitch class up to 128, e.g. A gives 9,
		// 21, ..., 117, and a repeated name overwrites earlier entries.
		while (semitones <= 128) {
			offsets.put(semitones, offset);
			semitones += 12;
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return name;
	}
}
