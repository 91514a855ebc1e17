/*
 * Holds typed references to the views of the activity_account_manager layout, so callers reach
 * them without repeated lookups. Both inflate paths produce the layout's root view and pass it to
 * bind. bind looks up thirteen child views by ID in a fixed order and stops at the first one that
 * is absent, throwing with that ID's resource name. Every reference is final and set once in the
 * private constructor, so an instance exists only when every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Implements RootProvider by exposing the layout's ConstraintLayout root through getRoot.
 */
public final class ActivityAccountManagerBinding implements RootProvider {
  /**
   * Root of the inflated layout. It is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View line2;

  @NonNull
  public final View mainMask;

  @NonNull
  public final View markTopLine;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatTextView tvCancelAccount;

  @NonNull
  public final AppCompatTextView tvFacebook;

  @NonNull
  public final AppCompatTextView tvFacebookState;

  @NonNull
  public final AppCompatTextView tvGoogle;

  @NonNull
  public final AppCompatTextView tvGoogleState;

  @NonNull
  public final AppCompatTextView tvLogoutAccount;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTemp;

  /**
   * Private so that instances come only from bind, which passes only views it has already found
   * non-null.
   */
  private ActivityAccountManagerBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivBack, @NonNull View line2, @NonNull View mainMask,
      @NonNull View markTopLine, @NonNull RelativeLayout rlTitle,
      @NonNull AppCompatTextView tvCancelAccount, @NonNull AppCompatTextView tvFacebook,
      @NonNull AppCompatTextView tvFacebookState, @NonNull AppCompatTextView tvGoogle,
      @NonNull AppCompatTextView tvGoogleState, @NonNull AppCompatTextView tvLogoutAccount,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewTemp) {
    this.root = root;
    this.ivBack = ivBack;
    this.line2 = line2;
    this.mainMask = mainMask;
    this.markTopLine = markTopLine;
    this.rlTitle = rlTitle;
    this.tvCancelAccount = tvCancelAccount;
    this.tvFacebook = tvFacebook;
    this.tvFacebookState = tvFacebookState;
    this.tvGoogle = tvGoogle;
    this.tvGoogleState = tvGoogleState;
    this.tvLogoutAccount = tvLogoutAccount;
    this.tvTitle = tvTitle;
    this.viewTemp = viewTemp;
  }

  /**
   * view must be the layout's root ConstraintLayout. If it is another type, the cast in the final
   * constructor call throws ClassCastException, and that happens only after all thirteen lookups
   * have succeeded.
   */
  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View view) {
    // viewId is reassigned before each lookup. When a lookup returns null and the nested ifs fall
    // through, it still holds the ID that failed. For example, if tv_facebook is absent, viewId
    // equals R.id.tv_facebook when the throw runs, and the six lookups after it never happen.
    int viewId = R.id.iv_back;
    AppCompatImageView ivBack = (AppCompatImageView) ViewFinder.findView(view, R.id.iv_back);
    if (ivBack != null) {
      viewId = R.id.line2;
      View line2 = ViewFinder.findView(view, R.id.line2);
      if (line2 != null) {
        viewId = R.id.main_mask;
        View mainMask = ViewFinder.findView(view, R.id.main_mask);
        if (mainMask != null) {
          viewId = R.id.mark_top_line;
          View markTopLine = ViewFinder.findView(view, R.id.mark_top_line);
          if (markTopLine != null) {
            viewId = R.id.rl_title;
            RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findView(view, R.id.rl_title);
            if (rlTitle != null) {
              viewId = R.id.tv_cancel_account;
              AppCompatTextView tvCancelAccount = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_cancel_account);
              if (tvCancelAccount != null) {
                viewId = R.id.tv_facebook;
                AppCompatTextView tvFacebook = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_facebook);
                if (tvFacebook != null) {
                  viewId = R.id.tv_facebook_state;
                  AppCompatTextView tvFacebookState = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_facebook_state);
                  if (tvFacebookState != null) {
                    viewId = R.id.tv_google;
                    AppCompatTextView tvGoogle = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_google);
                    if (tvGoogle != null) {
                      viewId = R.id.tv_google_state;
                      AppCompatTextView tvGoogleState = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_google_state);
                      if (tvGoogleState != null) {
                        viewId = R.id.tv_logout_account;
                        AppCompatTextView tvLogoutAccount = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_logout_account);
                        if (tvLogoutAccount != null) {
                          viewId = R.id.tv_title;
                          AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_title);
                          if (tvTitle != null) {
                            viewId = R.id.view_temp;
                            View viewTemp = ViewFinder.findView(view, R.id.view_temp);
                            if (viewTemp != null) {
                              // Reached only when all thirteen lookups are non-null. The root
                              // itself is not looked up by ID; the bound view is cast and used as
                              // the root field.
                              return new ActivityAccountManagerBinding((ConstraintLayout) view, ivBack, line2, mainMask,
                                  markTopLine, rlTitle, tvCancelAccount, tvFacebook, tvFacebookState, tvGoogle, tvGoogleState,
                                  tvLogoutAccount, tvTitle, viewTemp);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Any null lookup falls through to here. getResourceName returns the name in
    // package:type/entry form, so the message names the missing child rather than a bare integer
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams by a container.
   * This matters if the result is added to one later.
   */
  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the explicit
    // addView below does any attaching. inflate then returns the layout root instead of the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  /**
   * Narrows RootProvider's return type to ConstraintLayout, so callers need no cast.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
