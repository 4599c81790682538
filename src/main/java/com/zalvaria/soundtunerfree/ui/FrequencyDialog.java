/*
 * A dialog for choosing a note and typing a frequency for it. setNotes fills the spinner with MIDI
 * numbers. On OK, the typed text is parsed, clamped to 16..20000 Hz, formatted, and sent to the
 * listener along with the note's MIDI number and name. The negative button has nothing to do in
 * onClick, so it only closes the dialog.
 */
package com.zalvaria.soundtunerfree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvaria.soundtunerfree.PitchMath;
import com.zalvaria.soundtunerfree.R;
import com.zalvaria.soundtunerfree.TunerListener;

import java.text.DecimalFormat;

public class FrequencyDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private EditText freqEdit;
	private Spinner noteSpinner;
	
	private TunerListener listener;
	
	private NoteAdapter noteAdapter;
	private LayoutInflater inflater;
	
	private static final DecimalFormat format = new DecimalFormat("#.##");
	
	
	public FrequencyDialog(Context context) {
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildView();
	}
	
	/**
	 * NaN or infinite input, such as the text "Infinity", becomes 440. Out-of-range values move to
	 * the nearest limit, so typing 5 yields 16.
	 */
	private float clampFrequency(float freq) {
		if (Float.isNaN(freq) || Float.isInfinite(freq))
			return 440.f;
		else if (freq > 20000)
			return 20000.f;
		else if (freq < 16)
			return 16.f;
		return freq;
	}
	
	private void buildView() {
		setTitle(R.string.freq_dialog_title);
				
		// The layout must contain sNoteName and etFrequency, or the lookups below return null.
		View content = inflater.inflate(R.layout.frequency_dialog, null);
		setView(content);
		
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getText(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getText(android.R.string.cancel), this);
		
		noteSpinner = (Spinner)content.findViewById(R.id.sNoteName);
		freqEdit = (EditText)content.findViewById(R.id.etFrequency);
	}
	
	public void setListener(TunerListener listener) {
		this.listener = listener;
	}
	
	public void setNotes(int[] noteMidi) {
		if (noteAdapter == null) {
			noteAdapter = new NoteAdapter(getContext(), android.R.layout.simple_list_item_1);
			noteSpinner.setAdapter(noteAdapter);
		}
		noteAdapter.clear();
		// Passing null leaves the spinner empty.
		if (noteMidi != null)
			for (int i = 0; i < noteMidi.length; i++)
				noteAdapter.add(noteMidi[i]);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Integer selectedNote = (Integer)noteSpinner.getSelectedItem();
			// With no note selected, or no number typed, OK does nothing.
			if (selectedNote == null)
				return;
			float freq;
			try {
				// Empty or non-numeric text throws here, and the click is ignored.
				freq = Float.parseFloat(freqEdit.getText().toString());
			} catch (NumberFormatException e) {
				return;
			}
			freq = clampFrequency(freq);
			String noteName = PitchMath.midiToNameWrapped(selectedNote);
			String frequencyText = format.format(freq) + " Hz";
			listener.onNoteChanged(selectedNote, freq, noteName, frequencyText); 
		}
	}
	
}
