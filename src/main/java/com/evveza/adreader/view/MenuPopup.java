/*
 * Shows a simple list menu in a PopupWindow, built from an "&"-separated string of labels.
 * initPopup inflates the layout, shows the popup, fills it with one row per label and wires the
 * background tap. Each tap reports the chosen label, or null for the background, to
 * ItemClickListener and then closes the popup. Subclasses can change the layout, height,
 * placement, row building and post-show step through the protected hooks, and createInstance
 * builds such a subclass by reflection.
 */
package com.evveza.adreader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveza.adreader.R;

public class MenuPopup {
	public interface ItemClickListener {
		void onSelect(String item);
	}
	protected PopupWindow popupWindow;
	protected View contentView;

	/**
	 * The popup is shown before its items are added, so the rows appear in an already visible
	 * window. It is created non-focusable, so it closes through background or item taps. The
	 * layout must contain popupwindow_bg and menu_group, and listener must be non-null.
	 */
	private void initPopup(final Activity activity, View anchorView, String items, String selected, final ItemClickListener listener) {
		contentView = activity.getLayoutInflater().inflate(getLayoutId(), null);
		int popupHeight = getPopupHeight(anchorView);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, popupHeight, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		showAt(activity, anchorView);

		// Example: "Fiction&History" gives two rows. An empty string gives one blank row, because
		// split returns a single empty element.
		addMenuItems(activity, items.split("&"), selected, listener);

		contentView.findViewById(R.id.popupwindow_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A background tap reports null, so listeners must handle a null selection.
				listener.onSelect(null);
				popupWindow.dismiss();
			}
		});

		onPopupShown();
	}

	protected int getPopupHeight(View anchorView) {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	protected void showAt(Activity activity, View anchorView) {
		// Without an anchor, the popup is centred vertically over the activity's decor view. With
		// one, showAtLocation uses the anchor only to find its window, placing the popup at the
		// bottom centre of that window.
		if (anchorView == null) {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
		} else {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public static MenuPopup create(Activity activity, View anchorView, String items, String selected, ItemClickListener listener) {
		MenuPopup menuPopup = new MenuPopup();
		menuPopup.initPopup(activity, anchorView, items, selected, listener);
		return menuPopup;
	}

	/**
	 * classType must be MenuPopup or a subclass with an accessible no-argument constructor, and
	 * null means MenuPopup itself. If instantiation fails, the error is printed and null is
	 * returned.
	 */
	public static MenuPopup createInstance(Class classType, Activity activity, View anchorView, String items, String selected, ItemClickListener listener) {
		try {
			MenuPopup menuPopup = (MenuPopup) (classType == null ? MenuPopup.class.newInstance() : classType.newInstance());
			menuPopup.initPopup(activity, anchorView, items, selected, listener);
			return menuPopup;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void addMenuItems(Context context, String[] items, String selected, final ItemClickListener listener) {
		for (int iItem = 0; iItem < items.length; iItem++) {
			final String item = items[iItem];
			View menuItem = LayoutInflater.from(context).inflate(R.layout.menu_list_item, null);
			((TextView)menuItem.findViewById(R.id.title)).setText(item);
			// Only the label equal to selected is highlighted, and a null selected highlights
			// nothing.
			if (item.equals(selected)) {
				((TextView)menuItem.findViewById(R.id.title)).setTextColor(0xffe8554d);
			}
			menuItem.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onSelect(item);
					popupWindow.dismiss();
				}
			});

			((LinearLayout) contentView.findViewById(R.id.menu_group)).addView(menuItem);
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	protected int getLayoutId() {
		return R.layout.popupwindow_menu_list;
	}

	protected void onPopupShown(){}
}
