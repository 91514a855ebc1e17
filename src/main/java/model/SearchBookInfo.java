package model;

/**
 * One suggestion shown while typing a search: style 1 is a book (opens its detail page),
 * styles 2 and 3 open deepLink.
 */
public class SearchBookInfo {
    public int id;
    public String name;
    public int style;
    public String deepLink;
    public String tag;
}
