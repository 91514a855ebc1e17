/*
 * Binds the dialog_new_user_seven_sign layout: a FrameLayout root and eleven children, mostly
 * image and text views, plus one LinearLayout and one plain View. inflate creates the tree without
 * attaching it, optionally adds it to a parent, then passes it to bind. bind searches for the
 * children in a fixed order and builds a binding only when all eleven are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The public final fields give callers
 * direct access to the same views for the binding's whole lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class DialogNewUserSevenSignBinding implements RootProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sevenCash;

  @NonNull
  public final ImageView signBg;

  @NonNull
  public final AppCompatTextView signBottomTv;

  @NonNull
  public final AppCompatTextView signBtn;

  @NonNull
  public final ImageView signContentBg;

  @NonNull
  public final AppCompatTextView signContentTv;

  @NonNull
  public final AppCompatTextView signGlodTv;

  @NonNull
  public final LinearLayout signGoldRoot;

  @NonNull
  public final ImageView signTitle;

  @NonNull
  public final ImageView signX;

  /**
   * Declared as a plain View, so bind applies no cast and accepts a view of any class under
   * read_award_mask.
   */
  @NonNull
  public final View readAwardMask;

  /**
   * Only bind calls this, after every lookup succeeded, so no field of a binding is ever null.
   */
  private DialogNewUserSevenSignBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView sevenCash, @NonNull ImageView signBg,
      @NonNull AppCompatTextView signBottomTv, @NonNull AppCompatTextView signBtn,
      @NonNull ImageView signContentBg, @NonNull AppCompatTextView signContentTv,
      @NonNull AppCompatTextView signGlodTv, @NonNull LinearLayout signGoldRoot,
      @NonNull ImageView signTitle, @NonNull ImageView signX, @NonNull View readAwardMask) {
    this.rootView = rootView;
    this.sevenCash = sevenCash;
    this.signBg = signBg;
    this.signBottomTv = signBottomTv;
    this.signBtn = signBtn;
    this.signContentBg = signContentBg;
    this.signContentTv = signContentTv;
    this.signGlodTv = signGlodTv;
    this.signGoldRoot = signGoldRoot;
    this.signTitle = signTitle;
    this.signX = signX;
    this.readAwardMask = readAwardMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserSevenSignBinding bind(@NonNull View view) {
    // viewId holds the last looked-up id so the error names the missing view
    int viewId;
    // Lookups run from dialog_new_user_seven_cash to read_award_mask. When several children are
    // missing, only the first one in this order is reported.
    viewId = R.id.dialog_new_user_seven_cash;
    // Each cast assumes the found view has the declared class. A view of another class under the
    // same id fails here with a ClassCastException rather than reaching the missing-view error.
    ImageView sevenCash = (ImageView) ViewFinder.findView(view, viewId);
    if (sevenCash != null) {
      viewId = R.id.dialog_new_user_seven_sign_bg;
      ImageView signBg = (ImageView) ViewFinder.findView(view, viewId);
      if (signBg != null) {
        viewId = R.id.dialog_new_user_seven_sign_bottom_tv;
        AppCompatTextView signBottomTv = (AppCompatTextView) ViewFinder.findView(view, viewId);
        if (signBottomTv != null) {
          viewId = R.id.dialog_new_user_seven_sign_btn;
          AppCompatTextView signBtn = (AppCompatTextView) ViewFinder.findView(view, viewId);
          if (signBtn != null) {
            viewId = R.id.dialog_new_user_seven_sign_content_bg;
            ImageView signContentBg = (ImageView) ViewFinder.findView(view, viewId);
            if (signContentBg != null) {
              viewId = R.id.dialog_new_user_seven_sign_content_tv;
              AppCompatTextView signContentTv = (AppCompatTextView) ViewFinder.findView(view, viewId);
              if (signContentTv != null) {
                viewId = R.id.dialog_new_user_seven_sign_glod_tv;
                AppCompatTextView signGlodTv = (AppCompatTextView) ViewFinder.findView(view, viewId);
                if (signGlodTv != null) {
                  viewId = R.id.dialog_new_user_seven_sign_gold_root;
                  LinearLayout signGoldRoot = (LinearLayout) ViewFinder.findView(view, viewId);
                  if (signGoldRoot != null) {
                    viewId = R.id.dialog_new_user_seven_sign_title;
                    ImageView signTitle = (ImageView) ViewFinder.findView(view, viewId);
                    if (signTitle != null) {
                      viewId = R.id.dialog_new_user_seven_sign_x;
                      ImageView signX = (ImageView) ViewFinder.findView(view, viewId);
                      if (signX != null) {
                        viewId = R.id.read_award_mask;
                        View readAwardMask = ViewFinder.findView(view, viewId);
                        if (readAwardMask != null) {
                          // Reached only when all eleven lookups returned non-null. The view
                          // passed in must itself be a FrameLayout for this cast to succeed.
                          return new DialogNewUserSevenSignBinding((FrameLayout) view, sevenCash,
                              signBg, signBottomTv, signBtn, signContentBg, signContentTv, signGlodTv,
                              signGoldRoot, signTitle, signX, readAwardMask);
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
    String missingId;
    // getResourceName turns the int id into its package:type/entry form. For example, a missing
    // dialog_new_user_seven_sign_x gives a message ending in id/dialog_new_user_seven_sign_x.
    missingId = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogNewUserSevenSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserSevenSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view;
    // attachToRoot is false so the inflated root, not parent, comes back for bind. parent only
    // contributes layout params.
    view = inflater.inflate(R.layout.dialog_new_user_seven_sign, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(view);
    }
    return bind(view);
  }
}
