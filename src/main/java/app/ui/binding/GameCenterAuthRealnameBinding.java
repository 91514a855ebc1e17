/*
 * Binds the six child views of a LinearLayout-rooted layout that holds two EditText inputs, two
 * buttons and two text views. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each id in order and, only if all six are present, builds the binding. The first
 * missing id stops the lookups and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class GameCenterAuthRealnameBinding implements RootProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatButton sureBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final EditText userID;

  @NonNull
  public final EditText userName;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private GameCenterAuthRealnameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull AppCompatTextView message,
      @NonNull AppCompatButton sureBtn, @NonNull AppCompatTextView title,
      @NonNull EditText userID, @NonNull EditText userName) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.message = message;
    this.sureBtn = sureBtn;
    this.title = title;
    this.userID = userID;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, since it is cast to one once all lookups succeed.
   */
  @NonNull
  public static GameCenterAuthRealnameBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewFinder.findView(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // This id is read from a different package's R class rather than the app's, so the layout's
      // view must carry that same id value for the lookup to succeed.
      id = com.facebook.R.id.message;
      AppCompatTextView message = ViewFinder.findView(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      AppCompatButton sureBtn = ViewFinder.findView(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // Like message, title is resolved through the other package's R class.
      id = com.facebook.R.id.title;
      AppCompatTextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userID;
      EditText userID = ViewFinder.findView(rootView, id);
      if (userID == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewFinder.findView(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new GameCenterAuthRealnameBinding((LinearLayout) rootView, cancelBtn, message, sureBtn,
          title, userID, userName);
    }
    // Only reached by a break; id holds the failing lookup. For example, if cancelBtn and message
    // are found but sureBtn is not, the message names R.id.sureBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameCenterAuthRealnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCenterAuthRealnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and a non-null parent only supplies layout params;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.game_center_auth_realname, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
