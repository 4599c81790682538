package com.zalvaria.soundtunerfree;

/**
 * 	Represents an instruments partial series.
 */
public class InstrumentSpec {
	private String name;
	/**
	 * The array is stored and returned as the same reference, so callers share it.
	 */
	private int[] partials;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPartials(int[] partials) {
		this.partials = partials;
	}
	
	public int[] getPartials() {
		return partials;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return name;
	}

}
