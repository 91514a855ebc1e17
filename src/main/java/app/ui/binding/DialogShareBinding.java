/*
 * Binds the share dialog layout: a ConstraintLayout root with a content area, a Group, book cover
 * and picture images, a divider, name and detail texts, a close text, a webview mask, and an image
 * plus a label for each of four share targets. bind looks up the twenty child ids one at a time
 * and stops at the first null, throwing a NullPointerException with that id's name, so a returned
 * binding has every field set. Both inflate overloads inflate dialog_share and pass the root to
 * bind.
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
import androidx.constraintlayout.widget.Group;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class DialogShareBinding implements RootProvider {

  /**
   * The layout's top element, distinct from contentLayout, which is the child under cl_top.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull

  /**
   * 内容展示区域
   */
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group under g_top; a Group acts on the views it references, such as their
   * visibility, rather than drawing anything itself.
   */
  @NonNull
  public final Group group;

  @NonNull

  /**
   * 书籍封面
   */
  public final ImageView bookCoverImage;

  /**
   * Separate from picSideCoverImage, which is looked up under iv_pic_side_cover.
   */
  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView picSideCoverImage;

  /**
   * Held as plain View, so any widget type under the line id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull

  /**
   * 作者名字
   */
  public final AppCompatTextView authorText;

  @NonNull

  /**
   * 书名
   */
  public final AppCompatTextView bookNameText;

  @NonNull

  /**
   * 关闭
   */
  public final AppCompatTextView closeText;

  @NonNull

  /**
   * 按钮详情
   */
  public final AppCompatTextView detailText;

  /**
   * Bound to tv_name, a separate view from bookNameText and authorText.
   */
  @NonNull
  public final AppCompatTextView nameText;

  /**
   * The share image fields are bound to ids with a tv_ prefix, while their labels use the same id
   * plus a _tv or _TV suffix.
   */
  @NonNull

  /**
   * 分享给QQ好友
   */
  public final ImageView shareQqFriendImage;

  @NonNull

  /**
   * 分享给QQ好友
   */
  public final AppCompatTextView shareQqFriendText;

  @NonNull

  /**
   * 分享到QQ空间
   */
  public final ImageView shareQqZoneImage;

  @NonNull

  /**
   * 分享到QQ空间
   */
  public final AppCompatTextView shareQqZoneText;

  @NonNull

  /**
   * 分享给微信好友
   */
  public final ImageView shareWxFriendImage;

  @NonNull

  /**
   * 分享给微信好友
   */
  public final AppCompatTextView shareWxFriendText;

  @NonNull

  /**
   * 分享到朋友圈
   */
  public final ImageView shareWxZoneImage;

  @NonNull

  /**
   * 分享到朋友圈
   */
  public final AppCompatTextView shareWxZoneText;

  @NonNull

  /**
   * webview蒙层
   */
  public final View webviewMask;

  /**
   * Only bind calls this; the twenty child views are assigned by position and many share a type,
   * so reordering arguments would compile yet mix up the fields.
   */
  private DialogShareBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group,
      @NonNull ImageView bookCoverImage, @NonNull ImageView picImage,
      @NonNull ImageView picSideCoverImage, @NonNull View divider,
      @NonNull AppCompatTextView authorText, @NonNull AppCompatTextView bookNameText,
      @NonNull AppCompatTextView closeText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView nameText, @NonNull ImageView shareQqFriendImage,
      @NonNull AppCompatTextView shareQqFriendText, @NonNull ImageView shareQqZoneImage,
      @NonNull AppCompatTextView shareQqZoneText, @NonNull ImageView shareWxFriendImage,
      @NonNull AppCompatTextView shareWxFriendText, @NonNull ImageView shareWxZoneImage,
      @NonNull AppCompatTextView shareWxZoneText, @NonNull View webviewMask) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.group = group;
    this.bookCoverImage = bookCoverImage;
    this.picImage = picImage;
    this.picSideCoverImage = picSideCoverImage;
    this.divider = divider;
    this.authorText = authorText;
    this.bookNameText = bookNameText;
    this.closeText = closeText;
    this.detailText = detailText;
    this.nameText = nameText;
    this.shareQqFriendImage = shareQqFriendImage;
    this.shareQqFriendText = shareQqFriendText;
    this.shareQqZoneImage = shareQqZoneImage;
    this.shareQqZoneText = shareQqZoneText;
    this.shareWxFriendImage = shareWxFriendImage;
    this.shareWxFriendText = shareWxFriendText;
    this.shareWxZoneImage = shareWxZoneImage;
    this.shareWxZoneText = shareWxZoneText;
    this.webviewMask = webviewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Tracks the id under check so the throw after the labeled block names the failing view.
    int id;
    missingId: {
      // Lookups follow this order, so with several views missing only the first one reached,
      // starting here at cl_top, is reported.
      id = R.id.cl_top;
      ConstraintLayout contentLayout = ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.g_top;
      Group group = ViewFinder.findView(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView bookCoverImage = ViewFinder.findView(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picImage = ViewFinder.findView(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_pic_side_cover;
      ImageView picSideCoverImage = ViewFinder.findView(rootView, id);
      if (picSideCoverImage == null) {
        break missingId;
      }

      // The divider id comes from the shape library's resources.
      id = com.hjq.shape.R.id.line;
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView authorText = ViewFinder.findView(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView bookNameText = ViewFinder.findView(rootView, id);
      if (bookNameText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView closeText = ViewFinder.findView(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView detailText = ViewFinder.findView(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_friend;
      ImageView shareQqFriendImage = ViewFinder.findView(rootView, id);
      if (shareQqFriendImage == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_friend_tv;
      AppCompatTextView shareQqFriendText = ViewFinder.findView(rootView, id);
      if (shareQqFriendText == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_zone;
      ImageView shareQqZoneImage = ViewFinder.findView(rootView, id);
      if (shareQqZoneImage == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_zone_tv;
      AppCompatTextView shareQqZoneText = ViewFinder.findView(rootView, id);
      if (shareQqZoneText == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_friend;
      ImageView shareWxFriendImage = ViewFinder.findView(rootView, id);
      if (shareWxFriendImage == null) {
        break missingId;
      }

      // Resource ids are case-sensitive: this one ends in _TV, unlike the other label ids, and
      // must stay as the layout spells it.
      id = R.id.tv_share_wx_friend_TV;
      AppCompatTextView shareWxFriendText = ViewFinder.findView(rootView, id);
      if (shareWxFriendText == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_zone;
      ImageView shareWxZoneImage = ViewFinder.findView(rootView, id);
      if (shareWxZoneImage == null) {
        break missingId;
      }

      id = R.id.tv_share_wx_zone_tv;
      AppCompatTextView shareWxZoneText = ViewFinder.findView(rootView, id);
      if (shareWxZoneText == null) {
        break missingId;
      }

      // Last lookup; once the webview mask is found all twenty children are known to be non-null.
      id = R.id.webview_mask;
      View webviewMask = ViewFinder.findView(rootView, id);
      if (webviewMask == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new DialogShareBinding(((ConstraintLayout) rootView), contentLayout, group, bookCoverImage,
          picImage, picSideCoverImage, divider, authorText, bookNameText, closeText, detailText,
          nameText, shareQqFriendImage, shareQqFriendText, shareQqZoneImage, shareQqZoneText,
          shareWxFriendImage, shareWxFriendText, shareWxZoneImage, shareWxZoneText, webviewMask);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // missing webview_mask yields a message naming webview_mask.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
