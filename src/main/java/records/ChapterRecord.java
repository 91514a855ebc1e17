package records;

/** A chapter bought or read in one book. */
public class ChapterRecord extends RecordItem {
    public int chapterId;
    public String chapterName;
    public String time;
    public String source;
}
