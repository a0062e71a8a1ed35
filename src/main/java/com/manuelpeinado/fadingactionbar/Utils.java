/*
 * Static colour helpers: one swaps the alpha channel of a packed ARGB colour, the other resolves a
 * colour resource id.
 */
package com.manuelpeinado.fadingactionbar;

import android.content.Context;
import android.graphics.Color;

public class Utils {

	/**
	 * The colour with its alpha replaced.
	 */
	public static int changeAlpha(int color, int alpha) {
		// E.g. changeAlpha(0xFF336699, 128) gives 0x80336699.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	public static int getResourcesColor(Context context, int colorRes) {
		return context.getResources().getColor(colorRes);
	}
}
