package bookstore;

/**
 * One book-store channel as the server describes it (action 62): the title shown in the bar, the
 * channel id, the feed page the channel's blocks load from, and blockPrefer, where 2 asks for the
 * assembled layout.
 */
public class BookStoreData {
    public String title;
    public int channelId;
    public int page;
    public int blockPrefer;
}
