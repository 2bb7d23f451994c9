/*
 * Exposes one integer resource id from the generated R class.
 */
package app.resources;

import lv.chi.spendo.business.R;

/**
 * @see R.integer
 */
public final class IntResources {
	public static final int integerResourceId = R.integer.default_seconds_before_works_expires;
}
