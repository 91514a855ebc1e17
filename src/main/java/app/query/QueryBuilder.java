/*
 * Query parameter builder whose withParam and clear each return a builder, allowing chained calls.
 */
package app.query;

import java.util.Map;

public interface QueryBuilder {
    Map toMap();

    QueryBuilder withParam(String str);

    QueryBuilder clear();
}
