/*
 * Loads a drawable: on Lollipop and above the theme is applied through ResourcesApi21, while older
 * devices use the call without a theme and ignore it.
 */
package app.compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ResourcesCompat {
	public static Drawable getDrawable(Resources res, int id, Resources.Theme theme)
			throws Resources.NotFoundException {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				? ResourcesApi21.getDrawable(res, id, theme)
				: res.getDrawable(id);
	}
}
