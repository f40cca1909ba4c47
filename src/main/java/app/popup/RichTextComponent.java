package app.popup;

import android.content.Context;

import app.util.ComponentParams;

public final class RichTextComponent extends BaseComponent{

	private RichTextView richText;

	public RichTextComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		// Text content is added on every call, with no guard for repeat builds.
		prepare();
		setupLayout();
		richText = addTextContent();
	}

	@Override
	public RichTextView getContent() {
		return richText;
	}
}
