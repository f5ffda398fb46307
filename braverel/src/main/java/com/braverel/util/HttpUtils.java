/*
 * Sends one form-encoded POST through HttpURLConnection and returns the whole response body as a
 * UTF-8 string; the finally block disconnects the connection whether the call answers or throws.
 */
package com.braverel.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls to other services.
 */
public class HttpUtils {

	/**
	 * Posts the url-encoded form body and answers the response body.
	 */
	public static String sendPost(String url, String param) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// Ten seconds to connect and thirty to read, so a silent peer ends in an exception
			// instead of a hung request.
			con.setConnectTimeout(10000);
			con.setReadTimeout(30000);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				out.write(param.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = con.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				return body.toString("UTF-8");
			}
		} finally {
			con.disconnect();
		}
	}
}
