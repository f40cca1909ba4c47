package app.text;

public final class TextConstants {
	/** The markup rich text components show; callers set it. */
	public static String html = "";
}
