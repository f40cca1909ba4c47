package app.util;

import android.view.View;

import app.style.ItemStyle;
import app.style.PopupTheme;
import app.style.TextStyle;
import ui.callback.TextViewBinder;

/**
 * What a dialog body component is built from.
 */
public class ComponentParams {
	public PopupTheme theme = new PopupTheme();
	public ItemStyle itemStyle = new ItemStyle();
	/** Null takes the defaults with no minimum height and no margins. */
	public TextStyle textStyle;
	public Callbacks callbacks = new Callbacks();
	/** A layout to inflate as the content; 0 for none. */
	public int layoutId;
	/** The content view when no layoutId is given. */
	public View view;

	public static class Callbacks {
		/** Called with a text view once the component has styled it. */
		public TextViewBinder textViewBinder;
	}
}
