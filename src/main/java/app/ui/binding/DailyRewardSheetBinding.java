/*
 * Binds the daily reward sheet layout to typed, non-null fields: a ConstraintLayout root and nine
 * required child views. bind checks the children in a fixed order and stops at the first missing
 * one, throwing NullPointerException with its resource name. inflate and inflateWithParent only
 * produce the view tree and delegate to bind, so every instance has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class DailyRewardSheetBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView dailyRewardBackground;

  @NonNull
  public final AppCompatImageView dailyRewardClose;

  @NonNull
  public final AppCompatTextView dailyRewardConfirm;

  @NonNull
  public final AppCompatTextView dailyRewardDesc;

  @NonNull
  public final AppCompatTextView dailyRewardDescPrefix;

  @NonNull
  public final AppCompatTextView dailyRewardNotShow;

  @NonNull
  public final AppCompatImageView dailyRewardTopImg;

  @NonNull
  public final YYImageView titleImage;

  @NonNull
  public final View nightMask;

  private DailyRewardSheetBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView dailyRewardBackground,
      @NonNull AppCompatImageView dailyRewardClose,
      @NonNull AppCompatTextView dailyRewardConfirm, @NonNull AppCompatTextView dailyRewardDesc,
      @NonNull AppCompatTextView dailyRewardDescPrefix,
      @NonNull AppCompatTextView dailyRewardNotShow,
      @NonNull AppCompatImageView dailyRewardTopImg, @NonNull YYImageView titleImage,
      @NonNull View nightMask) {
    this.root = root;
    this.dailyRewardBackground = dailyRewardBackground;
    this.dailyRewardClose = dailyRewardClose;
    this.dailyRewardConfirm = dailyRewardConfirm;
    this.dailyRewardDesc = dailyRewardDesc;
    this.dailyRewardDescPrefix = dailyRewardDescPrefix;
    this.dailyRewardNotShow = dailyRewardNotShow;
    this.dailyRewardTopImg = dailyRewardTopImg;
    this.titleImage = titleImage;
    this.nightMask = nightMask;
  }

  @NonNull
  public static DailyRewardSheetBinding bind(@NonNull View view) {
    int id;
    // Each step sets id before its lookup, so when a child is missing the break leaves id pointing
    // at it. Checks run in field order: if both close and desc are absent, only daily_reward_close
    // is reported.
    missingId: {
      id = R.id.daily_reward_background;
      AppCompatImageView dailyRewardBackground = ViewFinder.findView(view, R.id.daily_reward_background);
      if (dailyRewardBackground == null) {
        break missingId;
      }

      id = R.id.daily_reward_close;
      AppCompatImageView dailyRewardClose = ViewFinder.findView(view, R.id.daily_reward_close);
      if (dailyRewardClose == null) {
        break missingId;
      }

      id = R.id.daily_reward_confirm;
      AppCompatTextView dailyRewardConfirm = ViewFinder.findView(view, R.id.daily_reward_confirm);
      if (dailyRewardConfirm == null) {
        break missingId;
      }

      id = R.id.daily_reward_desc;
      AppCompatTextView dailyRewardDesc = ViewFinder.findView(view, R.id.daily_reward_desc);
      if (dailyRewardDesc == null) {
        break missingId;
      }

      id = R.id.daily_reward_desc_prefix;
      AppCompatTextView dailyRewardDescPrefix = ViewFinder.findView(view, R.id.daily_reward_desc_prefix);
      if (dailyRewardDescPrefix == null) {
        break missingId;
      }

      id = R.id.daily_reward_not_show;
      AppCompatTextView dailyRewardNotShow = ViewFinder.findView(view, R.id.daily_reward_not_show);
      if (dailyRewardNotShow == null) {
        break missingId;
      }

      id = R.id.daily_reward_top_img;
      AppCompatImageView dailyRewardTopImg = ViewFinder.findView(view, R.id.daily_reward_top_img);
      if (dailyRewardTopImg == null) {
        break missingId;
      }

      id = R.id.img_daily_reward_title;
      YYImageView titleImage = ViewFinder.findView(view, R.id.img_daily_reward_title);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewFinder.findView(view, R.id.night_mask);
      if (nightMask == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the layout's root
      // to be a ConstraintLayout.
      return new DailyRewardSheetBinding((ConstraintLayout) view, dailyRewardBackground,
          dailyRewardClose, dailyRewardConfirm, dailyRewardDesc, dailyRewardDescPrefix,
          dailyRewardNotShow, dailyRewardTopImg, titleImage, nightMask);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The method
    // throws rather than returning a partly filled binding.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DailyRewardSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no parent-derived layout
    // params from the inflater.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DailyRewardSheetBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. Attaching is done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_daily_reward, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
