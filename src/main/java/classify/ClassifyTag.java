package classify;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

/**
 * A classify tag entry as the server resolves it: the module it belongs to (type, title) and the
 * tabs its classify page shows.
 */
public class ClassifyTag {
    public int type;
    public String title;
    public List<BookClassifyBean.SecondTabConfig> secondTabConfigs;
}
