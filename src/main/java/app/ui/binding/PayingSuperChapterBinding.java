/*
 * Binds the chapter_unlock_paying_super layout, a RelativeLayout tree with a checkbox, three
 * LinearLayouts, two inner RelativeLayouts and seven AppCompatTextViews. The static inflate
 * methods build the view tree and defer to bind. bind resolves thirteen children by id, uses the
 * root itself for payingRoot, and passes everything to the private constructor. Every field of a
 * returned instance is non-null; a missing child ends bind with an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class PayingSuperChapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed as AppCompatTextView, so the view under bt_super_watch_video must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btSuperWatchVideo;

  @NonNull
  public final CheckBox ivSelectIcon;

  @NonNull
  public final LinearLayout llBuyingChapter;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llSuperBuyingVip;

  @NonNull
  public final AppCompatTextView payingBalance;

  /**
   * The same object as root, not a separate child; no lookup is made for it.
   */
  @NonNull
  public final RelativeLayout payingRoot;

  @NonNull
  public final AppCompatTextView payingPrice;

  @NonNull
  public final RelativeLayout payingPriceContainer;

  @NonNull
  public final AppCompatTextView payingPrompt;

  @NonNull
  public final RelativeLayout rlSuperUnlockWrapper;

  @NonNull
  public final AppCompatTextView tvBuyingChapter;

  @NonNull
  public final AppCompatTextView tvSubscribe;

  @NonNull
  public final AppCompatTextView tvSuperBuyingVip;

  private PayingSuperChapterBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView btSuperWatchVideo, @NonNull CheckBox ivSelectIcon,
      @NonNull LinearLayout llBuyingChapter, @NonNull LinearLayout llSubscribe,
      @NonNull LinearLayout llSuperBuyingVip, @NonNull AppCompatTextView payingBalance,
      @NonNull RelativeLayout payingRoot, @NonNull AppCompatTextView payingPrice,
      @NonNull RelativeLayout payingPriceContainer, @NonNull AppCompatTextView payingPrompt,
      @NonNull RelativeLayout rlSuperUnlockWrapper, @NonNull AppCompatTextView tvBuyingChapter,
      @NonNull AppCompatTextView tvSubscribe, @NonNull AppCompatTextView tvSuperBuyingVip) {
    this.root = root;
    this.btSuperWatchVideo = btSuperWatchVideo;
    this.ivSelectIcon = ivSelectIcon;
    this.llBuyingChapter = llBuyingChapter;
    this.llSubscribe = llSubscribe;
    this.llSuperBuyingVip = llSuperBuyingVip;
    this.payingBalance = payingBalance;
    this.payingRoot = payingRoot;
    this.payingPrice = payingPrice;
    this.payingPriceContainer = payingPriceContainer;
    this.payingPrompt = payingPrompt;
    this.rlSuperUnlockWrapper = rlSuperUnlockWrapper;
    this.tvBuyingChapter = tvBuyingChapter;
    this.tvSubscribe = tvSubscribe;
    this.tvSuperBuyingVip = tvSuperBuyingVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PayingSuperChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayingSuperChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only shapes layout params. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_unlock_paying_super, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayingSuperChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups run in field order. For example, if paying_price and tv_subscribe are both missing,
    // the block exits at paying_price, and only that id appears in the message.
    missingId: {
      id = R.id.bt_super_watch_video;
      AppCompatTextView btSuperWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btSuperWatchVideo == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      CheckBox ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.ll_buying_chapter;
      LinearLayout llBuyingChapter = ViewBindings.findChildViewById(rootView, id);
      if (llBuyingChapter == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_super_buying_vip;
      LinearLayout llSuperBuyingVip = ViewBindings.findChildViewById(rootView, id);
      if (llSuperBuyingVip == null) {
        break missingId;
      }

      id = R.id.paying_balance;
      AppCompatTextView payingBalance = ViewBindings.findChildViewById(rootView, id);
      if (payingBalance == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id still holds paying_balance here. A root of
      // another type fails with ClassCastException, and the cast runs only after the first six
      // children are found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.paying_price;
      AppCompatTextView payingPrice = ViewBindings.findChildViewById(rootView, id);
      if (payingPrice == null) {
        break missingId;
      }

      id = R.id.paying_price_container;
      RelativeLayout payingPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (payingPriceContainer == null) {
        break missingId;
      }

      id = R.id.paying_prompt;
      AppCompatTextView payingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (payingPrompt == null) {
        break missingId;
      }

      id = R.id.rl_super_unlock_wrapper;
      RelativeLayout rlSuperUnlockWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlSuperUnlockWrapper == null) {
        break missingId;
      }

      id = R.id.tv_buying_chapter;
      AppCompatTextView tvBuyingChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyingChapter == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      AppCompatTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_super_buying_vip;
      AppCompatTextView tvSuperBuyingVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperBuyingVip == null) {
        break missingId;
      }

      // root is passed twice, filling both the private root and payingRoot. The other arguments
      // must keep the constructor's order, as several share a type.
      return new PayingSuperChapterBinding(root, btSuperWatchVideo, ivSelectIcon, llBuyingChapter,
          llSubscribe, llSuperBuyingVip, payingBalance, root, payingPrice, payingPriceContainer,
          payingPrompt, rlSuperUnlockWrapper, tvBuyingChapter, tvSubscribe, tvSuperBuyingVip);
    }
    // Reached only through a break; getResourceName turns the failed id into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
