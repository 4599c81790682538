/*
 * A dialog listing Temperament entries. Tapping one sends the temperament and its list position to
 * the listener, then closes the dialog. setTemperaments fills the list, and a listener must
 * already be set when an item is tapped.
 */
package com.zalvaria.soundtunerfree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvaria.soundtunerfree.R;
import com.zalvaria.soundtunerfree.Temperament;
import com.zalvaria.soundtunerfree.TunerListener;

public class TemperamentChooserDialog extends AlertDialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	private TunerListener listener;
	private ArrayAdapter adapter;
	
	
	public TemperamentChooserDialog(Context context) {
		super(context);
		buildView();
	}

	private void buildView() {
		listView = new ListView(getContext());
		listView.setOnItemClickListener(this);
		setTitle(R.string.temperament_chooser_dialog_title);
		setView(listView);
	}
	
	public void setListener(TunerListener listener) {
		this.listener = listener;
	}

	public void setTemperaments(Temperament[] temperaments) {
		// The adapter is built on first use; each later call replaces the whole list, so positions
		// follow the latest array order.
		if (adapter == null) {
			adapter = new ArrayAdapter<Temperament>(getContext(), android.R.layout.simple_list_item_1);
			listView.setAdapter(adapter);
		}
		adapter.clear();
		for (Temperament temperament : temperaments)
			adapter.add(temperament);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Temperament selectedTemperament = (Temperament)adapter.getItem(position);
		// The listener receives the list position as well as the temperament, in the order of the
		// array last passed in.
		listener.onTemperamentChanged(selectedTemperament, position);
		dismiss();
	}
	
}
