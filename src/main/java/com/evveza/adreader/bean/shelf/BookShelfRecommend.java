package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookShelfRecommend {
    public void setSection1(Section1Bean section1) {
        this.section1 = section1;
    }

    public void setSection2(Section2Bean section2) {
        this.section2 = section2;
    }

    public void setSection3(Section3Bean section3) {
        this.section3 = section3;
    }

    public void setSection6(Section6Bean section6) {
        this.section6 = section6;
    }

    @SerializedName("1")
    private _$1Bean _$1;
    @SerializedName("2")
    private _$2Bean _$2;
    @SerializedName("3")
    private _$3Bean _$3;
    @SerializedName("5")
    private List<_$5Bean> _$5;
    @SerializedName("6")
    private _$6Bean _$6;

    public _$1Bean get_$1() {
        return _$1;
    }

    public _$2Bean get_$2() {
        return _$2;
    }

    public _$3Bean get_$3() {
        return _$3;
    }

    public List<_$5Bean> get_$5() {
        return _$5;
    }

    public _$6Bean get_$6() {
        return _$6;
    }

    private BookShelfRecommend.Section2Bean section2;
    private BookShelfRecommend.Section1Bean section1;
    private BookShelfRecommend.Section6Bean section6;
    private BookShelfRecommend.Section3Bean section3;

    public BookShelfRecommend.Section2Bean getSection2() {
        return section2;
    }

    public BookShelfRecommend.Section1Bean getSection1() {
        return section1;
    }

    public BookShelfRecommend.Section6Bean getSection6() {
        return section6;
    }

    public BookShelfRecommend.Section3Bean getSection3() {
        return section3;
    }

    public static class Section1Bean {
        private int id;
        private List<_$1Bean.ListBean> list;

        public int getId() {
            return id;
        }

        public List<_$1Bean.ListBean> getList() {
            return list;
        }

    }
    public static class Section2Bean {
        private List<BookShelfRecommend._$2Bean.ListBeanXX> list;

        public List<BookShelfRecommend._$2Bean.ListBeanXX> getList() {
            return list;
        }
    }
    public static class Section3Bean {
        private List<Section3Item> list;

        public List<Section3Item> getList() {
            return list;
        }


        public static class Section3Item {
            private String bookName;
            private int bookId;
            private String bookCover;
            private String copyrightName;
            private String author;
            private String source;
            private String tips;
            private int chapterCount;
            private String classifyTag;
            private String scoreReaders;
            private String unit;
            private int bottomColour;
            private String bottomText;
            private int id;
            private int recomId;
            private String firstChapterId;
            private String iconUrl;

            public String getBookName() {
                return bookName;
            }

            public int getBookId() {
                return bookId;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getCopyrightName() {
                return copyrightName;
            }

            public String getAuthor() {
                return author;
            }

            public String getSource() {
                return source;
            }

            public String getTips() {
                return tips;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public String getClassifyTag() {
                return classifyTag;
            }

            public String getScoreReaders() {
                return scoreReaders;
            }

            public String getUnit() {
                return unit;
            }

            public int getBottomColour() {
                return bottomColour;
            }

            public String getBottomText() {
                return bottomText;
            }

            public int getId() {
                return id;
            }

            public int getRecomId() {
                return recomId;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
    public static class Section6Bean {
        private List<Section6Item> list;

        public List<Section6Item> getList() {
            return list;
        }


        public static class Section6Item {
            private int bookId;

            public int getBookId() {
                return bookId;
            }
        }
    }
    public static class _$1Bean {
        private List<BookShelfRecommend._$1Bean.ListBean> list;

        public List<BookShelfRecommend._$1Bean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int bookId;
            private BookShelfRecommend._$1Bean.ListBean.RankTopBean rankTop;
            private String scoreReaders;
            private String unit;
            private String classifySecondName;
            private String bookIntro;
            private String bookName;
            private String bookCover;
            private String iconUrl;
            private int recomId;
            private int id;
            private String jumpUrl;

            public int getBookId() {
                return bookId;
            }

            public BookShelfRecommend._$1Bean.ListBean.RankTopBean getRankTop() {
                return rankTop;
            }

            public String getScoreReaders() {
                return scoreReaders;
            }

            public String getUnit() {
                return unit;
            }

            public String getClassifySecondName() {
                return classifySecondName;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getRecomId() {
                return recomId;
            }

            public int getId() {
                return id;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public static class RankTopBean {
                private int rankId;
                private int navType;
                private String jumpUrl;
                private String jumpText;

                public int getRankId() {
                    return rankId;
                }

                public int getNavType() {
                    return navType;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public String getJumpText() {
                    return jumpText;
                }
            }
        }
    }
    public static class _$2Bean {
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }


        public static class ListBeanXX {
            private int type;
            private int recomId;
            private int id;
            private String jumpUrl;
            private int bookId;
            private String title;
            private String iconUrl;

            public int getType() {
                return type;
            }

            public int getRecomId() {
                return recomId;
            }

            public int getId() {
                return id;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public int getBookId() {
                return bookId;
            }

            public String getTitle() {
                return title;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
    public static class _$3Bean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }


        public static class ListBeanX {
            private String bookName;
            private int bookId;
            private String bookCover;
            private String copyrightName;
            private String author;
            private String source;
            private String tips;
            private int chapterCount;
            private String firstChapterId;
            private String iconUrl;

            public String getBookName() {
                return bookName;
            }

            public int getBookId() {
                return bookId;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getCopyrightName() {
                return copyrightName;
            }

            public String getAuthor() {
                return author;
            }

            public String getSource() {
                return source;
            }

            public String getTips() {
                return tips;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
    public static class _$5Bean {
        private int id;
        private int popCount;
        private String popPosition;
        private List<BookShelfRecommend._$5Bean.ListBeanXXX> list;
        private int style;
        private String showName;

        public int getId() {
            return id;
        }

        public int getPopCount() {
            return popCount;
        }

        public String getPopPosition() {
            return popPosition;
        }

        public List<BookShelfRecommend._$5Bean.ListBeanXXX> getList() {
            return list;
        }

        public int getStyle() {
            return style;
        }

        public String getShowName() {
            return showName;
        }

        public static class ListBeanXXX {
            private String bookCover;
            private int bookId;
            private String bookName;
            private String bookIntro;
            private String classifyTag;
            private String scoreReaders;
            private String classifySecondName;
            private int style;
            public boolean isReadDirect;
            private String jumpUrl;
            private String copyrightName;
            private String author;
            private String source;
            private String tips;
            private String firstChapterId;
            private int type;
            private int id;
            private int recomId;
            private String iconUrl;

            public String getBookCover() {
                return bookCover;
            }

            public int getBookId() {
                return bookId;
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

            public String getScoreReaders() {
                return scoreReaders;
            }

            public String getClassifySecondName() {
                return classifySecondName;
            }

            public int getStyle() {
                return style;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getCopyrightName() {
                return copyrightName;
            }

            public String getAuthor() {
                return author;
            }

            public String getSource() {
                return source;
            }

            public String getTips() {
                return tips;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }

            public int getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public int getRecomId() {
                return recomId;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
    public static class _$6Bean {
        private List<ListBeanXXXX> list;

        public List<ListBeanXXXX> getList() {
            return list;
        }


        public static class ListBeanXXXX {
            private String jumpUrl;
            private int bookId;
            private String iconUrl;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public int getBookId() {
                return bookId;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
