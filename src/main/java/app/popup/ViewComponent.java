/*
 * Popup component whose content is either a view inflated from params.layoutId, which wins when
 * nonzero, or params.view. The content is added once. If both are absent, nothing is added and a
 * later build tries again.
 */
package app.popup;

import android.content.Context;
import android.view.View;

import app.util.ComponentParams;

public final class ViewComponent extends BaseComponent{

	private View view;

	public ViewComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		if(view!=null)return;
		int id = params.layoutId;
		view =(id!=0)? inflateLayout(id) : params.view;
		if(view!=null){
			addContent(view);
		}
	}

	@Override
	public View getContent() {
		return view;
	}
}
