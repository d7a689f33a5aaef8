package http;

/**
 * The status code and the body text of a completed request.
 */
public class HttpResponse {
	private final int statusCode;
	private final String body;

	public HttpResponse(final int statusCode, final String body) {
		this.statusCode = statusCode;
		this.body = body;
	}
}
