package com.zalvaria.soundtunerfree;

/**
 * Lists values which are stored in the preferences.
 *
 */
enum SettingKey {
	/**
	 * Constant names are the stored preference keys, so renaming one orphans its saved value.
	 */
	Instrument,
	Temperament,
	ReferenceMidiNumber,
	ReferenceFrequencyHz,
	Partial
}
