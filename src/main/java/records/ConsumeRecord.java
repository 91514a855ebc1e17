package records;

/** Coins spent on a book; consumeType 1 rows have no per-book detail. */
public class ConsumeRecord extends RecordItem {
    public int bookId;
    public String bookName;
    public String coverUrl;
    public int coins;
    public String lastTime;
    public int consumeType;
    /** 0 when the book can be opened. */
    public int bookState;
}
