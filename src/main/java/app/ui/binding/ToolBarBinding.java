/*
 * Binds a toolbar layout whose root is a YYRelativeLayout, holding a tab image container, an
 * AnimationTabView, small and big images, a notice text, a red-dot image and a title. The inflate
 * overloads produce the tree and pass its root to bind. bind resolves seven ids in order, starting
 * with rl_tab_img, and throws a NullPointerException naming the first missing one. The constructor
 * takes its parameters in a different order from the field declarations, with tabImgLayout second.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.main.widget.AnimationTabView;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final AnimationTabView animaImg;

  @NonNull
  public final ImageView toolBarImg;

  @NonNull
  public final ImageView toolBarImgBig;

  @NonNull
  public final AppCompatTextView toolBarNotice;

  @NonNull
  public final ImageView toolBarRedDot;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  /**
   * Declared last, but passed second to the constructor and looked up first in bind.
   */
  @NonNull
  public final RelativeLayout tabImgLayout;

  /**
   * Parameter order differs from the field order above, and bind's call must follow this list. Two
   * AppCompatTextView and three ImageView parameters would accept swapped arguments without a
   * compile error.
   */
  private ToolBarBinding(@NonNull YYRelativeLayout root, @NonNull RelativeLayout tabImgLayout,
      @NonNull AnimationTabView animaImg, @NonNull ImageView toolBarImg,
      @NonNull ImageView toolBarImgBig, @NonNull AppCompatTextView toolBarNotice,
      @NonNull ImageView toolBarRedDot, @NonNull AppCompatTextView toolBarTitle) {
    this.root = root;
    this.tabImgLayout = tabImgLayout;
    this.animaImg = animaImg;
    this.toolBarImg = toolBarImg;
    this.toolBarImgBig = toolBarImgBig;
    this.toolBarNotice = toolBarNotice;
    this.toolBarRedDot = toolBarRedDot;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added below only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      RelativeLayout tabImgLayout;
      id = R.id.rl_tab_img;
      tabImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabImgLayout == null) {
        break missingId;
      }

      AnimationTabView animaImg;
      id = R.id.tool_bar_anima_img;
      // The lookup returns the view at tool_bar_anima_img typed to the variable. If the layout
      // declares a different view class there, the assignment fails with ClassCastException rather
      // than returning null.
      animaImg = ViewBindings.findChildViewById(rootView, id);
      if (animaImg == null) {
        break missingId;
      }

      ImageView toolBarImg;
      id = R.id.tool_bar_img;
      toolBarImg = ViewBindings.findChildViewById(rootView, id);
      if (toolBarImg == null) {
        break missingId;
      }

      ImageView toolBarImgBig;
      id = R.id.tool_bar_img_big;
      toolBarImgBig = ViewBindings.findChildViewById(rootView, id);
      if (toolBarImgBig == null) {
        break missingId;
      }

      AppCompatTextView toolBarNotice;
      id = R.id.tool_bar_notice;
      toolBarNotice = ViewBindings.findChildViewById(rootView, id);
      if (toolBarNotice == null) {
        break missingId;
      }

      ImageView toolBarRedDot;
      // The id is tool_bar_reddot, with no underscore between red and dot, while the field is
      // toolBarRedDot.
      id = R.id.tool_bar_reddot;
      toolBarRedDot = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRedDot == null) {
        break missingId;
      }

      AppCompatTextView toolBarTitle;
      id = R.id.tool_bar_title;
      toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a YYRelativeLayout.
      return new ToolBarBinding((YYRelativeLayout) rootView, tabImgLayout, animaImg, toolBarImg,
          toolBarImgBig, toolBarNotice, toolBarRedDot, toolBarTitle);
    }
    // If rl_tab_img is missing, id still holds rl_tab_img and the message names it even when later
    // ids would also fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
