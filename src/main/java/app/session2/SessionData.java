package app.session2;

import app.request.RequestInfo;

import java.util.List;
import java.util.Map;

/**
 * Holds request values filled in through setters. Every field stays null until its setter is
 * called.
 */
public class SessionData implements RequestInfo {
    public SessionData() {
    }

    /**
     * Stores the given map itself, not a copy.
     */
    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setCookies(Map<String, List<String>> cookies) {
        this.cookies = cookies;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
    @Override
    public String getUrl() {
        return this.token;
    }

    private Map<String, List<String>> headers;
    @Override
    public Map<String, List<String>> getHeaders() {
        return this.cookies;
    }

    private Map<String, List<String>> cookies;
    @Override
    public Map<String, List<String>> getQueries() {
        return this.headers;
    }
}
