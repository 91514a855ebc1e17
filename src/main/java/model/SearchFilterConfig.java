package model;

import java.util.List;

/**
 * The search result page's sort and filter choices, as the search filter endpoint sends them.
 */
public class SearchFilterConfig {
    public OrderGroup order;
    public List<FiltrateGroup> filtrate;

    /** One sort row: the chosen option's value goes out under key. */
    public static class OrderGroup {
        public String key;
        public List<OrderOption> options;

        public static class OrderOption {
            public String label;
            public String value;
            public int trackId;
        }
    }

    /** One filter row: up to maxSelect options, their values joined by commas under key. */
    public static class FiltrateGroup {
        public String key;
        public String title;
        public int maxSelect;
        public List<FiltrateOption> options;

        public static class FiltrateOption {
            public String label;
            public String value;
            public int trackId;
        }
    }
}
