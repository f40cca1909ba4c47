/*
 * Converts dp to whole pixels, rounding: 16 dp at density 2.75 gives 44.
 */
package app.util;

import android.content.Context;

public final class Dimens {

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
