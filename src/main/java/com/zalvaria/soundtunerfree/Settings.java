/*
 * Reads and writes the tuner preferences in SharedPreferences, keyed by the SettingKey constant
 * names, so renaming a constant loses the value stored under the old name. Each getter supplies a
 * default when nothing is stored (instrument 0, temperament 0, MIDI 69, 440 Hz, partial 1), and
 * each setter uses commit(), which writes synchronously and returns whether the write succeeded.
 */
package com.zalvaria.soundtunerfree;

import android.content.SharedPreferences;

/**
 * Allows storing preferences.
 * 
 */
public class Settings {
	private SharedPreferences prefs;
	
	public Settings(SharedPreferences prefs) {
		this.prefs = prefs;
	}
	
	public int getInstrument() {
		return this.prefs.getInt(SettingKey.Instrument.name(), 0);
	}
	
	public boolean setInstrument(int instrumentNumber) {
		return prefs.edit().putInt(SettingKey.Instrument.name(), instrumentNumber).commit();
	}
	
	public int getTemperament() {
		return this.prefs.getInt(SettingKey.Temperament.name(), 0);
	}
	
	public boolean setTemperament(int temperamentNumber) {
		return prefs.edit().putInt(SettingKey.Temperament.name(), temperamentNumber).commit();
	}
	
	public int getReferenceMidiNumber() {
		return this.prefs.getInt(SettingKey.ReferenceMidiNumber.name(), 69);
	}
	
	public boolean setReferenceMidiNumber(int referenceMidiNumber) {
		return prefs.edit().putInt(SettingKey.ReferenceMidiNumber.name(), referenceMidiNumber).commit();
	}
	
	public float getReferenceFrequency() {
		return this.prefs.getFloat(SettingKey.ReferenceFrequencyHz.name(), 440.0f);
	}
	
	public boolean setReferenceFrequency(float referenceFrequencyHz) {
		return prefs.edit().putFloat(SettingKey.ReferenceFrequencyHz.name(), referenceFrequencyHz).commit();
	}
	
	public boolean setPartial(int partial) {
		return prefs.edit().putInt(SettingKey.Partial.name(), partial).commit();
	}
	
	public int getPartial() {
		return this.prefs.getInt(SettingKey.Partial.name(), 1);
	}
}
