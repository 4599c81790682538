/*
 * Holds one pitch measurement: the matched note's name and MIDI number, the measured frequency,
 * its deviation in cents and the semitone shift of the measured partial.
 */
package com.zalvaria.soundtunerfree;

import java.text.DecimalFormat;

/**
 * Provides basic note information.
 *
 */
public class Note {
    private String name;
    private int baseMidi;
    private float frequency;
    private float cents;
    private int shift;
    static private DecimalFormat format = new DecimalFormat("#.##");
    
    public Note(String name, int midi, float frequency, float cents, int shift) {
    	this.name = name;
    	this.baseMidi = midi;
    	this.frequency = frequency;
    	this.cents = cents;
    	this.shift = shift;
	}
    
    public String getName() {
    	return name;
    }
    
    /**
     * Adds the partial shift: for partial 2 of A4 (MIDI 69, shift 12) this gives 81.
     */
    public int getMidi() {
    	return baseMidi + shift;
    }
    
    public float getFrequency() {
    	return frequency;
    }
    
    public float getCents() {
    	return cents;
    }
    
    /**
     * Uses the unshifted number, so that example still reports octave 69 / 12 - 1 = 4.
     */
    public int getOctave() {
    	return (baseMidi / 12) - 1;
    }
    
    public String toString() {
    	return getName() + Integer.toString(getOctave()) + ": " + Float.toString(getFrequency()) + " Hz, " + Float.toString(getCents()) + " ¢";
    }
}
