package com.dorlelor.adsdk.store;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorListener implements Response.ErrorListener{
	public VolleyErrorListener(PromoAd promoAd) {
	}
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
