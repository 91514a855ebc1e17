/*
 * Binds the activity_read_history_avtivity layout to typed fields for a MagicIndicator, a plain
 * divider View and an AutoViewPager under a ConstraintLayout root. Callers get an instance from
 * inflate, which passes the new view to bind. bind checks mc_top, v_tab_line and vp_page in order,
 * then casts the root. It throws a NullPointerException naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ReadHistoryActivityBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final View tabLine;

  @NonNull
  public final AutoViewPager viewPager;

  private ReadHistoryActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MagicIndicator tabIndicator, @NonNull View tabLine, @NonNull AutoViewPager viewPager) {
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.tabLine = tabLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup records its id first, so a break leaves id pointing at the view that failed and
   * the message below names it.
   */
  @NonNull
  public static ReadHistoryActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.mc_top;
      MagicIndicator tabIndicator = ViewFinder.findView(view, R.id.mc_top);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.v_tab_line;
      View tabLine = ViewFinder.findView(view, R.id.v_tab_line);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.vp_page;
      AutoViewPager viewPager = ViewFinder.findView(view, R.id.vp_page);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs last, after all three children are known to be present.
      return new ReadHistoryActivityBinding((ConstraintLayout) view, tabIndicator, tabLine,
          viewPager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReadHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false, so the returned view is the layout's own top
    // view, which is what bind casts.
    View view = inflater.inflate(R.layout.activity_read_history_avtivity, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
