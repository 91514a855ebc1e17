package classifydata;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

/**
 * The classify tab's data: its channels (each a BookClassifyBean) and the banners above them.
 */
public class ClassifyListBean {
    private List<BookClassifyBean> classifyList;
    private List<ClassifyBanner> bannerList;

    public List<BookClassifyBean> getClassifyList() {
        return classifyList;
    }

    public List<ClassifyBanner> getBannerList() {
        return bannerList;
    }

    public static class ClassifyBanner {
        private int id;
        private int classifyId;
        private String name;
        private int style;
        private String imageUrl;
        private String jumpUrl;

        public int getId() {
            return id;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public String getName() {
            return name;
        }

        public int getStyle() {
            return style;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
