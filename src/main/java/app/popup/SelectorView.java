/*
 * Builds one row for each of the style's items at construction time, each row holding a circle
 * indicator followed by a label. A tap marks the tapped row selected and every other row
 * unselected. ViewGroup.setSelected passes the state down to the row's children, so the
 * indicator's drawable receives it.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.style.ItemStyle;
import app.util.ComponentParams;
import app.util.Dimens;

/**
 * SelectorComponent's content: the style's items, each with a circle that is filled while the item
 * is selected and a ring otherwise. A tap selects that item alone.
 */
public class SelectorView extends LinearLayout {

	public SelectorView(Context context, ComponentParams params) {
		super(context);
		setOrientation(VERTICAL);
		ItemStyle style = params.itemStyle;
		int itemColor = style.itemColor == 0 ? params.theme.itemColor : style.itemColor;
		// 16 dp sets both the indicator's width and height, and half of it is the gap before the
		// label.
		int circle = Dimens.dpToPx(context, 16);
		List<Object> items = AdapterLinearLayout.items(style);
		for (Object item : items) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setMinimumHeight(Dimens.dpToPx(context, style.rowHeight));
			View indicator = new View(context);
			indicator.setBackground(new SelectorComponent.CircleSelectorDrawable(itemColor, circle));
			row.addView(indicator, new LayoutParams(circle, circle));
			TextView label = new TextView(context);
			label.setText(AdapterLinearLayout.label(item));
			label.setTextColor(itemColor);
			label.setTextSize(style.textSize);
			// Example: at density 2 the circle is 32 px wide and the label starts 16 px after it.
			label.setPadding(circle / 2, 0, 0, 0);
			row.addView(label);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The rows are this view's only children, so the loop reaches every item and
					// leaves exactly the tapped row selected.
					for (int i = 0; i < getChildCount(); i++) {
						getChildAt(i).setSelected(getChildAt(i) == view);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
