/*
 * Mutable holder for one attribution result: book id, the book id with a prefix, the raw channel
 * string and a source tag. The decoder fills it, and it is handed to listeners and written into
 * reports.
 */
package deeplink;

public class DeepLinkData {
    private String bookId;
    private String wrapBookId;
    private String channel;
    private String source;

    public String getBookId() {
        return bookId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public String getWrapBookId() {
        return wrapBookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWrapBookId(String wrapBookId) {
        this.wrapBookId = wrapBookId;
    }

    /**
     * Renders all four fields single-quoted; unset fields print as null.
     */
    @Override
    public String toString() {
        return "AttributionData{" +
                "bookId='" + bookId + '\'' +
                ", wrapBookId='" + wrapBookId + '\'' +
                ", channel='" + channel + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
