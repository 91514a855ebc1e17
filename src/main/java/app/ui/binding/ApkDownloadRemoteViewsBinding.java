/*
 * Wraps the apk_download_remoteviews_layout view tree in an object with typed fields for its
 * RelativeLayout root and four child views. inflate and inflateWithAttach both create the tree and
 * pass it to bind, and bind can also be called on a tree inflated elsewhere. bind looks each child
 * up by ID and reaches the private constructor only when every lookup is non-null, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ApkDownloadRemoteViewsBinding implements RootProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar notificationProgress;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final AppCompatTextView title;

  private ApkDownloadRemoteViewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar notificationProgress, @NonNull ImageView stateIcon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.notificationProgress = notificationProgress;
    this.stateIcon = stateIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApkDownloadRemoteViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static ApkDownloadRemoteViewsBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // addView below does the attaching; attachToParent true with a null parent fails with a
    // NullPointerException there.
    View layoutView = inflater.inflate(R.layout.apk_download_remoteviews_layout, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static ApkDownloadRemoteViewsBinding bind(@NonNull View view) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // of the first view that was not found.
    missingId: {
      id = R.id.apk_download_remoteviews_icon;
      ImageView icon = ViewFinder.findView(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.apk_download_remoteviews_notification_progress;
      ProgressBar notificationProgress = ViewFinder.findView(view, id);
      if (notificationProgress == null) {
        break missingId;
      }

      id = R.id.apk_download_remoteviews_state;
      ImageView stateIcon = ViewFinder.findView(view, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.apk_download_remoteviews_title;
      AppCompatTextView title = ViewFinder.findView(view, id);
      if (title == null) {
        break missingId;
      }

      return new ApkDownloadRemoteViewsBinding((RelativeLayout) view, icon, notificationProgress,
          stateIcon, title);
    }
    // Only reached by a break; getResourceName turns that numeric ID into its full resource name
    // for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
