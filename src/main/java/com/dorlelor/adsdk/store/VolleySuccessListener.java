package com.dorlelor.adsdk.store;

import com.android.volley.Response;

final class VolleySuccessListener implements Response.Listener<String>{
	public VolleySuccessListener(PromoAd promoAd) {
	}
	@Override
	public void onResponse(String response) {		
	}
}
