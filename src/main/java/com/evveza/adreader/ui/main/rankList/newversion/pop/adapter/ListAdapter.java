/*
 * Keeps ListView rows in an in-memory list and fulfils the BaseAdapter contract from it: getCount
 * and getItem read that list. Each mutating method except clearSilently ends with
 * notifyDataSetChanged once it accepts its input, so the attached view redraws. A selectedPosition
 * of -1 means nothing is selected, and clearing or replacing the contents resets it. Subclasses
 * supply getView, and the protected helpers resolve colors, drawables and strings through the
 * stored Context.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * Backing list; getItems hands out this same instance, so edits made through it skip
     * notifyDataSetChanged.
     */
    private final List<T> items = new ArrayList<T>();
    /**
     * -1 means no selection; getItem(-1) yields null, so getSelectedItem then returns null.
     */
    protected int selectedPosition = -1;

    public ListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts 0 to size-1; with 3 items, 2 is valid, while 3 and -1 are rejected, so callers get
     * null or a no-op instead of an exception.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position <= this.items.size() - 1;
    }

    public void add(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input changes nothing and triggers no redraw.
     */
    public void addAll(List<T> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addAllArray(T[] collection) {
        addAll(Arrays.asList(collection));
    }


    public void append(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        this.items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Resets like clearAll but without notifying, so the view shows stale rows until the caller
     * notifies the adapter.
     */
    public void clearSilently() {
        this.items.clear();
        selectedPosition = -1;
    }

    /**
     * 绑定视图
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return View
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public Context getContext() {
        return context;
    }

    protected Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    public List<T> getItems() {
        return items;
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSize() {
        return this.items.size();
    }

    protected String getString(int id) {
        return context.getResources().getString(id);
    }

    protected void hideIf(boolean condition, View view) {
        if (condition) {
            view.setVisibility(View.GONE);
        }
    }

    protected void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Does not move selectedPosition, so removing a row before the selection shifts which item it
     * points at.
     */
    public void removeAt(int itemPosition) {
        if (isValidPosition(itemPosition)) {
            this.items.remove(itemPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * List.remove(Object) drops only the first equal element, so duplicates stay.
     */
    public void remove(T item) {
        if (this.items.contains(item)) {
            this.items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Each entry removes at most one equal element; the adapter notifies once at the end, even if
     * nothing matched.
     */
    public void removeAll(List<T> collection) {
        if (collection != null && collection.size() > 0) {
            for (T item : collection) {
                if (this.items.contains(item)) {
                    this.items.remove(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void removeAllArray(T[] items) {
        if (items != null && items.length > 0) {
            removeAll(Arrays.asList(items));
        }
    }

    /**
     * An empty list clears all rows; null is ignored.
     */
    public void replaceAll(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike replaceAll, an empty array is ignored and leaves the current rows in place.
     */
    public void replaceAllArray(T[] items) {
        if (items != null && items.length > 0) {
            replaceAll(Arrays.asList(items));
        }
    }

    /**
     * Not range-checked, so an out-of-range position makes getSelectedItem return null.
     */
    public ListAdapter setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Only overwrites an existing slot and cannot append; a null item is stored as given.
     */
    public void set(T item, int position) {
        if (isValidPosition(position)) {
            items.set(position, item);
            notifyDataSetChanged();
        }

    }

    protected void showIf(boolean condition, View view) {
        if (condition) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
