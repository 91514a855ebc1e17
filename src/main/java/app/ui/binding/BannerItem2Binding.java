/*
 * Wraps an inflated banner_item2 view tree and holds typed references to its child views, so
 * callers don't repeat lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each required child by id, stops at the first one not found and throws with
 * that id's resource name. Otherwise it builds the instance through the private constructor. The
 * root must be a YYRelativeLayout, because bind casts it both for the root field and for
 * bannerLayout. The references are final once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

/**
 * ViewBinding for <code>banner_item2</code>.
 */
public final class BannerItem2Binding implements RootProvider {
  /**
   * Private and exposed only through getRoot; bind passes the same object in as bannerLayout.
   */
  @NonNull
  private final YYRelativeLayout rootView;

  @NonNull
  public final FrameLayout bookCoverBottomTag;

  @NonNull
  public final AppCompatTextView bookCoverBottomTagText;

  @NonNull
  public final LinearLayout bookShelfBannerTopLine;

  @NonNull
  public final AppCompatTextView bookShelfBannerTopScore;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final YYRelativeLayout bannerLayout;

  @NonNull
  public final ImageView ivBookPic;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RelativeLayout rlBookPic;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvIntro;

  private BannerItem2Binding(@NonNull YYRelativeLayout rootView,
      @NonNull FrameLayout bookCoverBottomTag, @NonNull AppCompatTextView bookCoverBottomTagText,
      @NonNull LinearLayout bookShelfBannerTopLine, @NonNull AppCompatTextView bookShelfBannerTopScore,
      @NonNull YYRelativeLayout bannerLayout, @NonNull ImageView ivBookPic, @NonNull ImageView ivTag,
      @NonNull RelativeLayout rlBookPic, @NonNull AppCompatTextView tvBookName,
      @NonNull AppCompatTextView tvIntro) {
    this.rootView = rootView;
    this.bookCoverBottomTag = bookCoverBottomTag;
    this.bookCoverBottomTagText = bookCoverBottomTagText;
    this.bookShelfBannerTopLine = bookShelfBannerTopLine;
    this.bookShelfBannerTopScore = bookShelfBannerTopScore;
    this.bannerLayout = bannerLayout;
    this.ivBookPic = ivBookPic;
    this.ivTag = ivTag;
    this.rlBookPic = rlBookPic;
    this.tvBookName = tvBookName;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // through the inflater would make it return the parent rather than the layout root, so
    // attachment is done by hand below and bind always receives the root. When attachToParent is
    // true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.banner_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static BannerItem2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw, with id still holding the last id tried.
    missingId: {
      id = R.id.book_cover_bottom_tag;
      FrameLayout bookCoverBottomTag = ViewFinder.findView(rootView, R.id.book_cover_bottom_tag);
      if (bookCoverBottomTag == null) {
        break missingId;
      }

      id = R.id.book_cover_bottom_tag_text;
      AppCompatTextView bookCoverBottomTagText = ViewFinder.findView(rootView, R.id.book_cover_bottom_tag_text);
      if (bookCoverBottomTagText == null) {
        break missingId;
      }

      id = R.id.book_shelf_banner_top_line;
      LinearLayout bookShelfBannerTopLine = ViewFinder.findView(rootView, R.id.book_shelf_banner_top_line);
      if (bookShelfBannerTopLine == null) {
        break missingId;
      }

      id = R.id.book_shelf_banner_top_score;
      AppCompatTextView bookShelfBannerTopScore = ViewFinder.findView(rootView, R.id.book_shelf_banner_top_score);
      if (bookShelfBannerTopScore == null) {
        break missingId;
      }

      // Cast rather than looked up, and id is left unchanged; a root of another type fails here
      // with a ClassCastException instead of the missing-view message.
      YYRelativeLayout bannerLayout = (YYRelativeLayout) rootView;

      id = R.id.iv_book_pic;
      ImageView ivBookPic = ViewFinder.findView(rootView, R.id.iv_book_pic);
      if (ivBookPic == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewFinder.findView(rootView, R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.rl_book_pic;
      RelativeLayout rlBookPic = ViewFinder.findView(rootView, R.id.rl_book_pic);
      if (rlBookPic == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = ViewFinder.findView(rootView, R.id.tv_book_name);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      AppCompatTextView tvIntro = ViewFinder.findView(rootView, R.id.tv_intro);
      if (tvIntro == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new BannerItem2Binding((YYRelativeLayout) rootView, bookCoverBottomTag,
          bookCoverBottomTagText, bookShelfBannerTopLine, bookShelfBannerTopScore, bannerLayout,
          ivBookPic, ivTag, rlBookPic, tvBookName, tvIntro);
    }
    // getResourceName yields the full "package:type/entry" name. For example, if iv_tag is absent,
    // id is R.id.iv_tag, the later ids are never looked up, and the message ends with
    // ":id/iv_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
