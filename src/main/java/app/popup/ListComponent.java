package app.popup;

import android.content.Context;

import app.util.ComponentParams;

public final class ListComponent extends BaseComponent{

	private ListContentView listAdapter;

	public ListComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		// The list is created, set up before it is added, and added only on the first build.
		if(listAdapter==null){
			listAdapter = new ListContentView(context, params);
			listAdapter.setup();
			addContent(listAdapter);
		}
	}

	@Override
	public ListContentView getContent() {
		return listAdapter;
	}
}
