/*
 * Exposes two view ids from the app's generated R class as constants.
 */
package app.resources;

import lv.chi.spendo.business.R;

/**
 * @see R.id
 */
public final class IdResources {
	public static final int firstResourceId  = R.id.btn_get_test;
	public static final int secondResourceId = R.id.btn_accept_data;
}
