/*
 * Wraps the view tree inflated from activity_personal_setting, exposing its NestedScrollView root,
 * the RecyclerView with id setting_recyclerview and the text view with id tv_setting_logout.
 * inflate and inflateWithParent both end in bind, which finds both children or throws, naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class PersonalSettingBinding implements RootProvider {
  /**
   * The view passed to bind, cast to NestedScrollView; getRoot returns it with that type.
   */
  @NonNull private final NestedScrollView rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppCompatTextView logoutText;

  private PersonalSettingBinding(
      @NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView logoutText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.logoutText = logoutText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static PersonalSettingBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean toAttach) {
    // attachToRoot is false, so the returned view is the layout root that bind casts; a true
    // toAttach needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
    if (toAttach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalSettingBinding bind(@NonNull View rootView) {
    int id;
    // Left with the id of the first required view that is not found.
    missingId: {
      id = R.id.setting_recyclerview;
      RecyclerView recyclerView = ViewFinder.findView(rootView, R.id.setting_recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_setting_logout;
      AppCompatTextView logoutText = ViewFinder.findView(rootView, R.id.tv_setting_logout);
      if (logoutText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new PersonalSettingBinding((NestedScrollView) rootView, recyclerView, logoutText);
    }
    // Reports the full resource name of the failed id, then throws so no half-bound instance
    // escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
