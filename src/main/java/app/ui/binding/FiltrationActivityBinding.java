/*
 * Binds the filtration layout to fourteen typed child references plus its RelativeLayout root.
 * Callers either inflate, which creates the tree and passes it to bind, or call bind on a tree
 * they already hold. bind resolves each child by ID and throws on the first one absent. Otherwise
 * it builds an instance whose public final fields cannot be reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

/**
 * Implements RootProvider so callers can reach the root through getRoot the same way as with other
 * bindings.
 */
public final class FiltrationActivityBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView floatingButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final RelativeLayout showLayout;

  @NonNull
  public final AppCompatTextView showText;

  @NonNull
  public final LinearLayout typeHeaderLayout;

  @NonNull
  public final View mainMask;

  @NonNull
  public final LinearLayout topToolBar;

  @NonNull
  public final LinearLayout topToolBarBack;

  @NonNull
  public final AppCompatTextView topToolBarText;

  @NonNull
  public final AppCompatTextView actionIntroText;

  @NonNull
  public final View tempView;

  /**
   * Private, so instances are created only by bind after every reference has been checked.
   */
  private FiltrationActivityBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView floatingButton, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout noContentLayout, @NonNull RelativeLayout showLayout,
      @NonNull AppCompatTextView showText, @NonNull LinearLayout typeHeaderLayout,
      @NonNull View mainMask, @NonNull LinearLayout topToolBar,
      @NonNull LinearLayout topToolBarBack, @NonNull AppCompatTextView topToolBarText,
      @NonNull AppCompatTextView actionIntroText, @NonNull View tempView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.floatingButton = floatingButton;
    this.headerContainer = headerContainer;
    this.noContentLayout = noContentLayout;
    this.showLayout = showLayout;
    this.showText = showText;
    this.typeHeaderLayout = typeHeaderLayout;
    this.mainMask = mainMask;
    this.topToolBar = topToolBar;
    this.topToolBarBack = topToolBarBack;
    this.topToolBarText = topToolBarText;
    this.actionIntroText = actionIntroText;
    this.tempView = tempView;
  }

  @NonNull
  public static FiltrationActivityBinding bind(@NonNull View view) {
    int id;
    // With fourteen lookups, the labeled block keeps one exit path. Any null breaks out with id
    // still set to the failing lookup, and only a complete run reaches the return.
    missingId: {
      id = R.id.activity_filtration_item_recyclerview;
      RecyclerView recyclerView = ViewFinder.findView(view, R.id.activity_filtration_item_recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_filtration_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(view, R.id.activity_filtration_refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.filtration_floating_btn;
      ImageView floatingButton = ViewFinder.findView(view, R.id.filtration_floating_btn);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.filtration_header_contain;
      LinearLayout headerContainer = ViewFinder.findView(view, R.id.filtration_header_contain);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.filtration_no_content;
      LinearLayout noContentLayout = ViewFinder.findView(view, R.id.filtration_no_content);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.filtration_show_layout;
      RelativeLayout showLayout = ViewFinder.findView(view, R.id.filtration_show_layout);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.filtration_show_text;
      AppCompatTextView showText = ViewFinder.findView(view, R.id.filtration_show_text);
      if (showText == null) {
        break missingId;
      }

      id = R.id.filtration_type_header_layout;
      LinearLayout typeHeaderLayout = ViewFinder.findView(view, R.id.filtration_type_header_layout);
      if (typeHeaderLayout == null) {
        break missingId;
      }

      // IDs such as main_mask and top_tool_bar carry no filtration prefix, yet they are still
      // required children. Removing one from the layout makes bind throw.
      id = R.id.main_mask;
      View mainMask = ViewFinder.findView(view, R.id.main_mask);
      if (mainMask == null) {
        break missingId;
      }

      id = R.id.top_tool_bar;
      LinearLayout topToolBar = ViewFinder.findView(view, R.id.top_tool_bar);
      if (topToolBar == null) {
        break missingId;
      }

      id = R.id.top_tool_bar_back;
      LinearLayout topToolBarBack = ViewFinder.findView(view, R.id.top_tool_bar_back);
      if (topToolBarBack == null) {
        break missingId;
      }

      id = R.id.top_tool_bar_text;
      AppCompatTextView topToolBarText = ViewFinder.findView(view, R.id.top_tool_bar_text);
      if (topToolBarText == null) {
        break missingId;
      }

      id = R.id.tv_action_intro;
      AppCompatTextView actionIntroText = ViewFinder.findView(view, R.id.tv_action_intro);
      if (actionIntroText == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View tempView = ViewFinder.findView(view, R.id.view_temp);
      if (tempView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type (LinearLayout, AppCompatTextView, View), so a swap would still compile but bind the
      // wrong views.
      return new FiltrationActivityBinding((RelativeLayout) view, recyclerView, refreshLayout,
          floatingButton, headerContainer, noContentLayout, showLayout, showText, typeHeaderLayout,
          mainMask, topToolBar, topToolBarBack, topToolBarText, actionIntroText, tempView);
    }
    // Example: if the tree lacks view_temp, every earlier lookup passes, id ends as
    // R.id.view_temp, and the message ends with that resource's full name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FiltrationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateWithParent with no parent and no attaching.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FiltrationActivityBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the inflater never attaches. Attaching is
    // handled separately, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.module_activity_filtration, parent, false);
    // Requires a non-null parent when true, since addView on null would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
