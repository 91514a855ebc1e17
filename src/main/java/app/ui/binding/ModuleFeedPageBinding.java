/*
 * Builds typed references to the feed page's RecyclerView, its SmartRefreshLayout and a top
 * FrameLayout, under a FrameLayout root. Both inflate overloads inflate the page layout and hand
 * its root to bind, which also accepts a view inflated elsewhere. bind returns an instance only
 * when all three views are found, otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class ModuleFeedPageBinding implements RootProvider {
	@NonNull
	private final FrameLayout root;

	@NonNull
	public final RecyclerView itemRecyclerView;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final FrameLayout topGroup;

	private ModuleFeedPageBinding(@NonNull FrameLayout root,
			@NonNull RecyclerView itemRecyclerView,
			@NonNull SmartRefreshLayout refreshLayout,
			@NonNull FrameLayout topGroup) {
		this.root = root;
		this.itemRecyclerView = itemRecyclerView;
		this.refreshLayout = refreshLayout;
		this.topGroup = topGroup;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static ModuleFeedPageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ModuleFeedPageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params; attaching happens below, and needs a non-null
		// parent when attachToParent is true.
		View root = inflater.inflate(R.layout.module_activity_feed_page, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ModuleFeedPageBinding bind(@NonNull View rootView) {
		// Tracks the id being looked up, so the message after the block names the view that was
		// not found.
		int id;
		// Leaving this block early means the view with the current id is missing.
		missingId: {
			// The lookup order is recycler view, then refresh layout, then top group; only the
			// first missing one is reported.
			id = R.id.activity_feed_page_item_recyclerview;
			RecyclerView itemRecyclerView = (RecyclerView) ViewFinder.findView(rootView,R.id.activity_feed_page_item_recyclerview);
			if (itemRecyclerView == null) {
				break missingId;
			}

			id = R.id.activity_feed_page_refreshLayout;
			SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView,R.id.activity_feed_page_refreshLayout);
			if (refreshLayout == null) {
				break missingId;
			}

			id = R.id.activity_feed_page_top_group;
			FrameLayout topGroup = (FrameLayout) ViewFinder.findView(rootView,R.id.activity_feed_page_top_group);
			if (topGroup == null) {
				break missingId;
			}

			// rootView must be a FrameLayout, or this cast throws ClassCastException.
			return new ModuleFeedPageBinding((FrameLayout) rootView, itemRecyclerView,
					refreshLayout, topGroup);
		}
		// Only reached through a break out of the labelled block.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
