/*
 * Calls the theme-aware Resources.getDrawable, which is available from API 21.
 */
package app.compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

class ResourcesApi21 {

	public static Drawable getDrawable(Resources res, int id, Resources
			.Theme theme)
			throws Resources.NotFoundException {
		return res.getDrawable(id, theme);
	}

}
