/*
 * Collects the latest pitch result from the analyzer thread and shows it: setSingleResult or
 * setMultiResult store the values, and posting this Handler as a Runnable makes run() write them
 * into the three text views and the offset view on the Handler's thread. handleMessage offers a
 * text-only path for sent messages.
 */
package com.zalvaria.soundtunerfree;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 *	Aggregates pitch detection results for display.
 */
public class PitchDisplay extends Handler implements Runnable {
	
	private TextView centsView;
	private TextView frequencyView;
	private TextView noteNameView;
	private PitchOffsetView offsetView;
	
	private String noteName;
	private float frequency;
	private float cents;
	private float[] centOffsets;
	/**
	 * Length of the last multi-result array, starting at 1; lengthChanged records whether the
	 * latest setMultiResult changed it.
	 */
	private int lastLength;
	private boolean lengthChanged;
	
	private static DecimalFormat format = new DecimalFormat("#.##");
	
	public PitchDisplay(TextView centsView, TextView frequencyView, TextView noteNameView, PitchOffsetView offsetView) {
		super();
		
		this.centsView = centsView;
		this.frequencyView = frequencyView;
		this.noteNameView = noteNameView;
		
		this.offsetView = offsetView;
		this.centOffsets = null;
		lastLength = 1;
		lengthChanged = false;
	}
	
	/**
	 * NaN cents, which createNote gives above 20000 Hz, show as "?"; other values get at most two
	 * decimals, e.g. 3.14159 shows as 3.14.
	 */
	private String formatCents(float cents) {
		if (!Float.isNaN(cents)) {
			return format.format(cents);
		} else {
			return "?";
		}
	}
	
	private String formatFrequency(float frequency) {
		// Anything above 20000 Hz shows as ">20000", and NaN as an empty string.
		if (frequency > 20000) {
			return ">" + format.format(20000.0);
		} else if (!Float.isNaN(frequency)) {
			return format.format(frequency);
		} else {
			return "";
		}
	}
	
	/**
	 * 	Sets references to the display <code>View</code>s.
	 */
	public void setViews(TextView centsView, TextView frequencyView, TextView noteNameView, PitchOffsetView offsetView) {
		this.centsView = centsView;
		this.frequencyView = frequencyView;
		this.noteNameView = noteNameView;
		this.offsetView = offsetView;
	}
	
	/**
	 * 	Sets the current pitch, when the number of outcomes is unique.
	 */
	public void setSingleResult(String note, float frequency, float cents) {
		this.noteName = note;
		this.frequency = frequency;
		this.cents = cents;
		// Clearing the array makes run() show the single cents value in both the text and the
		// offset view.
		this.centOffsets = null;
	}
	
	/**
	 * 	Sets multiple cent offsets for note candidates.
	 */
	public void setMultiResult(String note, float frequency, float[] centOffsets) {
		this.noteName = note;
		this.frequency = frequency;
		
		this.centOffsets = centOffsets;
		if (this.centOffsets.length != lastLength) {
			lengthChanged = true;
			lastLength = this.centOffsets.length;
		} else {
			lengthChanged = false;
		}
	}
	
	/**
	 * 	Updates the text views from the last single result.
	 */
	@Override
	public void handleMessage(Message msg) {
		String centsText = formatCents(cents);
		String freqText = formatFrequency(frequency);
		
		centsView.setText(centsText);
		frequencyView.setText(freqText);
		noteNameView.setText(noteName);
	}
	
	@Override
	public void run() {
		//	return on uninitialized views
		if (centsView == null || frequencyView == null || noteNameView == null || offsetView == null) {
			return;
		}
		
		//	update cents offset display
		if (centOffsets == null || centOffsets.length <= 0) {
			centsView.setText(formatCents(cents));
		} else {
			// In multi mode the text shows only the first candidate's offset, while the offset
			// view below gets the whole array.
			centsView.setText(formatCents(centOffsets[0]));
		}
		
		//	update frequency display
		frequencyView.setText(formatFrequency(frequency));
		
		//	update note name display
		noteNameView.setText(noteName);
		
		//	update graphical offset representation
		if (centOffsets == null) {
			offsetView.setCentOffset(cents);
		} else {
			offsetView.setCentOffsets(centOffsets);
		}
	}

}
