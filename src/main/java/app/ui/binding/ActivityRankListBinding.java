/*
 * Builds typed references to the views of the rank-list activity layout so callers do not repeat
 * ID lookups. inflate and inflateWithParent inflate the layout and pass the new view to bind; bind
 * can also be called directly on a view that is already inflated. bind checks ten child IDs in a
 * fixed order and either builds the binding from all of them or throws. As a result, every public
 * field of an existing instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ActivityRankListBinding implements RootProvider {

  /**
   * Holds the view given to bind. getRoot returns it with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNotNet;

  @NonNull
  public final ImageView ivSlideToTop;

  @NonNull
  public final View listMask;

  @NonNull
  public final ListView lvRankList;

  @NonNull
  public final SmartRefreshLayout rankListRefreshLayout;

  @NonNull
  public final RelativeLayout rlNoNet;

  @NonNull
  public final AppCompatTextView tvNoNet;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTemp;

  /**
   * Private, so the only way to create an instance is through bind, which builds one only after
   * every argument has been found.
   */
  private ActivityRankListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivNotNet, @NonNull ImageView ivSlideToTop, @NonNull View listMask,
      @NonNull ListView lvRankList, @NonNull SmartRefreshLayout rankListRefreshLayout,
      @NonNull RelativeLayout rlNoNet, @NonNull AppCompatTextView tvNoNet,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewTemp) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivNotNet = ivNotNet;
    this.ivSlideToTop = ivSlideToTop;
    this.listMask = listMask;
    this.lvRankList = lvRankList;
    this.rankListRefreshLayout = rankListRefreshLayout;
    this.rlNoNet = rlNoNet;
    this.tvNoNet = tvNoNet;
    this.tvTitle = tvTitle;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child in turn. The first lookup that returns null leaves the labeled
   * block and reaches the throw. A root that is not a RelativeLayout causes a ClassCastException
   * at the cast instead of the missing-view error.
   */
  @NonNull
  public static ActivityRankListBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being checked so that the error names the missing view. For example,
    // if iv_back is found and iv_not_net is not, id already holds iv_not_net when control reaches
    // the throw.
    int id;
    // Control leaves this block only when a lookup failed, because the success path returns from
    // inside it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewFinder.findView(rootView, R.id.iv_back);
      if (ivBack != null) {
        id = R.id.iv_not_net;
        ImageView ivNotNet = ViewFinder.findView(rootView, R.id.iv_not_net);
        if (ivNotNet != null) {
          id = R.id.iv_slide_to_top;
          ImageView ivSlideToTop = ViewFinder.findView(rootView, R.id.iv_slide_to_top);
          if (ivSlideToTop != null) {
            id = R.id.list_mask;
            View listMask = ViewFinder.findView(rootView, R.id.list_mask);
            if (listMask != null) {
              id = R.id.lv_rank_list;
              ListView lvRankList = ViewFinder.findView(rootView, R.id.lv_rank_list);
              if (lvRankList != null) {
                id = R.id.rank_list_refreshLayout;
                SmartRefreshLayout rankListRefreshLayout = ViewFinder.findView(rootView, R.id.rank_list_refreshLayout);
                if (rankListRefreshLayout != null) {
                  id = R.id.rl_no_net;
                  RelativeLayout rlNoNet = ViewFinder.findView(rootView, R.id.rl_no_net);
                  if (rlNoNet != null) {
                    id = R.id.tv_no_net;
                    AppCompatTextView tvNoNet = ViewFinder.findView(rootView, R.id.tv_no_net);
                    if (tvNoNet != null) {
                      id = R.id.tv_title;
                      AppCompatTextView tvTitle = ViewFinder.findView(rootView, R.id.tv_title);
                      if (tvTitle != null) {
                        id = R.id.view_temp;
                        View viewTemp = ViewFinder.findView(rootView, R.id.view_temp);
                        if (viewTemp != null) {
                          return new ActivityRankListBinding((RelativeLayout) rootView, ivBack, ivNotNet, ivSlideToTop, listMask, lvRankList, rankListRefreshLayout, rlNoNet, tvNoNet, tvTitle, viewTemp);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ActivityRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityRankListBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, and false keeps the
    // view detached. Any attaching is done by addView below.
    View view = inflater.inflate(R.layout.activity_rank_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after any attach, so if an ID is missing, the exception is thrown after the view
    // has already been added to parent.
    return bind(view);
  }
}
