/*
 * Builds one TextView row for each item of the style at construction time, using the theme's
 * colours wherever the style's colour is 0. Its static items and label methods are shared with
 * ListContentView and SelectorView, so all three show the same entries with the same text. A tap
 * on a row is passed to the listener set through setOnItemLongClickListener, together with the
 * row's index.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.item.LabeledItem;
import app.style.ItemStyle;
import app.style.PopupTheme;
import app.util.Dimens;
import ui.callback.AdapterClickable;
import ui.callback.LongClickListener;

/**
 * Lists the style's items as text rows in a LinearLayout, as AdapterRecyclerView's TextAdapter
 * does: a tap on a row reaches the LongClickListener with its position.
 */
class AdapterLinearLayout extends LinearLayout implements AdapterClickable {

	private LongClickListener listener;

	public AdapterLinearLayout(Context context, PopupTheme theme, ItemStyle style) {
		super(context);
		// Any orientation value other than HORIZONTAL gives a vertical list.
		setOrientation(style.orientation == HORIZONTAL ? HORIZONTAL : VERTICAL);
		setBackgroundColor(style.backgroundColor == 0 ? theme.backgroundColor : style.backgroundColor);
		int itemColor = style.itemColor == 0 ? theme.itemColor : style.itemColor;
		List<Object> items = items(style);
		for (int i = 0; i < items.size(); i++) {
			// Copied into a final local so that each row's click handler keeps its own index.
			final int position = i;
			TextView row = new TextView(context);
			row.setGravity(style.gravity == 0 ? Gravity.CENTER : style.gravity);
			row.setTextSize(style.textSize);
			row.setTextColor(itemColor);
			// rowHeight is given in dp: 48 dp at density 2 gives a row height of 96 px.
			row.setHeight(Dimens.dpToPx(context, style.rowHeight));
			row.setText(label(items.get(i)));
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is read at click time, so one set after construction still
					// receives the taps; with no listener set, taps are dropped.
					if (listener != null) {
						listener.onViewLongClick(view, position);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * The style's entity as a list: an array or an Iterable; none for null.
	 */
	static List<Object> items(ItemStyle style) {
		Object entity = style.entity;
		List<Object> items = new ArrayList<>();
		// An Iterable is tried first, then an object array, and order is kept. A null entity gives
		// an empty list, while any other type, such as a String, throws.
		if (entity instanceof Iterable) {
			for (Object item : (Iterable<?>) entity) {
				items.add(item);
			}
		} else if (entity instanceof Object[]) {
			items.addAll(Arrays.asList((Object[]) entity));
		} else if (entity != null) {
			throw new IllegalArgumentException("entity must be an Array or an Iterable.");
		}
		return items;
	}

	/** A LabeledItem's label, else the item's text. */
	static String label(Object item) {
		// String.valueOf turns a null label or a null item into "null"; a plain Integer 7 shows as
		// "7".
		return String.valueOf(item instanceof LabeledItem ? ((LabeledItem) item).getLabel() : item);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setOnItemLongClickListener(LongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}
}
