/*
 * Wraps the login screen layout in an object whose final fields hold the root plus fourteen child
 * views, so callers can reach each view directly without looking it up again. Creation runs
 * inflate, then inflateWithParent, then bind: the layout is inflated, optionally added to a
 * parent, and bind looks up each child by ID and passes them all to the private constructor. Every
 * field is set once in the constructor and never changes afterwards. If any required child is
 * absent, bind throws and no partial binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ActivityWechatLoginBinding implements RootProvider {

  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView loginTip;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView loginButton;

  @NonNull
  public final AppCompatTextView loginText;

  @NonNull
  public final AppCompatTextView phoneLogin;

  @NonNull
  public final AppCompatTextView qqLogin;

  @NonNull
  public final AppCompatTextView tip;

  @NonNull
  public final View titleBack;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned
   * non-null.
   */
  private ActivityWechatLoginBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
      @NonNull ImageView back, @NonNull ImageView background, @NonNull ImageView loginTip,
      @NonNull ImageView phoneIcon, @NonNull ImageView qqIcon, @NonNull ProgressBar loadingProgress,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView loginButton,
      @NonNull AppCompatTextView loginText, @NonNull AppCompatTextView phoneLogin,
      @NonNull AppCompatTextView qqLogin, @NonNull AppCompatTextView tip, @NonNull View titleBack) {
    this.root = root;
    this.checkBox = checkBox;
    this.back = back;
    this.background = background;
    this.loginTip = loginTip;
    this.phoneIcon = phoneIcon;
    this.qqIcon = qqIcon;
    this.loadingProgress = loadingProgress;
    this.title = title;
    this.loginButton = loginButton;
    this.loginText = loginText;
    this.phoneLogin = phoneLogin;
    this.qqLogin = qqLogin;
    this.tip = tip;
    this.titleBack = titleBack;
  }

  /**
   * Returns the concrete ConstraintLayout type, so callers need no cast to reach layout-specific
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root is inflated without parent layout params and is
   * never attached.
   */
  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityWechatLoginBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so inflate returns the layout root itself rather than the parent;
    // passing parent still lets the inflater build matching layout params for it.
    View rootView = inflater.inflate(R.layout.activity_wechat_login, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Binding runs after the optional attach, so a missing child still throws even though the view
    // has already been added to the parent.
    return bind(rootView);
  }

  /**
   * Works on any view already inflated from this layout; rootView must be a ConstraintLayout, or
   * the cast at construction throws ClassCastException once all fourteen lookups have succeeded.
   */
  @NonNull
  public static ActivityWechatLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this block, skipping the return and falling through to the
    // throw; lookups run in order, so only the first missing ID is reported. For example, if
    // image_qq is absent, id equals R.id.image_qq at the break.
    missingId: {
      id = R.id.cb_check;
      CheckBox checkBox = ViewFinder.findView(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.image_back;
      ImageView back = ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.image_background;
      ImageView background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.image_login_tip;
      ImageView loginTip = ViewFinder.findView(rootView, id);
      if (loginTip == null) {
        break missingId;
      }
      id = R.id.image_phone;
      ImageView phoneIcon = ViewFinder.findView(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }
      id = R.id.image_qq;
      ImageView qqIcon = ViewFinder.findView(rootView, id);
      if (qqIcon == null) {
        break missingId;
      }
      id = R.id.pb_loading;
      ProgressBar loadingProgress = ViewFinder.findView(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      id = R.id.text_title;
      AppCompatTextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_login;
      AppCompatTextView loginButton = ViewFinder.findView(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.tv_login_text;
      AppCompatTextView loginText = ViewFinder.findView(rootView, id);
      if (loginText == null) {
        break missingId;
      }
      id = R.id.tv_phone;
      AppCompatTextView phoneLogin = ViewFinder.findView(rootView, id);
      if (phoneLogin == null) {
        break missingId;
      }
      id = R.id.tv_qq;
      AppCompatTextView qqLogin = ViewFinder.findView(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }
      id = R.id.tv_tip1;
      AppCompatTextView tip = ViewFinder.findView(rootView, id);
      if (tip == null) {
        break missingId;
      }
      id = R.id.view_title_back;
      View titleBack = ViewFinder.findView(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned non-null.
      return new ActivityWechatLoginBinding((ConstraintLayout) rootView, checkBox, back, background,
          loginTip, phoneIcon, qqIcon, loadingProgress, title, loginButton, loginText, phoneLogin,
          qqLogin, tip, titleBack);
    }
    // Turns the numeric ID into its resource name for the message; a missing tv_tip1 is reported
    // in the package:id/tv_tip1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
