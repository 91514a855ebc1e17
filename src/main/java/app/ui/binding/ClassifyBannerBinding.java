/*
 * Wraps an inflated banner layout and exposes its indicator and pager as typed fields. Either
 * inflate path builds the view tree and hands it to bind. bind looks up each required child and
 * aborts on the first one that is missing. Otherwise it casts the root and stores all three
 * references in an instance whose fields cannot be reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.fanti.R;

public final class ClassifyBannerBinding implements RootProvider {
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final BannerIndicator indicator;

  @NonNull
  public final BannerPager pager;

  private ClassifyBannerBinding(@NonNull YYRelativeLayout root,
      @NonNull BannerIndicator indicator, @NonNull BannerPager pager) {
    this.root = root;
    this.indicator = indicator;
    this.pager = pager;
  }

  @NonNull
  public static ClassifyBannerBinding bind(@NonNull View view) {
    int id;
    // The label lets any missing child skip straight to the error below. id always holds the ID
    // being checked, so the message names the first view not found; for example, a missing pager
    // reports view_holder_banner_pg.
    missingId: {
      id = R.id.view_holder_banner_bi;
      BannerIndicator indicator = ViewFinder.findView(view, R.id.view_holder_banner_bi);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_holder_banner_pg;
      BannerPager pager = ViewFinder.findView(view, R.id.view_holder_banner_pg);
      if (pager == null) {
        break missingId;
      }

      // The root view itself must be a YYRelativeLayout, or this cast throws ClassCastException.
      return new ClassifyBannerBinding((YYRelativeLayout) view, indicator, pager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ClassifyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ClassifyBannerBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_view_holder_classify_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }
}
