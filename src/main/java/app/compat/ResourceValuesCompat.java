/*
 * Picks one of three implementations by SDK_INT, once at class load, and forwards each static call
 * to it. On API 13 and above the calls reach ResourcesApi13; below 13 they reach ResourcesBase.
 * Each method takes Resources and returns the int from those helpers.
 */
package app.compat;

import android.content.res.Resources;

public final class ResourceValuesCompat {

	private interface Impl {
		int getColor(Resources resources);
		int getColorStateList(Resources resources);
		int getDimension(Resources resources);
	}

	private static class BaseImpl implements Impl {

		@Override
		public int getColor(Resources resources) {
			return ResourcesBase.getColor(resources);
		}

		@Override
		public int getColorStateList(Resources resources) {
			return ResourcesBase.getColorStateList(resources);
		}

		@Override
		public int getDimension(Resources resources) {
			return ResourcesBase.getDimension(resources);
		}
	}

	private static class Api13Impl extends BaseImpl {
		@Override
		public int getColor(Resources resources) {
			return ResourcesApi13.getColor(resources);
		}

		@Override
		public int getColorStateList(Resources resources) {
			return ResourcesApi13.getColorStateList(resources);
		}

		@Override
		public int getDimension(Resources resources) {
			return ResourcesApi13.getDimension(resources);
		}
	}

	/**
	 * Inherits all three methods from Api13Impl, so API 17 and above get the same results as API
	 * 13.
	 */
	private static class Api17Impl extends Api13Impl {
	}

	private static final Impl impl;

	static {
		// The checks run newest first, so a device at API 17 never reaches the API 13 branch.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			impl = new Api17Impl();
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			impl = new Api13Impl();
		} else {
			impl = new BaseImpl();
		}
	}

	public static int getColor(Resources resources) {
		return impl.getColor(resources);
	}

	public static int getColorStateList(Resources resources) {
		return impl.getColorStateList(resources);
	}

	public static int getDimension(Resources resources) {
		return impl.getDimension(resources);
	}
}
