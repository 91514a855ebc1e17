/*
 * Binds the vault screen layout, whose root is a RelativeLayout holding a group layout and a mask
 * view. inflate creates the view tree and hands it to bind. bind finds both required children by
 * id and throws a NullPointerException naming whichever is absent. The binding then just holds the
 * three references for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ActivityBookVaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout vaultActGroup;

  @NonNull
  public final View vaultActListMask;

  private ActivityBookVaultBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout vaultActGroup, @NonNull View vaultActListMask) {
    this.root = root;
    this.vaultActGroup = vaultActGroup;
    this.vaultActListMask = vaultActListMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBookVaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attachment is
    // done separately, so the same root is returned and bound either way.
    View root = inflater.inflate(R.layout.activity_book_vault, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookVaultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.vault_act_group;
      RelativeLayout vaultActGroup = ViewBindings.findChildViewById(rootView, id);
      if (vaultActGroup == null) {
        break missingId;
      }

      id = R.id.vault_act_list_mask;
      View vaultActListMask = ViewBindings.findChildViewById(rootView, id);
      if (vaultActListMask == null) {
        break missingId;
      }

      return new ActivityBookVaultBinding((RelativeLayout) rootView, vaultActGroup, vaultActListMask);
    }
    // After a break, id still holds the id that failed, e.g. vault_act_list_mask when only the
    // mask is absent. getResourceName turns it into the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
