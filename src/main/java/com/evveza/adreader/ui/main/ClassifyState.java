package com.evveza.adreader.ui.main;

/**
 * Process-wide holder for the selected classify tab and page; both start at 0.
 */
public class ClassifyState {

    private int tabIndex = 0;
    private int pageIndex = 0;

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ClassifyState instance = new ClassifyState();

    public static ClassifyState getInstance() {
        return instance;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Stores the value as given; no range check against the number of tabs.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The reader menu's VIP offer shown last; it moves on by one each time the menu opens. */
    private int vipIndex = 0;

    public int getVipIndex() {
        return vipIndex;
    }

    public void setVipIndex(int vipIndex) {
        this.vipIndex = vipIndex;
    }

    /** The search box hint shown last; the search page moves it on by one each time it shows one. */
    private int hintIndex = 0;

    public int getHintIndex() {
        return hintIndex;
    }

    public void setHintIndex(int hintIndex) {
        this.hintIndex = hintIndex;
    }
}
