/*
 * Binds the view_no_login layout: a RelativeLayout root holding one required text view,
 * no_login_btn. bind finds the button, throws naming its id if it is absent, and otherwise builds
 * the binding. layout is the root itself, so getRoot and layout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.view_no_login
 */
public final class NoLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView noLoginBtn;

  @NonNull
  public final RelativeLayout layout;

  private NoLoginBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView noLoginBtn,
      @NonNull RelativeLayout layout) {
    this.root = root;
    this.noLoginBtn = noLoginBtn;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoLoginBinding bind(@NonNull View view) {
    // Only the root's descendants are searched; a root that is not a ViewGroup finds nothing and
    // leads to the exception below.
    AppCompatTextView noLoginBtn = ViewBindings.findChildViewById(view, R.id.no_login_btn);
    if (noLoginBtn == null) {
      String missingId = view.getResources().getResourceName(R.id.no_login_btn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast here and again in the constructor call, giving two fields that hold one
    // reference.
    RelativeLayout layout = (RelativeLayout) view;

    return new NoLoginBinding((RelativeLayout) view, noLoginBtn, layout);
  }

  @NonNull
  public static NoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static NoLoginBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root for bind; parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.view_no_login, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
