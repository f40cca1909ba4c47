package app.popup;

import android.content.Context;

import app.util.ComponentParams;
import ui.callback.AdapterClickable;

/**
 * A component whose content is a list of the style's items.
 */
public abstract class AdapterComponent extends BaseComponent {

	/** Null until build has added it. */
	protected AdapterClickable adapterView;

	public AdapterComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public android.view.View getContent() {
		return adapterView == null ? null : adapterView.getView();
	}
}
