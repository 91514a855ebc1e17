/*
 * Holds one level's ad items with a parallel list of checked flags, where index i of items matches
 * index i of checked. isChecked and setChecked index into that list, so an index at or past
 * itemCount throws. cursor starts at 0 and tier is never set here.
 */
package com.evveza.sea.ad.base.manager.adapter.bean;

import com.evveza.sea.ad.base.config.AdContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示在某一个level上的广告的包装
 */
public class AdLevel {

    public int level;
    public int cursor;
    public int tier;
    public List<AdContentItem> items;
    List<Boolean> checked;

    public AdLevel(int level) {
        this.level = level;
        this.cursor = 0;
        this.items = new ArrayList<>();
        this.checked = new ArrayList<>();
    }

    public void addItem(AdContentItem item) {
        // Items must be added only through this method so the flag list stays the same length as
        // items.
        this.items.add(item);
        this.checked.add(false);
    }

    public int itemCount() {
        return this.items.size();
    }

    public List<AdContentItem> getItems() {
        return items;
    }

    public int getLevel() {
        return level;
    }

    public boolean isChecked(int index) {
        return checked.get(index);
    }

    public void setChecked(int index, boolean isChecked) {
        this.checked.set(index, isChecked);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void clearChecked() {
        // Keeps the flag list's length and only turns every flag back to false.
        for (int i = 0; i < checked.size(); i++) {
            setChecked(i, false);
        }
    }
}
