/*
 * Callbacks a request listener receives; each request-specific one carries the key naming the
 * request it answers.
 */
package com.melvolor.platform.net;

public interface NetWorkResponse {
	public void onNetworkFailed();

	public void onRequestFailure(String key, int statusCode, String errorMsg);

	public void onRequstSuccess(String key, String data);

	public void onRequstError(String key, String message);
	
	public void onLogout ();

}
