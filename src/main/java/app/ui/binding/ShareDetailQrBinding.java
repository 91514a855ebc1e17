/*
 * Ties the views of the dialog_share_detail_qr layout, whose root is a ConstraintLayout, to typed
 * fields. These include a book cover with tag, book name, author and chapter texts, logo and pen
 * images, a night mask, a card container, close, share and tip texts, a bottom background, and
 * five share targets. Each share target pairs an ImageView with its own text label. Both inflate
 * overloads route through bind, which checks twenty-six child ids in a fixed order. A missing id
 * throws with the first missing name; otherwise bind builds a holder of final fields. contentRoot
 * is the root itself, not a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.BookCoverWithTagView;
import com.evveza.fanti.R;

public final class ShareDetailQrBinding implements RootProvider {
  @NonNull
  public final BookCoverWithTagView bookCover;

  /**
   * Found by the cl_content_view id, so it is a separate view from contentRoot, which is the root.
   */
  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Private and reached only through getRoot. It holds the same object as contentRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not looked up: bind sets it to the root view, so it is the instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView qr;

  @NonNull
  public final AppCompatImageView sharePen;

  /**
   * Its id comes from another package's R class rather than the app's, so the layout must use that
   * exact id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View nightMask;

  /**
   * Bound as a CardView, so the layout must declare that type at ns_scroll.
   */
  @NonNull
  public final CardView nsScroll;

  @NonNull
  public final AppCompatTextView bookAuthor;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView chapter;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView share;

  /**
   * Each of the five share targets pairs an ImageView, whose id keeps the tv_ prefix, with an
   * AppCompatTextView label whose id adds a tv suffix.
   */
  @NonNull
  public final ImageView sharePhoneAlbum;

  @NonNull
  public final AppCompatTextView sharePhoneAlbumLabel;

  @NonNull
  public final ImageView shareQqFriend;

  @NonNull
  public final AppCompatTextView shareQqFriendLabel;

  @NonNull
  public final ImageView shareQqZone;

  @NonNull
  public final AppCompatTextView shareQqZoneLabel;

  @NonNull
  public final ImageView shareWxFriend;

  /**
   * Its id ends in uppercase _TV, unlike the other labels. Resource ids are case-sensitive, so the
   * layout and this code must spell it the same way.
   */
  @NonNull
  public final AppCompatTextView shareWxFriendLabel;

  @NonNull
  public final ImageView shareWxZone;

  @NonNull
  public final AppCompatTextView shareWxZoneLabel;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final View bottomBg;

  /**
   * Private: only bind creates instances, after every lookup has succeeded.
   */
  private ShareDetailQrBinding(@NonNull ConstraintLayout root,
      @NonNull BookCoverWithTagView bookCover, @NonNull ConstraintLayout contentView,
      @NonNull ConstraintLayout contentRoot, @NonNull AppCompatImageView logo,
      @NonNull AppCompatImageView qr, @NonNull AppCompatImageView sharePen,
      @NonNull View line, @NonNull View nightMask, @NonNull CardView nsScroll,
      @NonNull AppCompatTextView bookAuthor, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatTextView chapter, @NonNull AppCompatTextView close,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView share,
      @NonNull ImageView sharePhoneAlbum, @NonNull AppCompatTextView sharePhoneAlbumLabel,
      @NonNull ImageView shareQqFriend, @NonNull AppCompatTextView shareQqFriendLabel,
      @NonNull ImageView shareQqZone, @NonNull AppCompatTextView shareQqZoneLabel,
      @NonNull ImageView shareWxFriend, @NonNull AppCompatTextView shareWxFriendLabel,
      @NonNull ImageView shareWxZone, @NonNull AppCompatTextView shareWxZoneLabel,
      @NonNull AppCompatTextView tips, @NonNull View bottomBg) {
    this.root = root;
    this.bookCover = bookCover;
    this.contentView = contentView;
    this.contentRoot = contentRoot;
    this.logo = logo;
    this.qr = qr;
    this.sharePen = sharePen;
    this.line = line;
    this.nightMask = nightMask;
    this.nsScroll = nsScroll;
    this.bookAuthor = bookAuthor;
    this.bookName = bookName;
    this.chapter = chapter;
    this.close = close;
    this.name = name;
    this.share = share;
    this.sharePhoneAlbum = sharePhoneAlbum;
    this.sharePhoneAlbumLabel = sharePhoneAlbumLabel;
    this.shareQqFriend = shareQqFriend;
    this.shareQqFriendLabel = shareQqFriendLabel;
    this.shareQqZone = shareQqZone;
    this.shareQqZoneLabel = shareQqZoneLabel;
    this.shareWxFriend = shareWxFriend;
    this.shareWxFriendLabel = shareWxFriendLabel;
    this.shareWxZone = shareWxZone;
    this.shareWxZoneLabel = shareWxZoneLabel;
    this.tips = tips;
    this.bottomBg = bottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareDetailQrBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labelled block: a null lookup breaks out with id naming that view, and full success returns
    // from inside. For example, if tv_close is missing, the texts before it have been found, but
    // tv_name and everything after it are never checked.
    missingId: {
      id = R.id.bt_cover;
      BookCoverWithTagView bookCover = ViewFinder.findView(rootView, R.id.bt_cover);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.cl_content_view;
      ConstraintLayout contentView = ViewFinder.findView(rootView, R.id.cl_content_view);
      if (contentView == null) {
        break missingId;
      }

      // Cast placed after the first two lookups. If those succeed and the root is not a
      // ConstraintLayout, this throws ClassCastException before any later missing view can be
      // reported.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      AppCompatImageView logo = ViewFinder.findView(rootView, R.id.iv_logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      AppCompatImageView qr = ViewFinder.findView(rootView, R.id.iv_qr);
      if (qr == null) {
        break missingId;
      }

      id = R.id.iv_share_pen;
      AppCompatImageView sharePen = ViewFinder.findView(rootView, R.id.iv_share_pen);
      if (sharePen == null) {
        break missingId;
      }

      // id is set from the other package's R like the rest, so a missing line is reported by its
      // resource name too.
      id = com.hjq.shape.R.id.line;
      View line = ViewFinder.findView(rootView, com.hjq.shape.R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewFinder.findView(rootView, R.id.night_mask);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      CardView nsScroll = ViewFinder.findView(rootView, R.id.ns_scroll);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      AppCompatTextView bookAuthor = ViewFinder.findView(rootView, R.id.tv_book_author);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView bookName = ViewFinder.findView(rootView, R.id.tv_book_name);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      AppCompatTextView chapter = ViewFinder.findView(rootView, R.id.tv_chapter);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView close = ViewFinder.findView(rootView, R.id.tv_close);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView name = ViewFinder.findView(rootView, R.id.tv_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView share = ViewFinder.findView(rootView, R.id.tv_share);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_share_phone_album;
      // Typed as ImageView despite the tv_ prefix, so the layout must supply a view of that type
      // here.
      ImageView sharePhoneAlbum = ViewFinder.findView(rootView, R.id.tv_share_phone_album);
      if (sharePhoneAlbum == null) {
        break missingId;
      }

      id = R.id.tv_share_phone_album_tv;
      AppCompatTextView sharePhoneAlbumLabel = ViewFinder.findView(rootView, R.id.tv_share_phone_album_tv);
      if (sharePhoneAlbumLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_friend;
      ImageView shareQqFriend = ViewFinder.findView(rootView, R.id.tv_share_qq_friend);
      if (shareQqFriend == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_friend_tv;
      AppCompatTextView shareQqFriendLabel = ViewFinder.findView(rootView, R.id.tv_share_qq_friend_tv);
      if (shareQqFriendLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_zone;
      ImageView shareQqZone = ViewFinder.findView(rootView, R.id.tv_share_qq_zone);
      if (shareQqZone == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_zone_tv;
      AppCompatTextView shareQqZoneLabel = ViewFinder.findView(rootView, R.id.tv_share_qq_zone_tv);
      if (shareQqZoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_friend;
      ImageView shareWxFriend = ViewFinder.findView(rootView, R.id.tv_share_wx_friend);
      if (shareWxFriend == null) {
        break missingId;
      }

      // Uses the uppercase _TV suffix; a lowercase id here would refer to a different resource.
      id = R.id.tv_share_wx_friend_TV;
      AppCompatTextView shareWxFriendLabel = ViewFinder.findView(rootView, R.id.tv_share_wx_friend_TV);
      if (shareWxFriendLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_zone;
      ImageView shareWxZone = ViewFinder.findView(rootView, R.id.tv_share_wx_zone);
      if (shareWxZone == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_zone_tv;
      AppCompatTextView shareWxZoneLabel = ViewFinder.findView(rootView, R.id.tv_share_wx_zone_tv);
      if (shareWxZoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tips = ViewFinder.findView(rootView, R.id.tv_tips);
      if (tips == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View bottomBg = ViewFinder.findView(rootView, R.id.v_bottom_bg);
      if (bottomBg == null) {
        break missingId;
      }

      // Many neighbouring parameters share the AppCompatTextView or ImageView type. A reordering
      // would still compile and quietly bind one view to another's field, so keep this order
      // matched to the constructor.
      return new ShareDetailQrBinding((ConstraintLayout) rootView, bookCover, contentView,
          contentRoot, logo, qr, sharePen, line, nightMask, nsScroll, bookAuthor, bookName, chapter,
          close, name, share, sharePhoneAlbum, sharePhoneAlbumLabel, shareQqFriend,
          shareQqFriendLabel, shareQqZone, shareQqZoneLabel, shareWxFriend, shareWxFriendLabel,
          shareWxZone, shareWxZoneLabel, tips, bottomBg);
    }
    // Reached only through a break. getResourceName turns the stored id into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShareDetailQrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied, and the dialog view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDetailQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's root, which bind needs;
    // inflate would return the parent if it attached. The parent still supplies LayoutParams, and
    // the view is added by hand below.
    View root = inflater.inflate(R.layout.dialog_share_detail_qr, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
