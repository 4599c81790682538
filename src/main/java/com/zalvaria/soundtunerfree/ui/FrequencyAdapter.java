/*
 * Shows a list of Float frequencies as single text rows: two decimals at most plus " Hz", or the
 * reference_other string for zero. FrequencyChooserDialog also reuses formatItem as the label it
 * reports.
 */
package com.zalvaria.soundtunerfree.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvaria.soundtunerfree.R;

import java.text.DecimalFormat;

public class FrequencyAdapter extends ArrayAdapter {

	private static final DecimalFormat format = new DecimalFormat("#.##");
	
	
	public FrequencyAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public String formatItem(int position) {
		// Items must be Floats; anything else fails this cast.
		float value = (Float)getItem(position);
		String str;
		if (value == 0) {
			str = getContext().getResources().getString(R.string.reference_other);
		} else
			str = format.format(value) + " Hz";
		return str;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// A recycled row is reused only when it is already a TextView.
		if (convertView != null && convertView instanceof TextView)
			view = (TextView)convertView;
		else
			view = (TextView)LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		String str = formatItem(position);
		view.setText(str);
		return view;
	}
	
}
