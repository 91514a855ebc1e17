/*
 * Wraps the views of the fragment_book_store_feed_big_banner_img layout, a LinearLayout root
 * holding two images and five text views, so callers reach them through typed final fields instead
 * of repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * resolves every child by id once, in a fixed order, and passes the results to the private
 * constructor. An instance is therefore only created with all seven children present; when one is
 * absent, bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookStoreFeedBigBannerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView bigBannerUEye;

  @NonNull
  public final ImageView bigBannerImgCover;

  @NonNull
  public final AppCompatTextView bigBannerImgDes;

  @NonNull
  public final AppCompatTextView bigBannerImgTag1;

  @NonNull
  public final AppCompatTextView bigBannerImgTag2;

  @NonNull
  public final AppCompatTextView bigBannerImgTitle;

  @NonNull
  public final AppCompatTextView bigBannerImgUcount;

  private BookStoreFeedBigBannerBinding2(@NonNull LinearLayout root,
      @NonNull ImageView bigBannerUEye, @NonNull ImageView bigBannerImgCover,
      @NonNull AppCompatTextView bigBannerImgDes, @NonNull AppCompatTextView bigBannerImgTag1,
      @NonNull AppCompatTextView bigBannerImgTag2, @NonNull AppCompatTextView bigBannerImgTitle,
      @NonNull AppCompatTextView bigBannerImgUcount) {
    this.root = root;
    this.bigBannerUEye = bigBannerUEye;
    this.bigBannerImgCover = bigBannerImgCover;
    this.bigBannerImgDes = bigBannerImgDes;
    this.bigBannerImgTag1 = bigBannerImgTag1;
    this.bigBannerImgTag2 = bigBannerImgTag2;
    this.bigBannerImgTitle = bigBannerImgTitle;
    this.bigBannerImgUcount = bigBannerImgUcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreFeedBigBannerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreFeedBigBannerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and passing parent still lets it build layout
    // params that fit that parent. Attaching is done by hand below, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_store_feed_big_banner_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreFeedBigBannerBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block with id still holding the id that failed, so
    // control lands on the throw below. Views are checked in field order, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.book_store_big_banner_u_eye;
      ImageView bigBannerUEye = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerUEye == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_cover;
      ImageView bigBannerImgCover = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgCover == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_des;
      AppCompatTextView bigBannerImgDes = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgDes == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_tag1;
      AppCompatTextView bigBannerImgTag1 = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgTag1 == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_tag2;
      AppCompatTextView bigBannerImgTag2 = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgTag2 == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_title;
      AppCompatTextView bigBannerImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgTitle == null) {
        break missingId;
      }

      id = R.id.book_store_feed_big_banner_img_ucount;
      AppCompatTextView bigBannerImgUcount = ViewBindings.findChildViewById(rootView, id);
      if (bigBannerImgUcount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, not with the NullPointerException below.
      return new BookStoreFeedBigBannerBinding2((LinearLayout) rootView, bigBannerUEye,
          bigBannerImgCover, bigBannerImgDes, bigBannerImgTag1, bigBannerImgTag2, bigBannerImgTitle,
          bigBannerImgUcount);
    }
    // getResourceName returns a package:type/entry string, so a missing cover view gives a message
    // ending in id/book_store_feed_big_banner_img_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
