/*
 * Gives typed access to the item_record_book_chapter layout: a ConstraintLayout root and three
 * AppCompatTextView children. Both inflate overloads build the view from the layout resource and
 * hand it to bind. bind looks the three ids up in a fixed order and either returns a complete
 * binding or throws, so no field is left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

//item_record_book_chapter布局
public final class ItemRecordBookChapterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvSource;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemRecordBookChapterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvSource,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvSource = tvSource;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordBookChapterBinding bind(@NonNull View rootView) {
        // i is set to each id just before its lookup, so on failure it names the first absent
        // view. For example, with tv_source and tv_time found but tv_title absent, the message
        // ends with the resource name of tv_title.
        int i = R.id.tv_source;
        AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, R.id.tv_source);
        if (tvSource != null) {
          i = R.id.tv_time;
          AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
          if (tvTime != null) {
            i = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle != null) {
              return new ItemRecordBookChapterBinding((ConstraintLayout) rootView, tvSource, tvTime, tvTitle);
            }
          }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemRecordBookChapterBinding inflate(@NonNull LayoutInflater inflate) {
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ItemRecordBookChapterBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent build LayoutParams for the
        // root without adding it. addView below does the attaching, so attachToParent set to true
        // needs a non-null parent.
        View inflateView = inflate.inflate(R.layout.item_record_book_chapter, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
