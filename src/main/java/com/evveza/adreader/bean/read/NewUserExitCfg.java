package com.evveza.adreader.bean.read;

import java.util.List;

public class NewUserExitCfg {
    private int id;
    private int counts;
    private int singleDayCounts;
    private int totalCounts;
    private List<NewUserExitCfg.ListBeanX> list;
    private int manExposeCnt;
    private int startReaderWords;
    private int endReaderWords;
    private int style;

    public int getId() {
        return id;
    }

    public int getCounts() {
        return counts;
    }

    public int getSingleDayCounts() {
        return singleDayCounts;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public List<NewUserExitCfg.ListBeanX> getList() {
        return list;
    }

    public int getManExposeCnt() {
        return manExposeCnt;
    }

    public void setManExposeCnt(int manExposeCnt) {
        this.manExposeCnt = manExposeCnt;
    }

    public int getStartReaderWords() {
        return startReaderWords;
    }

    public int getEndReaderWords() {
        return endReaderWords;
    }

    public int getStyle() {
        return style;
    }

    public static class ListBeanX {
        /** The books offered when the reading time (minutes) is in [startMin, endMin]. */
        private int startMin;
        private int endMin;
        private List<ListBean> list;

        public int getStartMin() {
            return startMin;
        }

        public int getEndMin() {
            return endMin;
        }

        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean {
            private int bookId;
            private int source;
            private String jumpUrl;
            private String imageUrl;
            private String bookName;
            private String bookIntro;
            private String classifyTag;
            private int type;
            private int style;
            private int actId;

            public int getBookId() {
                return bookId;
            }

            public int getSource() {
                return source;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getClassifyTag() {
                return classifyTag;
            }

            public int getType() {
                return type;
            }

            public int getStyle() {
                return style;
            }

            public int getActId() {
                return actId;
            }
        }
    }
}
