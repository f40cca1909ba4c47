package app.style;

import android.graphics.Typeface;
import android.view.Gravity;

/**
 * How a component's text shows.
 */
public class TextStyle {
	public int gravity = Gravity.CENTER;
	/** 0 takes the theme's. */
	public int backgroundColor;
	/** In sp. */
	public float textSize = 16;
	/** Typeface.BOLD, ITALIC or NORMAL. */
	public int typefaceStyle = Typeface.NORMAL;
	/** In pixels. */
	public int minHeight = 96;
	/** In dp: left, top, right, bottom; null for none. */
	public double[] margins = {16, 8, 16, 8};
}
