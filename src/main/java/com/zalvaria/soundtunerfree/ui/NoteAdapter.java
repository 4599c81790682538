/*
 * Both getView and getDropDownView build their row the same way, so the closed spinner and its
 * open list show identical text. Each reuses the recycled view when it is a TextView and otherwise
 * inflates the platform's one-line list item layout. It then sets the row's text from formatItem
 * for that position.
 */
package com.zalvaria.soundtunerfree.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvaria.soundtunerfree.PitchMath;

/**
 * Items are Integer MIDI note numbers, shown as note names through midiToNameWrapped.
 */
public class NoteAdapter extends ArrayAdapter {

	public NoteAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public String formatItem(int position) {
		// The item is cast to Integer, so an item of any other type throws ClassCastException
		// here.
		return PitchMath.midiToNameWrapped((Integer)getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// A recycled view of another type is not reused. The fresh row is inflated with the parent
		// only for its layout parameters, since attach is false.
		if (convertView != null && convertView instanceof TextView)
			view = (TextView)convertView;
		else
			view = (TextView)LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		String str = formatItem(position);
		view.setText(str);
		return view;
	}
	
	/**
	 * The spinner's drop-down rows use the same note-name text as the closed spinner.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView != null && convertView instanceof TextView)
			view = (TextView)convertView;
		else
			view = (TextView)LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		String str = formatItem(position);
		view.setText(str);
		return view;
	}

}
