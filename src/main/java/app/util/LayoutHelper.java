package app.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.params.TextParams;

public final class LayoutHelper {

	public static void applyBackground(View view, int color, ComponentParams params) {
		view.setBackgroundColor(color);
	}

	/**
	 * Applies the size (sp) and colour that are set; 0 leaves the view's own.
	 */
	public static void applyTextParams(TextView textView, TextParams params) {
		if (params.textSize != 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSize);
		}
		if (params.textColor != 0) {
			textView.setTextColor(params.textColor);
		}
	}
}
