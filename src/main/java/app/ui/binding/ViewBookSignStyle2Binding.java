/*
 * Wraps an inflated view_book_sign_style2 tree and keeps typed references to its six child views.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up each id in
 * order, throws naming the first one missing, and otherwise builds the instance. The root must be
 * a NightFrameLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.nightview.NightFrameLayout;
import com.evveza.fanti.R;

/**
 * ViewBinding for <code>view_book_sign_style2</code>.
 */
public final class ViewBookSignStyle2Binding implements RootProvider {
  @NonNull
  private final NightFrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonGet;

  @NonNull
  public final ImageView imageSignSwitch;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTopText;

  /**
   * Bound to the id sign_recyclerview_style2, whose name differs from the field's.
   */
  @NonNull
  public final RecyclerView signRecyclerview;

  @NonNull
  public final AppCompatTextView tvSignTip;

  private ViewBookSignStyle2Binding(@NonNull NightFrameLayout rootView,
      @NonNull AppCompatButton buttonGet, @NonNull ImageView imageSignSwitch,
      @NonNull ImageView ivTop, @NonNull ImageView ivTopText,
      @NonNull RecyclerView signRecyclerview, @NonNull AppCompatTextView tvSignTip) {
    this.rootView = rootView;
    this.buttonGet = buttonGet;
    this.imageSignSwitch = imageSignSwitch;
    this.ivTop = ivTop;
    this.ivTopText = ivTopText;
    this.signRecyclerview = signRecyclerview;
    this.tvSignTip = tvSignTip;
  }

  @Override
  @NonNull
  public NightFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookSignStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookSignStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent instead of the layout root,
    // so attachment is done by hand and bind always receives the root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_book_sign_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookSignStyle2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block to the throw, with id holding the id just tried.
    missingId: {
      id = R.id.button_get;
      AppCompatButton buttonGet = ViewFinder.findView(rootView, R.id.button_get);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.image_sign_switch;
      ImageView imageSignSwitch = ViewFinder.findView(rootView, R.id.image_sign_switch);
      if (imageSignSwitch == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewFinder.findView(rootView, R.id.iv_top);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_top_text;
      ImageView ivTopText = ViewFinder.findView(rootView, R.id.iv_top_text);
      if (ivTopText == null) {
        break missingId;
      }

      id = R.id.sign_recyclerview_style2;
      RecyclerView signRecyclerview = ViewFinder.findView(rootView, R.id.sign_recyclerview_style2);
      if (signRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_sign_tip;
      AppCompatTextView tvSignTip = ViewFinder.findView(rootView, R.id.tv_sign_tip);
      if (tvSignTip == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type passes every lookup and then throws
      // a ClassCastException.
      return new ViewBookSignStyle2Binding((NightFrameLayout) rootView, buttonGet, imageSignSwitch,
          ivTop, ivTopText, signRecyclerview, tvSignTip);
    }
    // For example, a missing tv_sign_tip leaves id as R.id.tv_sign_tip, and the message ends with
    // its full resource name, ":id/tv_sign_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
