package com.dorlelor.adsdk.store;

import com.android.volley.Response;

final class VolleySuccessListener implements Response.Listener{
	public VolleySuccessListener(PromoAd promoAd) {
	}
	@Override
	public void onResponse(Object response) {		
	}
}
