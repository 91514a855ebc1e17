/*
 * Mutable carrier for a bookshelf item, its list position and a selected flag, each readable and
 * replaceable through accessors.
 */
package com.evveza.adreader.service.event;

import com.evveza.adreader.model.BookShelfItem;

public class BookShelfEvent {
    BookShelfItem item;
    int position;
    boolean selected;

    /**
     * With this constructor, selected keeps Java's default of false. Only the three-argument
     * constructor or setSelected marks the item as selected.
     */
    public BookShelfEvent(BookShelfItem item, int position) {
        this.item = item;
        this.position = position;
    }

    public BookShelfItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setItem(BookShelfItem item) {
        this.item = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BookShelfEvent(BookShelfItem item, int position, boolean selected) {
        this.item = item;
        this.position = position;
        this.selected = selected;
    }
}
