/*
 * Wraps the activity_classify layout, a ConstraintLayout root holding a MagicIndicator, a plain
 * View and an AutoViewPager, in an object with typed fields. Creation goes through inflate or
 * inflateWithAttach into bind, or straight to bind for an existing tree. bind returns only when
 * all three IDs resolve and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ClassifyActivityBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the mc_top ID; the field names in this class differ from their IDs, so search the
   * layout by ID, not by field name.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final View tabLine;

  @NonNull
  public final AutoViewPager viewPager;

  private ClassifyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull View tabLine,
      @NonNull AutoViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.tabLine = tabLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static ClassifyActivityBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View layoutView = inflater.inflate(R.layout.activity_classify, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static ClassifyActivityBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the order mc_top, v_tab_line, vp_page; when the block is left by break, id
    // holds whichever one failed first.
    missingId: {
      id = R.id.mc_top;
      MagicIndicator magicIndicator = ViewFinder.findView(view, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.v_tab_line;
      View tabLine = ViewFinder.findView(view, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.vp_page;
      AutoViewPager viewPager = ViewFinder.findView(view, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ClassifyActivityBinding((ConstraintLayout) view, magicIndicator, tabLine,
          viewPager);
    }
    // Reached only by a break out of the labeled block, never after a successful return.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
