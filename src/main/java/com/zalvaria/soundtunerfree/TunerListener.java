package com.zalvaria.soundtunerfree;

/**
 * Implemented by the UI to be notified
 * about changes (e.g. updates the UI).
 * 
 */
public interface TunerListener {
	public void onReset();
	/**
	 * The frequency also arrives as text, as the list shows it.
	 */
	public void onFrequencyChanged(float referenceFrequency, String frequencyText);
	public void onTemperamentChanged(Temperament temperament, int index);
	public void onSpecChanged(InstrumentSpec spec, int index);
	public void onNoteChanged(int midiNumber, float frequency, String name, String frequencyText);
}
