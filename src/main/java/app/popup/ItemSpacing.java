package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.util.Dimens;

/**
 * An empty gap of the given width and height in dp.
 */
class ItemSpacing extends View {

	public ItemSpacing(Context context, int width, int height) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(Dimens.dpToPx(context, width), Dimens.dpToPx(context, height)));
	}
}
