package com.zalvaria.soundtunerfree;

/**
 * Describes the state of the pitch detector.
 * 
 * Enum literals are self-explaining.
 *
 */
public enum TunerMode {
	Auto,
	Manual,
	FilterManual,
	/**
	 * cycleMode never selects the Multiple modes. In them, run() expects a Note[] result.
	 */
	AutoMultiple,
	FilterManualMultiple
}
