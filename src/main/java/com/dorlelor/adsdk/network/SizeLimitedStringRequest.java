/*
 * Fetches a response body as a String through Volley and keeps large bodies out of Volley's
 * response cache. The body is decoded with `new String(byte[])`, which uses the platform default
 * charset.
 */
package com.dorlelor.adsdk.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

public class SizeLimitedStringRequest extends StringRequest {

	public SizeLimitedStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(
			NetworkResponse response) {
		// Responses larger than 10000 bytes are not cached
		if (response.data.length > 10000) {
			// Setting this inside parseNetworkResponse still takes effect, because Volley checks
			// shouldCache() after parsing. A 10001-byte body is therefore returned but not cached.
			setShouldCache(false);
		}
		return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
	}

}
