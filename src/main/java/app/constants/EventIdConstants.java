/*
 * String event identifiers grouped into one interface, mostly as hyphenated three-part numeric
 * IDs. A few named tokens are mixed in: show and click actions, a reader-event family and an
 * app-scheme book-reading link.
 */
package app.constants;

/**
 * 事件 ID 常量
 **/
public interface EventIdConstants {
    /**
     * IDs are not sorted, for example 12-23-8 comes before 12-23-6, so search by name rather than
     * assuming an order.
     */
    String EVENT_12_3_14 = "12-3-14";
    String EVENT_12_3_17 = "12-3-17";
    String EVENT_12_3_18 = "12-3-18";
    String EVENT_12_3_19 = "12-3-19";
    String EVENT_12_3_20 = "12-3-20";
    String EVENT_12_3_21 = "12-3-21";
    String EVENT_12_27_1 = "12-27-1";
    String EVENT_12_27_2 = "12-27-2";
    String EVENT_12_27_3 = "12-27-3";
    String EVENT_12_27_4 = "12-27-4";
    String EVENT_12_27_5 = "12-27-5";
    String EVENT_12_23_3 = "12-23-3";
    String EVENT_12_23_4 = "12-23-4";
    String EVENT_12_23_8 = "12-23-8";
    String EVENT_12_23_6 = "12-23-6";
    String EVENT_12_16_1 = "12-16-1";
    String EVENT_12_3_15 = "12-3-15";
    String EVENT_12_3_16 = "12-3-16";
    String EVENT_12_3_22 = "12-3-22";
    String EVENT_12_3_23 = "12-3-23";
    String EVENT_12_3_24 = "12-3-24";
    String EVENT_12_3_25 = "12-3-25";
    String EVENT_30_3_1 = "30-3-1";
    String EVENT_30_3_2 = "30-3-2";
    String EVENT_30_3_3 = "30-3-3";
    String EVENT_66_1_1 = "66-1-1";

    String EVENT_46_1_1 = "46-1-1";
    String EVENT_66_1_2 = "66-1-2";
    String EVENT_46_1_2 = "46-1-2";
    String EVENT_12_52_1 = "12-52-1";
    String EVENT_46_2_1 = "46-2-1";
    String EVENT_12_62_1 = "12-62-1";
    String EVENT_4_2_1 = "4-2-1";
    String EVENT_12_62_2 = "12-62-2";
    /**
     * 展示
     */
    String SHOW = "show";
    String EVENT_12_62_3 = "12-62-3";
    /**
     * 点击
     */
    String CLICK = "click";
    String EVENT_12_62_4 = "12-62-4";
    String EVENT_12_28_5 = "12-28-5";
    String EVENT_12_66_1 = "12-66-1";
    String EVENT_12_28_6 = "12-28-6";
    String EVENT_77_2_1 = "77-2-1";
    String EVENT_12_28_8 = "12-28-8";
    String EVENT_12_28_9 = "12-28-9";
    String EVENT_12_28_10 = "12-28-10";
    String EVENT_12_28_7 = "12-28-7";
    /**
     * 阅读书籍链接
     */
    String BOOK_READ_URL = "exampleapp://bookStore/bookRead";
    /**
     * 阅读事件 - 读者屏幕
     */
    String READER_SCREEN = "reader_screen";
    /**
     * 阅读事件 - 打开
     */
    String READER_OPEN = "reader_open";
    /**
     * 阅读事件 - 横幅
     */
    String READER_BANNER = "reader_banner";
    /**
     * 阅读事件 - 章节
     */
    String READER_CHAPTER = "reader_chapter";
    /**
     * These later 12-3-x IDs complete the series started at the top of the interface; each value
     * appears only once.
     */
    String EVENT_12_3_1 = "12-3-1";
    String EVENT_12_3_2 = "12-3-2";
    String EVENT_12_3_3 = "12-3-3";
    String EVENT_12_3_4 = "12-3-4";
    String EVENT_12_3_13 = "12-3-13";
    String EVENT_12_3_5 = "12-3-5";
    String EVENT_12_3_6 = "12-3-6";
    String EVENT_12_3_7 = "12-3-7";
    String EVENT_12_3_8 = "12-3-8";
}
