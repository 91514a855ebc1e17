/*
 * Mutable holder for a response body and headers that map each name to a list of values; both are
 * null until set, and setters keep the given reference.
 */
package app.net.http;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private Map<String, List<String>> headers;
    private String body;

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
