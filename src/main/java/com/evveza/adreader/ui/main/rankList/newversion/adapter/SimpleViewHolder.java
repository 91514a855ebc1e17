/*
 * Gives list rows a view-by-id cache and a set of fluent setters, each of which looks up a child
 * view, changes it and returns the holder for chaining. findView returns the row's root view for
 * id 0 and otherwise goes through findCachedView, which fills a SparseArray on first lookup. Most
 * setters check the view's type and do nothing on a mismatch. setBackgroundRes, setEnabledState,
 * setSelectedState and setVisible call the View method directly and need the id to exist. Three
 * nested interfaces describe item, tag and payload click callbacks.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoadUtil;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, emptied by clearViews.
     */
    private SparseArray<View> views = new SparseArray<>();

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public SimpleViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public SimpleViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = findView(viewId);
        if (view instanceof Checkable) {
            ((Checkable)view).setChecked(checked);
        }
        return this;
    }

    public SimpleViewHolder setOnCheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        View view = findView(viewId);
        if (view instanceof CompoundButton) {
            ((CompoundButton)view).setOnCheckedChangeListener(listener);
        }
        return this;
    }

    /**
     * Drops cached lookups, so the next access searches the item view again.
     */
    public void clearViews() {
        if (views != null) {
            views.clear();
        }
    }

    /**
     * A null listener leaves any existing click listener in place rather than clearing it.
     */
    public SimpleViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public View findView(@IdRes int viewId) {
        if (viewId == 0) {
            return itemView;
        } else {
            return findCachedView(viewId);
        }
    }

    /**
     * For an EditText, focusability follows the enabled state too, so a disabled field cannot take
     * focus or touch focus.
     */
    public SimpleViewHolder setEnabledState(@IdRes int viewId, boolean enabledState) {
        View view = findView(viewId);
        view.setEnabled(enabledState);
        if (view instanceof EditText) {
            view.setFocusable(enabledState);
            view.setFocusableInTouchMode(enabledState);
        }
        return this;
    }

    /**
     * Unlike findView, id 0 is not mapped to the root view; it goes straight to the cache lookup.
     */
    public View getView(int viewId) {
        return findCachedView(viewId);
    }

    /**
     * The cast to the caller's type is unchecked, so a wrong type surfaces as a ClassCastException
     * at the call site. A missing id stores null, which the next call treats as a miss and
     * searches again.
     */
    public <T extends View> T findCachedView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    /**
     * These typed getters cast the cached view and throw ClassCastException when the view is of
     * another type.
     */
    public Button getButton(int viewId) {
        return (Button) getView(viewId);
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public EditText getEditText(int viewId) {
        return (EditText) getView(viewId);
    }

    public ImageButton getImageButton(int viewId) {
        return (ImageButton) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public SimpleViewHolder setImageRes(@IdRes int viewId, @DrawableRes int drawableRes) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView)view).setImageResource(drawableRes);
        }
        return this;
    }

    public SimpleViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * src must be a String or null, because it is cast before loading.
     */
    public SimpleViewHolder loadImage(@IdRes int viewId, Object src) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ImageLoadUtil.loadImageWithDefaultCover(view.getContext(), (String) src, (ImageView) view);
        }
        return this;
    }

    public SimpleViewHolder setImageLevel(@IdRes int viewId, int level) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView)view).setImageLevel(level);
        }
        return this;
    }

    public SimpleViewHolder setSelectedState(@IdRes int viewId, boolean selectedState) {
        findView(viewId).setSelected(selectedState);
        return this;
    }

    public SimpleViewHolder setTextRes(@IdRes int viewId, @StringRes int stringRes) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView)view).setText(stringRes);
        }
        return this;
    }

    public SimpleViewHolder setText(int viewId, CharSequence text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView)view).setText(text);
        }
        return this;
    }

    public SimpleViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView)view).setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
        return this;
    }

    public SimpleViewHolder addTextWatcher(@IdRes int viewId, TextWatcher watcher) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).addTextChangedListener(watcher);
        }
        return this;
    }

    public SimpleViewHolder setImageTintList(@IdRes int viewId, ColorStateList tintList) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView)view).setImageTintList(tintList);
        }
        return this;
    }

    /**
     * item and position are captured when the listener is set, so a click reports the values from
     * that bind.
     */
    public <T> SimpleViewHolder setOnItemClick(@IdRes int viewId,
                                               ItemClickListener<T> listener,
                                               T item,
                                               int position) {
        View view = findView(viewId);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, item, position);
                }
            });
        }
        return this;
    }

    public SimpleViewHolder setVisible(@IdRes int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Callback types for item, tag and payload clicks; within this class, only ItemClickListener
     * is used.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View v, T item, int position);
    }

    public interface TagClickListener<T> {
        void onTagClick(View v, T tag, int position);
    }

    public interface PayloadClickListener<T> {
        void onPayloadClick(View v, T payload, int position);
    }
}
