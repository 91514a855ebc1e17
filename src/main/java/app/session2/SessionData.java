/*
 * Mutable request description with a URL and multi-valued header and query maps. It is filled
 * through setters and read through the interface getters. Every field starts as null, and the maps
 * are stored by reference as given.
 */
package app.session2;

import app.request.RequestInfo;

import java.util.List;
import java.util.Map;

public class SessionData implements RequestInfo {
    public SessionData() {
    }

    public void setQueries(Map<String, List<String>> queries) {
        this.queries = queries;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
    @Override
    public String getUrl() {
        return this.url;
    }

    private Map<String, List<String>> queries;
    @Override
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    private Map<String, List<String>> headers;
    @Override
    public Map<String, List<String>> getQueries() {
        return this.queries;
    }
}
