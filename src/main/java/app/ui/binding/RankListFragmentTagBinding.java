/*
 * Binds the rank_list_fragment_tag layout under a RelativeLayout root: an AutoViewPager, a
 * MagicIndicator and an inner RelativeLayout with the rl_top ID. bind finds them in that order,
 * and the first null lookup aborts with an exception naming that ID. The inflate helpers create
 * the root and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RankListFragmentTagBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoViewPager bookStoreViewPagerTag;

  @NonNull
  public final MagicIndicator magicIndicatorTag;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Private; bind passes only views it has confirmed non-null.
   */
  private RankListFragmentTagBinding(@NonNull RelativeLayout root,
      @NonNull AutoViewPager bookStoreViewPagerTag, @NonNull MagicIndicator magicIndicatorTag,
      @NonNull RelativeLayout rlTop) {
    this.root = root;
    this.bookStoreViewPagerTag = bookStoreViewPagerTag;
    this.magicIndicatorTag = magicIndicatorTag;
    this.rlTop = rlTop;
  }

  @NonNull
  public static RankListFragmentTagBinding bind(@NonNull View view) {
    // viewId is set before each lookup. For example, if magic_indicator_tag is absent, the message
    // names it, and rl_top is never searched.
    int viewId = R.id.book_store_view_pager_tag;
    AutoViewPager bookStoreViewPagerTag = (AutoViewPager) ViewFinder.findView(view, R.id.book_store_view_pager_tag);
    if (bookStoreViewPagerTag != null) {
      viewId = R.id.magic_indicator_tag;
      // A view with this ID that is not a MagicIndicator throws ClassCastException instead of
      // reaching the null check.
      MagicIndicator magicIndicatorTag = (MagicIndicator) ViewFinder.findView(view, R.id.magic_indicator_tag);
      if (magicIndicatorTag != null) {
        viewId = R.id.rl_top;
        RelativeLayout rlTop = (RelativeLayout) ViewFinder.findView(view, R.id.rl_top);
        if (rlTop != null) {
          // The bound view is cast to RelativeLayout only after all three lookups pass.
          return new RankListFragmentTagBinding((RelativeLayout) view, bookStoreViewPagerTag,
              magicIndicatorTag, rlTop);
        }
      }
    }
    // getResourceName expands the failing ID into package:type/entry form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static RankListFragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static RankListFragmentTagBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.rank_list_fragment_tag, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
