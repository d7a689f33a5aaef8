/*
 * Performs a single HTTPS GET. The constructor stores a base URL and query parameters, and
 * addHeader collects request headers. execute appends the encoded query, opens the connection with
 * 10-second connect and read timeouts, reads the whole body as UTF-8 and returns it with the
 * status code in an HttpResponse.
 */
package http;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
	private final String url;
	private final Map<String, String> params;
	private final Map<String, String> headers;

	public HttpGetRequest(final String url, final Map<String, String> params){
	    this.url = url;
		this.params = params;

		headers = new HashMap<>();
	}

	/**
	 * Values are URL-encoded as UTF-8 while keys are appended as given; a null value yields "key="
	 * with nothing after it, and pairs follow the map's iteration order.
	 */
	private String buildQuery(final Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder q = new StringBuilder();

		Set<Map.Entry<String, String>> set = params.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		if (!it.hasNext())
			return "";
		Map.Entry<String, String> next = it.next();

		q.append(next.getKey()).append("=").append(next.getValue()!=null? URLEncoder.encode(next.getValue(), "UTF-8") : "");
		while(it.hasNext()) {
			next = it.next();
			q.append("&").append(next.getKey()).append("=").append(next.getValue()!=null? URLEncoder.encode(next.getValue(), "UTF-8") : "");
		}

		return q.toString();
	}

	private String appendQuery(String url, final Map<String, String> params) throws UnsupportedEncodingException {
		String query = buildQuery(params);

		if (query.isEmpty())
			return url;

		else if (!url.contains("?"))
			url += "?";

		else if (!url.endsWith("&"))
			url += "&";

		return url += query;
	}

	private String readStream(final InputStream inputStream) throws IOException {
		final Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
		final int BUFFER_SIZE = 8192;
		char[] buffer = new char[BUFFER_SIZE];
		StringBuilder out = new StringBuilder();
		int read;

		do {
			read = reader.read(buffer, 0, buffer.length);
			// The loop ends only when read returns -1 at end of stream; zero-length reads append
			// nothing.
			if (read>0) {
				out.append(buffer, 0, read);
			}
		} while (read>=0);

		return out.toString();
	}

	public HttpResponse execute() throws IOException {
		String response = null;
		InputStream inputStream = null;
		HttpsURLConnection httpConn = null;
		int statusCode;

		try {
			String fullUrl = appendQuery(url, params);
            // The logged URL includes the full query string with every parameter value.
            Logger.getLogger().i("GET Request URL: " + fullUrl);

			// The cast requires an https URL; an http URL yields a plain HttpURLConnection and
			// throws ClassCastException.
			httpConn = (HttpsURLConnection) new URL(fullUrl).openConnection();
			httpConn.setReadTimeout(10000);
			httpConn.setConnectTimeout(10000);
			httpConn.setRequestMethod("GET");
			for(Map.Entry<String, String> header : headers.entrySet())
				httpConn.addRequestProperty(header.getKey(), header.getValue());

			httpConn.connect();

			statusCode = httpConn.getResponseCode();
			// For an error status, getInputStream throws IOException, so execute propagates it and
			// returns no HttpResponse even though the status code was read.
			inputStream = httpConn.getInputStream();
			if (inputStream != null)
				response = readStream(inputStream);

		} finally {
			/* free resources */
			if (inputStream != null)
				inputStream.close();
			if (httpConn != null)
				httpConn.disconnect();
		}

        return new HttpResponse(statusCode, response);
	}

	/**
	 * Returns this so calls can be chained; headers must be added before execute, and a repeated
	 * name replaces the earlier value.
	 */
	public HttpGetRequest addHeader(final String name, final String value){
		this.headers.put(name, value);
		return this;
	}
}
