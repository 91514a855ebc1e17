package com.evveza.adreader.bean.read;

import java.util.List;

public class ChapterEndTaskCfg {

    public static class DataBean {
        public int type;
        public int cacheDay;
        public int recShowCount;
        public int isGoRead;
        public int recStartChapter;
        public int recChapterStep;
        public List<Integer> bookIdRecList;
        public int id;
        public String bannerTitle;
        public String bannerDesc;
        public String bannerImageUrl;
        public String bannerJumpUrl;
    }
}
