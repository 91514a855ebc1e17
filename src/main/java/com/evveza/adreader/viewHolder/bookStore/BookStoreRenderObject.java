/*
 * Holds everything one book-store row needs to render, as mutable public fields and per-key side
 * maps. The map field holds bean lists under integer keys, and mapKey chooses which entry every
 * getter and view holder reads. The add methods record trace strings, attribute lists and a
 * real-rank flag under a key given by the caller; the get methods look these up under the current
 * mapKey and return "" or false when nothing is stored. clearMap empties all the keyed maps at
 * once.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class BookStoreRenderObject {
    public int fnType;

    public String unit;
    public String subIds;
    /**
     * BannerViewHolder reads this flag, re-attaches its adapter and then sets the flag back to
     * false.
     */
    public boolean resetSelectItem = false;
    public int id = 0;
    public int type = -1;
    public int color = 0;
    /**
     * Key used by every getter here and by the view holders when they read map; it defaults to 0,
     * which selects the entry stored under key 0.
     */
    public int mapKey = 0;
    public String backgroundImg = "";
    public View adView = null;
    public int adTimes = 1;
    public int feedBlockId = 0;
    public int feedModuleId = 0;

    public boolean sectionTop = false;
    public boolean sectionBottom = false;

    public int renderIndex = 0;
    public boolean isNHeader = false;
    public boolean isRanking = false;
    public boolean isRankBannerList = false;
    public int mRankId = 0;
    /**
     * BannerViewHolder puts this before the section trace, joined with "_", when it logs a show
     * event.
     */
    public String preTrace = "";
    public int colNum = 0;
    public int position = 0;

    /**
     * Bean lists keyed like the side maps below; view holders read the list stored under mapKey
     * and cast its elements to their own bean types.
     */
    public LinkedHashMap<Integer, List<Object>> map = new LinkedHashMap<>();
    /**
     * Side maps keyed the same way as map; each add call with a key already present overwrites
     * that key's value.
     */
    private LinkedHashMap<Integer, Boolean> realRankMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> blockTraceMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> sectionTraceMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> bookTraceMap = new LinkedHashMap<>();

    private LinkedHashMap<Integer, List<String>> blockAttrMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, List<String>> sectionAttrMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, List<String>> bookAttrMap = new LinkedHashMap<>();

    public void addRealRank(int mapKey, boolean isRealRank) {
        realRankMap.put(mapKey, isRealRank);
    }

    public void addBlockTrace(int mapKey, String trace) {
        blockTraceMap.put(mapKey, trace);
    }
    public void addSectionTrace(int mapKey, String trace) {
        sectionTraceMap.put(mapKey, trace);
    }
    public void addBookTrace(int mapKey, String trace) {
        bookTraceMap.put(mapKey, trace);
    }
    /**
     * An empty varargs call stores nothing, so any earlier attributes kept under that key remain.
     * The arguments are copied into a new list.
     */
    public void addBlockAttr(int mapKey, String ...attrs) {
        if (attrs.length > 0) {
            blockAttrMap.put(mapKey, new ArrayList<String>(Arrays.asList(attrs)));
        }
    }
    public void addSectionAttr(int mapKey, String ...attrs) {
        if (attrs.length > 0) {
            sectionAttrMap.put(mapKey, new ArrayList<String>(Arrays.asList(attrs)));
        }
    }
    public void addBookAttr(int mapKey, String ...attrs) {
        if (attrs.length > 0) {
            bookAttrMap.put(mapKey, new ArrayList<String>(Arrays.asList(attrs)));
        }
    }
    public String getBlockTrace() {
        if (blockTraceMap.containsKey(mapKey)) {
            return blockTraceMap.get(mapKey);
        } else {
            return "";
        }
    }
    public String getSectionTrace() {
        if (sectionTraceMap.containsKey(mapKey)) {
            return sectionTraceMap.get(mapKey);
        } else {
            return "";
        }
    }
    public String getBookTrace() {
        if (bookTraceMap.containsKey(mapKey)) {
            return bookTraceMap.get(mapKey);
        } else {
            return "";
        }
    }
    /**
     * Joins the stored attributes with "&". For example, addBlockAttr(3, "a=1", "b=2") with mapKey
     * 3 gives "a=1&b=2", and a missing key gives "".
     */
    public String getBlockAttr() {
        if (blockAttrMap.containsKey(mapKey)) {
            List<String> attrs = blockAttrMap.get(mapKey);
            if (attrs == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < attrs.size(); i++) {
                if (i == 0) {
                    builder.append(attrs.get(i));
                } else {
                    builder.append("&");
                    builder.append(attrs.get(i));
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }
    /**
     * Joins the section attributes under mapKey in the same way, with "&" between items and ""
     * when the key is absent.
     */
    public String getSectionAttr() {
        if (sectionAttrMap.containsKey(mapKey)) {
            List<String> attrs = sectionAttrMap.get(mapKey);
            if (attrs == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < attrs.size(); i++) {
                if (i == 0) {
                    builder.append(attrs.get(i));
                } else {
                    builder.append("&");
                    builder.append(attrs.get(i));
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }
    /**
     * Joins the book attributes under mapKey in the same way, returning "" when the key is absent.
     */
    public String getBookAttr() {
        if (bookAttrMap.containsKey(mapKey)) {
            List<String> attrs = bookAttrMap.get(mapKey);
            if (attrs == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < attrs.size(); i++) {
                if (i == 0) {
                    builder.append(attrs.get(i));
                } else {
                    builder.append("&");
                    builder.append(attrs.get(i));
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }
    /**
     * Defaults to false when no flag was stored for mapKey; values always come from a primitive
     * boolean, so the lookup is never null.
     */
    public boolean realRank() {
        if (realRankMap.containsKey(mapKey)) {
            return realRankMap.get(mapKey);
        }
        return false;
    }

    /**
     * Empties the bean map and all seven side maps; the scalar fields, unitMap and showScoreMap
     * keep their values.
     */
    public void clearMap() {
        map.clear();
        realRankMap.clear();
        blockTraceMap.clear();
        sectionTraceMap.clear();
        bookTraceMap.clear();
        blockAttrMap.clear();
        sectionAttrMap.clear();
        bookAttrMap.clear();
    }

    /** Whether the rows show reader counts (1) and scores (1), as the rank block says. */
    public int isShowReaders = 0;
    public int isShowScore = 0;
    /** Per ranking tab (keyed by ranking id): the count unit and whether scores show. */
    public LinkedHashMap<Integer, String> unitMap = new LinkedHashMap<>();
    public LinkedHashMap<Integer, Integer> showScoreMap = new LinkedHashMap<>();
}
