/*
 * A dialog listing frequencies; tapping one reports it to the listener and closes the dialog.
 * setFrequencies fills the list, and a listener must be set before any tap, since onItemClick
 * calls it without a check.
 */
package com.zalvaria.soundtunerfree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvaria.soundtunerfree.R;
import com.zalvaria.soundtunerfree.TunerListener;

public class FrequencyChooserDialog extends AlertDialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	private FrequencyAdapter adapter;
	private float selectedFreq;
	private TunerListener listener;
	
	
	public FrequencyChooserDialog(Context context) {
		super(context);
		buildView();
	}

	private void buildView() {
		listView = new ListView(getContext());
		listView.setOnItemClickListener(this);
		setTitle(R.string.freq_chooser_dialog_title);
		setView(listView);
	}
	
	public void setListener(TunerListener listener) {
		this.listener = listener;
	}

	public void setFrequencies(Float[] freqs) {
		// The adapter is created on the first call; later calls just replace its contents.
		if (adapter == null) {
			adapter = new FrequencyAdapter(getContext(), android.R.layout.simple_list_item_1);
			listView.setAdapter(adapter);
		}
		adapter.clear();
		for (Float freq : freqs)
			adapter.add(freq);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedFreq = (Float)adapter.getItem(position);
		// A zero entry means reset rather than a frequency.
		if (selectedFreq == 0)
			listener.onReset();
		else
			listener.onFrequencyChanged(selectedFreq, adapter.formatItem(position));
		dismiss();
	}
	
}
