package com.evveza.adreader.bean.chapter;

public class ChapterRecommend {
    public static class RecomBookBean {
    }
}
