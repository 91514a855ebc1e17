/*
 * Shows a Section's title and description in two TextViews of a permission list row. instantiateUI
 * looks the TextViews up after the base setup. bindData needs those views: it lets the base class
 * handle the object and listener first, then casts the object to Section and sets both texts.
 */
package ad.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.section.Section;
import com.evveza.sea.ad.R;
import app.ui.holder.PermissionItemHolder;

public class PermissionItemViewHolder extends PermissionItemHolder {

    private TextView permissionTitle;
    private TextView permissionDesc;

    public PermissionItemViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindData(Object obj, ItemClickListener listener) {
        super.bindData(obj, listener);
        Section item = (Section) obj;
        // A null item leaves any texts from an earlier binding in place.
        if(item == null) {
            return;
        }

        permissionTitle.setText(item.title);
        permissionDesc.setText(item.description);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        permissionTitle = convertView.findViewById(R.id.api_view_holder_permission_title);
        permissionDesc = convertView.findViewById(R.id.api_view_holder_permission_des);
    }


}
