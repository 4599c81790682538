/*
 * A dialog listing InstrumentSpec entries. Tapping one passes the spec and its list position to
 * the listener, then closes the dialog. setInstruments fills the list, and setListener must have
 * been called before a tap.
 */
package com.zalvaria.soundtunerfree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvaria.soundtunerfree.InstrumentSpec;
import com.zalvaria.soundtunerfree.R;
import com.zalvaria.soundtunerfree.TunerListener;

public class InstrumentChooserDialog extends AlertDialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	private TunerListener listener;
	private ArrayAdapter adapter;
	
	
	public InstrumentChooserDialog(Context context) {
		super(context);
		buildView();
	}

	private void buildView() {
		listView = new ListView(getContext());
		listView.setOnItemClickListener(this);
		setTitle(R.string.instrument_chooser_dialog_title);
		setView(listView);
	}
	
	public void setListener(TunerListener listener) {
		this.listener = listener;
	}

	public void setInstruments(InstrumentSpec[] specs) {
		// The adapter is created once; later calls clear it and add the new specs, so positions
		// always match the latest array.
		if (adapter == null) {
			adapter = new ArrayAdapter<InstrumentSpec>(getContext(), android.R.layout.simple_list_item_1);
			listView.setAdapter(adapter);
		}
		adapter.clear();
		for (InstrumentSpec spec : specs)
			adapter.add(spec);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		InstrumentSpec selectedSpec = (InstrumentSpec)adapter.getItem(position);
		// The position is passed along so the caller can match the choice to its own array.
		listener.onSpecChanged(selectedSpec, position);
		dismiss();
	}
	
}
