/*
 * Holds a vertical banner item's root LinearLayout with its image and intro text views, found once
 * by id so callers read them as fields. Both inflate overloads finish in bind, which can also wrap
 * a view inflated elsewhere. bind throws a NullPointerException naming the first id it cannot
 * find, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BannerVerticalItemBinding implements RootProvider {

  @NonNull

  /**
   * 图片资源控件
   */
  public final ImageView bannerImage;

  @NonNull

  /**
   * 图片导语控件
   */
  public final AppCompatTextView introText;

  @NonNull
  private final LinearLayout root;

  private BannerVerticalItemBinding(@NonNull LinearLayout root, @NonNull ImageView bannerImage,
      @NonNull AppCompatTextView introText) {
    this.root = root;
    this.bannerImage = bannerImage;
    this.introText = introText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BannerVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerVerticalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root gets the parent's layout params without being
    // attached; attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.banner_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to that view's id, so a missing tv_intro is
    // reported as tv_intro.
    missingId: {
      id = R.id.iv_book_pic;
      ImageView bannerImage = ViewFinder.findView(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      AppCompatTextView introText = ViewFinder.findView(rootView, id);
      if (introText == null) {
        break missingId;
      }

      return new BannerVerticalItemBinding(((LinearLayout) rootView), bannerImage, introText);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
