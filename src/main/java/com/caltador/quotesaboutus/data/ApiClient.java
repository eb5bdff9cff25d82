/*
 * Sends an authenticated HTTP request and returns the response body as a stream. Each call adds an
 * HTTP Basic Authorization header built from a fixed key string. The POST branch form-encodes
 * params, and the GET branch ignores them. The returned stream is also kept in responseStream.
 * Caught failures are printed and give a null result.
 */
package com.caltador.quotesaboutus.data;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClient {
	/**
	 * Holds the last body stream handed out; it is the same object that is returned, and nothing
	 * here closes it, so the caller must read and close it.
	 */
	InputStream responseStream = null;

	public InputStream execute(String URL, String methodType,
			List<NameValuePair> params, boolean getResponseStream) {
		InputStream result = null;
		String encoded;

		String key = "YOUR_API_KEY:YOUR_API_SECRET";
		byte[] buffer = key.getBytes();

		// NO_WRAP keeps the Base64 text on one line, so no line break ends up inside the header
		// value.
		encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);

		if (methodType == "POST") {
			HttpPost httpPost = null;
			try {
				// Use POST
				httpPost = new HttpPost(URL);
				HttpClient httpClient = new DefaultHttpClient();
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
						params);
				httpPost.setEntity(formEntity);
				httpPost.addHeader("Authorization", "Basic " + encoded);

				HttpResponse response = httpClient.execute(httpPost);
				if (getResponseStream) {
					responseStream = response.getEntity().getContent();
					result = responseStream;
				} else {
					// No one reads this response, so its connection is released here.
					httpClient.getConnectionManager().shutdown();
				}
			} catch (UnsupportedEncodingException e) {
				// Aborting drops the half-finished request's connection; result stays null, so the
				// caller learns of the failure only through the null return.
				httpPost.abort();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				httpPost.abort();
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				httpPost.abort();
				e.printStackTrace();
			} catch (IOException e) {
				httpPost.abort();
				e.printStackTrace();
			}
		} else if (methodType == "GET") {
			HttpGet httpGet = null;
			try {
				// Any query must already be encoded in URL, and the body stream is returned
				// whatever getResponseStream says.
				httpGet = new HttpGet(URL);
				httpGet.addHeader("Authorization", "Basic " + encoded);

				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);
				responseStream = response.getEntity().getContent();
				result = responseStream;
			} catch (UnsupportedEncodingException e) {
				httpGet.abort();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				httpGet.abort();
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				httpGet.abort();
				e.printStackTrace();
			} catch (IOException e) {
				httpGet.abort();
				e.printStackTrace();
			}
		}

		// Null when methodType matches neither branch, when the request failed, or when a POST was
		// sent without asking for the body.
		return result;
	}
}
