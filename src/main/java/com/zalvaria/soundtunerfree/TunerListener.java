package com.zalvaria.soundtunerfree;

/**
 * Implemented by the UI to be notified
 * about changes (e.g. updates the UI).
 * 
 */
public interface TunerListener {
	public void onReset();
	/**
	 * The reference note arrives as text rather than as a MIDI number.
	 */
	public void onFrequencyChanged(float referenceFrequency, String referenceMidi);
	public void onTemperamentChanged(Temperament temperament, int index);
	public void onSpecChanged(InstrumentSpec spec, int partials);
	public void onNoteChanged(int index, float cents, String name, String octaveName);
}
