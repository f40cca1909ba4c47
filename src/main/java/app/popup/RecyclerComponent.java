/*
 * Builds the popup's content as an AdapterRecyclerView. For a horizontal linear manager with a
 * divider, it adds an ItemSpacing view of divider size before the list. The view must be built
 * first, because it stores a decoration into the style when dividerSize is positive, and that
 * makes shouldAddDivider true for styles that brought none.
 */
package app.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.style.ItemStyle;
import app.util.ComponentParams;

public final class RecyclerComponent extends AdapterComponent {

	public RecyclerComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		//content already added
		if (adapterView != null) return;

		final ItemStyle style=params.itemStyle;
		adapterView = new AdapterRecyclerView(context, style, params.theme);

		final RecyclerView.LayoutManager layoutManager=style.layoutManager;
		final int divider=style.dividerSize;
		final boolean shouldAddDivider= (style.decoration!=null)&&(divider>0)&&(layoutManager!=null);

		// The style's own manager is checked, not the copy attached to the view, so a style
		// without a manager never gets the spacing view. Grids also pass this instanceof test.
		if(shouldAddDivider && layoutManager instanceof LinearLayoutManager){
			final LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
			final int orientation = lm.getOrientation();
			if (orientation == RecyclerView.HORIZONTAL) {
				ItemSpacing itemSpacing=new ItemSpacing(context,0, divider);
				addContent(itemSpacing);
			}
		}

		addContent(adapterView.getView());
	}
}
