package app.params;

public class TextParams {
	/** In sp; 0 for unset. */
	public final int textSize;
	/** 0 for unset. */
	public final int textColor;

	public TextParams(int textSize, int textColor) {
		this.textSize = textSize;
		this.textColor = textColor;
	}
}
