package com.evveza.adreader.bean.shelf;

public class BookShelfRecommend {
    public static class Section2Bean {
    }
    public static class Section3Bean {
        public static class Section3Item {
        }
    }
    public static class Section6Bean {
        public static class Section6Item {
        }
    }
    public static class _$1Bean {
        public static class ListBean {
            public static class RankTopBean {
            }
        }
    }
    public static class _$2Bean {
        public static class ListBeanXX {
        }
    }
    public static class _$3Bean {
        public static class ListBeanX {
        }
    }
    public static class _$5Bean {
        public static class ListBeanXXX {
        }
    }
    public static class _$6Bean {
        public static class ListBeanXXXX {
        }
    }
}
