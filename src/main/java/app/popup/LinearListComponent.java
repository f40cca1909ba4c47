/*
 * Popup component whose content is an AdapterLinearLayout built from the theme and item style; a
 * repeat build does not add the content twice.
 */
package app.popup;

import android.content.Context;

import app.util.ComponentParams;

public final class LinearListComponent extends AdapterComponent {

	public LinearListComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		//content already added
		if (adapterView != null) return;
		this.adapterView = new AdapterLinearLayout(this.context, params.theme, params.itemStyle);
		addContent(adapterView.getView());
	}
}
