package app.style;

import android.graphics.Typeface;

/**
 * The theme of a dialog body: colours, typeface and text size. A style's zero colour falls back to
 * the theme's.
 */
public class PopupTheme {
	public int backgroundColor = 0xFFFFFFFF;
	public int itemColor = 0xFF212121;
	public int textColor = 0xFF212121;
	public Typeface typeface;
	/** In sp; 0 leaves each style's size. */
	public float textSize;
}
