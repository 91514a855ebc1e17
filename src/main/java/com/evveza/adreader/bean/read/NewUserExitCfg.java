package com.evveza.adreader.bean.read;

import android.os.Parcel;
import android.os.Parcelable;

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


        /** Parcelable so the quit dialog can keep the offered books in its arguments. */
        public static class ListBean implements Parcelable {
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

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                bookId = in.readInt();
                source = in.readInt();
                jumpUrl = in.readString();
                imageUrl = in.readString();
                bookName = in.readString();
                bookIntro = in.readString();
                classifyTag = in.readString();
                type = in.readInt();
                style = in.readInt();
                actId = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(bookId);
                dest.writeInt(source);
                dest.writeString(jumpUrl);
                dest.writeString(imageUrl);
                dest.writeString(bookName);
                dest.writeString(bookIntro);
                dest.writeString(classifyTag);
                dest.writeInt(type);
                dest.writeInt(style);
                dest.writeInt(actId);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
