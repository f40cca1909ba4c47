/*
 * Popup component whose content is a SelectorView built from params and added on the first build.
 * Its prepare only creates the header and does not call the base prepare. It also provides a
 * circle drawable that is filled when selected and outlined otherwise.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.util.ComponentParams;

/**
 * Component whose content is a SelectorView built from params.
 */
public final class SelectorComponent extends BaseComponent {

	private SelectorView view;

	public SelectorComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		if(view==null){
			view = new SelectorView(context, params);
			addContent(view);
		}
	}

	@Override
	public void prepare() {
		header = createHeader();
	}

	@Override
	public SelectorView getContent() {
		return view;
	}

	/**
	 * The filled oval is used in the selected state and a ring with a 2 pixel stroke in the same
	 * color otherwise; size is in pixels.
	 */
	public static class CircleSelectorDrawable extends StateListDrawable{
		public CircleSelectorDrawable(int color, int size){
			GradientDrawable circle =new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(color);
			circle.setSize(size, size);

			GradientDrawable circleStroke =new GradientDrawable();
			circleStroke.setShape(GradientDrawable.OVAL);
			circleStroke.setStroke(2, color);
			circleStroke.setSize(size, size);

			this.addState(new int[]{android.R.attr.state_selected}, circle);
			this.addState(new int[]{-android.R.attr.state_selected}, circleStroke);
		}
	}

}
