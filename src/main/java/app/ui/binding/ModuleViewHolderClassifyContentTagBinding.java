/*
 * Binds the module_view_holder_classify_content_tag layout, rooted at a YYRelativeLayout, to two
 * text fields for a tag and a title. bind looks both up by id and throws a NullPointerException
 * with the first missing one's resource name. The inflate overloads inflate the layout and pass
 * its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class ModuleViewHolderClassifyContentTagBinding implements ViewBinding {
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final AppCompatTextView titleText;

  private ModuleViewHolderClassifyContentTagBinding(@NonNull YYRelativeLayout root,
      @NonNull AppCompatTextView tagText, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up the tag, then the title, setting id before each. A missing tag therefore names
   * classify_content_tag_left_tag, and the title is not searched.
   */
  @NonNull
  public static ModuleViewHolderClassifyContentTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.classify_content_tag_left_tag;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, R.id.classify_content_tag_left_tag);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.classify_content_tag_left_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.classify_content_tag_left_title);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as a
      // ClassCastException.
      return new ModuleViewHolderClassifyContentTagBinding((YYRelativeLayout) rootView, tagText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleViewHolderClassifyContentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleViewHolderClassifyContentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent when attachToParent is true. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.module_view_holder_classify_content_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
