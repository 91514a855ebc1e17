/*
 * Exposes a request's URL and its multi-valued headers and queries.
 */
package app.request;

import java.util.List;
import java.util.Map;

public interface RequestInfo {

    String getUrl();

    Map<String, List<String>> getHeaders();

    Map<String, List<String>> getQueries();

}
