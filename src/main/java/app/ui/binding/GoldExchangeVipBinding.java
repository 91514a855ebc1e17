/*
 * Binds the dialog_gold_exchange_vip layout to typed fields: a ConstraintLayout root and nine
 * child views found by id. inflate and inflateWithParent create the tree and pass it to bind. bind
 * checks the children in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. dialogContainer is not a separate view, because bind sets it to the root,
 * so it and getRoot refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.dialog_gold_exchange_vip
 */
public final class GoldExchangeVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView readAwardBtnConfirm;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View readAwardMask;

  /**
   * Holds the same object as root, so changing properties through either field affects the one
   * view.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final AppCompatTextView goldTaskBalanceTv;

  @NonNull
  public final ImageView goldTaskCloseImg;

  @NonNull
  public final ImageView goldTaskGoldImg;

  @NonNull
  public final AppCompatTextView goldTaskGoldTv;

  @NonNull
  public final ImageView goldTaskIntroduceImg;

  @NonNull
  public final AppCompatTextView goldTaskVipTitleTv;

  @NonNull
  public final AppCompatTextView goldTaskVipTv;

  private GoldExchangeVipBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView readAwardBtnConfirm, @NonNull View readAwardMask,
      @NonNull ConstraintLayout dialogContainer, @NonNull AppCompatTextView goldTaskBalanceTv,
      @NonNull ImageView goldTaskCloseImg, @NonNull ImageView goldTaskGoldImg,
      @NonNull AppCompatTextView goldTaskGoldTv, @NonNull ImageView goldTaskIntroduceImg,
      @NonNull AppCompatTextView goldTaskVipTitleTv, @NonNull AppCompatTextView goldTaskVipTv) {
    this.root = root;
    this.readAwardBtnConfirm = readAwardBtnConfirm;
    this.readAwardMask = readAwardMask;
    this.dialogContainer = dialogContainer;
    this.goldTaskBalanceTv = goldTaskBalanceTv;
    this.goldTaskCloseImg = goldTaskCloseImg;
    this.goldTaskGoldImg = goldTaskGoldImg;
    this.goldTaskGoldTv = goldTaskGoldTv;
    this.goldTaskIntroduceImg = goldTaskIntroduceImg;
    this.goldTaskVipTitleTv = goldTaskVipTitleTv;
    this.goldTaskVipTv = goldTaskVipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoldExchangeVipBinding bind(@NonNull View view) {
    // missingId tracks the id being looked up; a null result skips the rest of the nested ifs and
    // leaves this id for the exception. For example, if read_award_btn_confirm and read_award_mask
    // are found but read_gold_task_balance_tv is not, the message names read_gold_task_balance_tv.
    int missingId;
    missingId = R.id.read_award_btn_confirm;
    AppCompatTextView readAwardBtnConfirm = ViewBindings.findChildViewById(view, R.id.read_award_btn_confirm);
    if (readAwardBtnConfirm != null) {
      missingId = R.id.read_award_mask;
      View readAwardMask = ViewBindings.findChildViewById(view, R.id.read_award_mask);
      if (readAwardMask != null) {
        // No lookup and no missingId change happen here: the root view itself is cast and used. A
        // root of another type therefore throws ClassCastException at this point, before the
        // remaining seven lookups run.
        ConstraintLayout dialogContainer = (ConstraintLayout) view;
        missingId = R.id.read_gold_task_balance_tv;
        AppCompatTextView goldTaskBalanceTv = ViewBindings.findChildViewById(view, R.id.read_gold_task_balance_tv);
        if (goldTaskBalanceTv != null) {
          missingId = R.id.read_gold_task_close_img;
          ImageView goldTaskCloseImg = ViewBindings.findChildViewById(view, R.id.read_gold_task_close_img);
          if (goldTaskCloseImg != null) {
            missingId = R.id.read_gold_task_gold_img;
            ImageView goldTaskGoldImg = ViewBindings.findChildViewById(view, R.id.read_gold_task_gold_img);
            if (goldTaskGoldImg != null) {
              missingId = R.id.read_gold_task_gold_tv;
              AppCompatTextView goldTaskGoldTv = ViewBindings.findChildViewById(view, R.id.read_gold_task_gold_tv);
              if (goldTaskGoldTv != null) {
                missingId = R.id.read_gold_task_introduce_img;
                ImageView goldTaskIntroduceImg = ViewBindings.findChildViewById(view, R.id.read_gold_task_introduce_img);
                if (goldTaskIntroduceImg != null) {
                  missingId = R.id.read_gold_task_vip_title_tv;
                  AppCompatTextView goldTaskVipTitleTv = ViewBindings.findChildViewById(view, R.id.read_gold_task_vip_title_tv);
                  if (goldTaskVipTitleTv != null) {
                    missingId = R.id.read_gold_task_vip_tv;
                    AppCompatTextView goldTaskVipTv = ViewBindings.findChildViewById(view, R.id.read_gold_task_vip_tv);
                    if (goldTaskVipTv != null) {
                      // The root is cast a second time for the root field; both casts yield the
                      // same reference.
                      return new GoldExchangeVipBinding((ConstraintLayout) view, readAwardBtnConfirm,
                          readAwardMask, dialogContainer, goldTaskBalanceTv, goldTaskCloseImg, goldTaskGoldImg,
                          goldTaskGoldTv, goldTaskIntroduceImg, goldTaskVipTitleTv, goldTaskVipTv);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; converts the int id into its package:type/entry
    // name for the message.
    String missingId2 = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }

  @NonNull
  public static GoldExchangeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static GoldExchangeVipBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while inflate
    // still returns the dialog root that bind needs. Attaching is then done with addView, so
    // parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_gold_exchange_vip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
