/*
 * Wraps a list-item layout whose root is a LinearLayout and exposes its icon, divider, content
 * container and title views as fields. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both routes end in bind, which resolves
 * every child id in order and builds the instance only when all four are found. A missing child
 * stops the process with a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class AdapterListviewSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView title;

  private AdapterListviewSimpleItemBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageView icon, @NonNull View divider, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.icon = icon;
    this.divider = divider;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is passed only so the root's layout params are
    // built for it, and attaching is done by the explicit addView below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.adapter_listview_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListviewSimpleItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      AppCompatImageView icon;
      id = R.id.iv_icon;
      icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      View divider;
      // The divider's id comes from another package's R class rather than the app's, so this
      // lookup depends on that package's id named line.
      id = com.hjq.shape.R.id.line;
      divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      ConstraintLayout content;
      id = R.id.ll_content;
      content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      AppCompatTextView title;
      id = R.id.tv_title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AdapterListviewSimpleItemBinding((LinearLayout) rootView, icon, divider, content, title);
    }
    // id still holds the last id tried, which is the one not found. For example, if iv_icon
    // resolves but line does not, the message names line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
