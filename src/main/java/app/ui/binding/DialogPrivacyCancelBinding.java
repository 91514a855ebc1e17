/*
 * Binds the privacy cancel dialog layout so callers get typed references to its root and its four
 * text views. inflate creates the dialog tree and passes its root to bind. bind resolves the text
 * views in a fixed order and throws on the first absent one, naming its resource. The resulting
 * binding keeps final references to that one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class DialogPrivacyCancelBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  /**
   * Bound from the view whose id is ok, so the field name and the layout id differ. Look for ok in
   * the layout when changing this view.
   */
  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView userAgreement;

  private DialogPrivacyCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView confirm,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView userAgreement) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.title = title;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyCancelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a failure leaves it holding the id being searched for.
    // If cancel and ok are found but tv_title is not, the message names tv_title.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView confirm = ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      AppCompatTextView userAgreement = ViewFinder.findView(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogPrivacyCancelBinding((ConstraintLayout) rootView, cancel, confirm, title,
          userAgreement);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static DialogPrivacyCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name is referenced exactly as spelled here, so renaming the layout file
    // means changing this reference too.
    View root = inflater.inflate(R.layout.dialog_privact_cancle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
