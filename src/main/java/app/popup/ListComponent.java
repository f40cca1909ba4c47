/*
 * Popup component that shows a ListContentView built from params. The view is created, set up and
 * added on the first build only, and getContent returns null until then.
 */
package app.popup;

import android.content.Context;

import app.util.ComponentParams;

public final class ListComponent extends BaseComponent{

	private ListContentView listView;

	public ListComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		if(listView==null){
			listView = new ListContentView(context, params);
			listView.setup();
			addContent(listView);
		}
	}

	@Override
	public ListContentView getContent() {
		return listView;
	}
}
