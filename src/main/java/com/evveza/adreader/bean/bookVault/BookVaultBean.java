package com.evveza.adreader.bean.bookVault;

import java.util.List;

public class BookVaultBean {
    private String name;
    private int id;
    private BookVaultBean.ItemsBean items;
    private int choice;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public BookVaultBean.ItemsBean getItems() {
        return items;
    }

    public int getChoice() {
        return choice;
    }

    public static class ItemsBean {
        private List<BookVaultBean.ItemsBean.RankListBean> rankList;
        private List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList;
        private BookVaultBean.ItemsBean.AdsBean ads;
        private List<BookVaultBean.ItemsBean.TagListBean> tagList;
        private List<BookVaultBean.ItemsBean.RoleListBean> roleList;

        public List<BookVaultBean.ItemsBean.RankListBean> getRankList() {
            return rankList;
        }

        public List<BookVaultBean.ItemsBean.ClassifyListBean> getClassifyList() {
            return classifyList;
        }

        public BookVaultBean.ItemsBean.AdsBean getAds() {
            return ads;
        }

        public List<BookVaultBean.ItemsBean.TagListBean> getTagList() {
            return tagList;
        }

        public List<BookVaultBean.ItemsBean.RoleListBean> getRoleList() {
            return roleList;
        }

        public static class AdsBean {
            private List<BookVaultBean.ItemsBean.AdsBean.BanListBean> banList;

            public List<BookVaultBean.ItemsBean.AdsBean.BanListBean> getBanList() {
                return banList;
            }

            public static class BanListBean {
                private String imageUrl;
                private int id;
                private String jumpUrl;
                private String name;

                public String getImageUrl() {
                    return imageUrl;
                }

                public int getId() {
                    return id;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public String getName() {
                    return name;
                }
            }
        }
        public static class ClassifyListBean {
            private List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> bookList;
            private String name;
            private int id;

            public List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> getBookList() {
                return bookList;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }

            public static class BookListBean {
                private String bookPic;

                public String getBookPic() {
                    return bookPic;
                }
            }
        }
        public static class RankListBean {
            private int id;
            private int choice;
            private String displayName;

            public int getId() {
                return id;
            }

            public int getChoice() {
                return choice;
            }

            public String getDisplayName() {
                return displayName;
            }
        }
        public static class RoleListBean {
            private String name;
            private int style;
            private int id;

            public String getName() {
                return name;
            }

            public int getStyle() {
                return style;
            }

            public int getId() {
                return id;
            }
        }
        public static class TagListBean {
            private String name;
            private int style;
            private int id;

            public String getName() {
                return name;
            }

            public int getStyle() {
                return style;
            }

            public int getId() {
                return id;
            }
        }
    }
}
