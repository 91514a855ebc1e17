package com.evveza.adreader.ui.main.bookclassify.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One channel of the classify tab (action data of the classify page): its navigation tags, the
 * banner block, the second-level classify list with their books, and the modules of tags. The
 * classify and tag entries travel to ClassifyActivity as Serializable extras together with their
 * tab configs.
 */
public class BookClassifyBean {
    public int id;
    public String name;
    /** 1 marks the channel selected when the tab opens. */
    public int defaultSelect;
    public int classifyId;
    public SecondClassifyBean secondClassify;
    public List<ModuleBean> modules;
    public FirstClassifyBean banner;
    public List<NavigationBean> classifyTags;

    public static class BannerBean {
        /** A banner page; its click target comes from FirstClassifyBean.BannerBean. */
        public static class BannerItem extends FirstClassifyBean.BannerBean {
            public int id;
            public String imageUrl;
        }
    }

    public static class FirstClassifyBean {
        public List<BookClassifyBean.BannerBean.BannerItem> bannerList;

        public static class BannerBean {
            public String title;
            public String jumpUrl;
        }
    }

    public static class NavigationBean {
        public int id;
        public String name;
        public boolean selected;
    }

    public static class SecondClassifyBean {
        public int id;
        public String name;
        public List<ClassifyBean> classifyList;
    }

    public static class ClassifyBean implements Serializable {
        public int id;
        public String name;
        public String recommend;
        public List<SecondTabBook> secondTabBooks;
        public List<SecondTabConfig> secondTabConfigs;
    }

    public static class ModuleBean {
        public int id;
        public String name;
        public List<ModuleTagBean> tagList;

        public static class ModuleTagBean implements Serializable {
            public int id;
            public String name;
            public int style;
            public List<SecondTabConfig> secondTabConfigs;
        }
    }

    public static class SecondTabBook implements Serializable {
        public int bookId;
        public String bookPic;
    }

    /** A tab of ClassifyActivity: filed picks the page kind, referId the channel or rank it shows. */
    public static class SecondTabConfig implements Serializable {
        public int referId;
        public String filed;
        public String name;
        public String title;
        public String orderBy;
        public int isDefault;
        public List<TagBean> tagList;

        public static class TagBean implements Serializable {
            public int id;
            public String name;
        }
    }
}
