/*
 * Binds the dialog_privact_agremment layout, a ConstraintLayout root with a NestedScrollView, two
 * ImageViews and four AppCompatTextViews, into public final fields. The static inflate and
 * inflateAttach methods inflate that layout and delegate to bind, and bind can also wrap a tree
 * inflated elsewhere. bind resolves the seven views one after another and stops at the first
 * absent one, throwing a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class PrivacyAgreementBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final ImageView ivBottomCover;

  @NonNull
  public final ImageView ivTopCover;

  @NonNull
  public final AppCompatTextView privacyCancel;

  @NonNull
  public final AppCompatTextView privacyOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * Private constructor. bind is its only caller and passes only views it has checked are
   * non-null.
   */
  private PrivacyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentContainer, @NonNull ImageView ivBottomCover,
      @NonNull ImageView ivTopCover, @NonNull AppCompatTextView privacyCancel,
      @NonNull AppCompatTextView privacyOk, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserAgreement) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivBottomCover = ivBottomCover;
    this.ivTopCover = ivTopCover;
    this.privacyCancel = privacyCancel;
    this.privacyOk = privacyOk;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflateAttach with no parent and no attachment.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static PrivacyAgreementBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so the root is added exactly
    // once, by the addView below.
    View root = inflater.inflate(R.layout.dialog_privact_agremment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAgreementBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so on failure it is the id to report. For example, it
    // is R.id.privacy_ok when that view is missing but content_container through privacy_cancel
    // were found.
    int id;
    missingId: {
      id = R.id.content_container;
      NestedScrollView contentContainer = ViewFinder.findView(rootView, id);
      if (contentContainer != null) {
        id = R.id.iv_bottom_cover;
        ImageView ivBottomCover = ViewFinder.findView(rootView, id);
        if (ivBottomCover != null) {
          id = R.id.iv_top_cover;
          ImageView ivTopCover = ViewFinder.findView(rootView, id);
          if (ivTopCover != null) {
            id = R.id.privacy_cancel;
            AppCompatTextView privacyCancel = ViewFinder.findView(rootView, id);
            if (privacyCancel != null) {
              id = R.id.privacy_ok;
              AppCompatTextView privacyOk = ViewFinder.findView(rootView, id);
              if (privacyOk != null) {
                id = R.id.tv_title;
                AppCompatTextView tvTitle = ViewFinder.findView(rootView, id);
                if (tvTitle != null) {
                  id = R.id.tv_user_agreement;
                  AppCompatTextView tvUserAgreement = ViewFinder.findView(rootView, id);
                  if (tvUserAgreement != null) {
                    // The cast requires the layout root to be a ConstraintLayout. All seven
                    // lookups have passed by this point.
                    return new PrivacyAgreementBinding((ConstraintLayout) rootView, contentContainer, ivBottomCover, ivTopCover, privacyCancel, privacyOk, tvTitle, tvUserAgreement);
                  }
                }
              }
            }
          }
        }
      }
      // Any failed lookup falls out of the nested ifs to this break and goes straight to the error
      // path.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
