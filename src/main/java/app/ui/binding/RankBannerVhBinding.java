/*
 * Ties the views of the fragment_book_store_item_type_rank_banner_vh layout, whose root is a
 * ConstraintLayout, to typed fields. These cover a card group, cover and mask images, two ear
 * images, rank, title, description and page-counter texts, and a FrameLayout top area. Both
 * inflate overloads end in bind, which can also be called on an existing view. bind looks up
 * twelve child ids in a fixed order and stops at the first missing one, throwing with its resource
 * name. Otherwise it returns a holder whose fields are all final. contentLayout is not a child: it
 * is the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class RankBannerVhBinding implements RootProvider {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverGroup;

  @NonNull
  public final ImageView coverMask;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final ImageView earLeft;

  @NonNull
  public final ImageView earRight;

  @NonNull
  public final ImageView kd;

  @NonNull
  public final AppCompatTextView pageCurrent;

  @NonNull
  public final AppCompatTextView pageTotal;

  @NonNull
  public final AppCompatTextView rank;

  /**
   * Private and reached only through getRoot. It holds the same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not found by id: bind sets it to the root view, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout top;

  /**
   * Private: only bind creates instances, after every lookup has succeeded.
   */
  private RankBannerVhBinding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
      @NonNull CardView coverGroup, @NonNull ImageView coverMask, @NonNull AppCompatTextView des,
      @NonNull ImageView earLeft, @NonNull ImageView earRight, @NonNull ImageView kd,
      @NonNull AppCompatTextView pageCurrent, @NonNull AppCompatTextView pageTotal,
      @NonNull AppCompatTextView rank, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView title, @NonNull FrameLayout top) {
    this.root = root;
    this.cover = cover;
    this.coverGroup = coverGroup;
    this.coverMask = coverMask;
    this.des = des;
    this.earLeft = earLeft;
    this.earRight = earRight;
    this.kd = kd;
    this.pageCurrent = pageCurrent;
    this.pageTotal = pageTotal;
    this.rank = rank;
    this.contentLayout = contentLayout;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankBannerVhBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labelled block: a null lookup breaks out with id naming that view, and success returns from
    // inside. For example, if rank_banner_vh_cover_group is missing, id equals that value when the
    // break fires. Nothing after it, such as the title, is checked.
    missingId: {
      id = R.id.rank_banner_vh_cover;
      ImageView cover = ViewFinder.findView(rootView, R.id.rank_banner_vh_cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_cover_group;
      CardView coverGroup = ViewFinder.findView(rootView, R.id.rank_banner_vh_cover_group);
      if (coverGroup == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_cover_mask;
      ImageView coverMask = ViewFinder.findView(rootView, R.id.rank_banner_vh_cover_mask);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_des;
      AppCompatTextView des = ViewFinder.findView(rootView, R.id.rank_banner_vh_des);
      if (des == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_ear_l;
      ImageView earLeft = ViewFinder.findView(rootView, R.id.rank_banner_vh_ear_l);
      if (earLeft == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_ear_r;
      ImageView earRight = ViewFinder.findView(rootView, R.id.rank_banner_vh_ear_r);
      if (earRight == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_kd;
      ImageView kd = ViewFinder.findView(rootView, R.id.rank_banner_vh_kd);
      if (kd == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_page_curr;
      AppCompatTextView pageCurrent = ViewFinder.findView(rootView, R.id.rank_banner_vh_page_curr);
      if (pageCurrent == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_page_total;
      AppCompatTextView pageTotal = ViewFinder.findView(rootView, R.id.rank_banner_vh_page_total);
      if (pageTotal == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_rank;
      AppCompatTextView rank = ViewFinder.findView(rootView, R.id.rank_banner_vh_rank);
      if (rank == null) {
        break missingId;
      }

      // Sits between the rank and title lookups. If the ten lookups before it succeed and the root
      // is not a ConstraintLayout, this throws ClassCastException, even when title or top are also
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rank_banner_vh_title;
      AppCompatTextView title = ViewFinder.findView(rootView, R.id.rank_banner_vh_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.rank_banner_vh_top;
      FrameLayout top = ViewFinder.findView(rootView, R.id.rank_banner_vh_top);
      if (top == null) {
        break missingId;
      }

      // The root view is passed twice, once as root and once as contentLayout.
      return new RankBannerVhBinding((ConstraintLayout) rootView, cover, coverGroup, coverMask, des,
          earLeft, earRight, kd, pageCurrent, pageTotal, rank, contentLayout, title, top);
    }
    // Reached only through a break. id then holds the first missing view's id, which is turned
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RankBannerVhBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankBannerVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's root, which bind needs;
    // inflate would return the parent if it attached. The parent still supplies LayoutParams, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_vh, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
