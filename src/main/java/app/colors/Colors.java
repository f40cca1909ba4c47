package app.colors;

public final class Colors {
	/** The colour of list dividers and grid spacing. */
	public static int divider = 0xFFE0E0E0;
}
