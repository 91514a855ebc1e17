/*
 * Binds the game_center_choice_pay layout: a LinearLayout root with two AppCompatTextViews and
 * three AppCompatButtons, cancelBtn, payAliBtn and payWxBtn. inflate and inflateAttach inflate it
 * and call bind. bind finds the five views in order and returns a binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class GameCenterPayBinding implements RootProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  /**
   * Bound through an id from another library's R class rather than the app's own, as is titleTv.
   */
  @NonNull
  public final AppCompatTextView messageTv;

  @NonNull
  public final AppCompatButton payAliBtn;

  @NonNull
  public final AppCompatButton payWxBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  private GameCenterPayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull AppCompatTextView messageTv,
      @NonNull AppCompatButton payAliBtn, @NonNull AppCompatButton payWxBtn,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.messageTv = messageTv;
    this.payAliBtn = payAliBtn;
    this.payWxBtn = payWxBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCenterPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static GameCenterPayBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below when
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.game_center_choice_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCenterPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewFinder.findView(rootView, id);
      if (cancelBtn != null) {
        id = com.facebook.R.id.message;
        AppCompatTextView messageTv = ViewFinder.findView(rootView, id);
        if (messageTv != null) {
          id = R.id.payAliBtn;
          AppCompatButton payAliBtn = ViewFinder.findView(rootView, id);
          if (payAliBtn != null) {
            id = R.id.payWxBtn;
            AppCompatButton payWxBtn = ViewFinder.findView(rootView, id);
            if (payWxBtn != null) {
              id = com.facebook.R.id.title;
              AppCompatTextView titleTv = ViewFinder.findView(rootView, id);
              if (titleTv != null) {
                // Reached only when all five views exist, and the root must be a LinearLayout for
                // the cast.
                return new GameCenterPayBinding((LinearLayout) rootView, cancelBtn, messageTv, payAliBtn, payWxBtn, titleTv);
              }
            }
          }
        }
      }
      break missingId;
    }
    // id holds the last id tried, so the message, for example one ending in payWxBtn, names the
    // view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
