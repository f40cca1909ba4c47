/*
 * A ListView that setup fills with the same items and labels AdapterLinearLayout uses, through an
 * ArrayAdapter of plain text rows. It shows nothing until setup has been called.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.style.ItemStyle;
import app.util.ComponentParams;

/**
 * The list ListComponent shows: the style's items, in the style's or the theme's item colour.
 */
class ListContentView extends ListView {

	private final ComponentParams params;

	public ListContentView(Context context, ComponentParams params) {
		super(context);
		this.params = params;
	}

	public void setup() {
		ItemStyle style = params.itemStyle;
		// A zero colour in the style falls back to the theme's. The value is final so the
		// adapter's getView can read it.
		final int itemColor = style.itemColor == 0 ? params.theme.itemColor : style.itemColor;
		setBackgroundColor(style.backgroundColor == 0 ? params.theme.backgroundColor : style.backgroundColor);
		List<String> labels = new ArrayList<>();
		for (Object item : AdapterLinearLayout.items(style)) {
			labels.add(AdapterLinearLayout.label(item));
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter may reuse convertView, so the colour is set on every bind rather
				// than only when a row is created.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(itemColor);
				return row;
			}
		});
	}
}
