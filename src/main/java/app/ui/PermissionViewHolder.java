/*
 * List row holder that shows a permission section's title and description. instantiateUI must run
 * before bindData, because it finds the two text views that bindData fills. bindData lets the base
 * class handle the item first, then casts the data to Section.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.holder.PermissionItemHolder;
import app.section.Section;

import com.evveza.sea.ad.R;

public class PermissionViewHolder extends PermissionItemHolder {

    public PermissionViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    private TextView titleView, descriptionView;

    @Override
    @SuppressLint("SetTextI18n")
    public void bindData(Object data, PermissionItemHolder.ItemClickListener itemClickListener) {
        super.bindData(data, itemClickListener);

        Section bean = (Section) data;
        // Null data leaves the text views unchanged. Data that is not a Section throws
        // ClassCastException at the cast above.
        if (bean == null) {
            return;
        }
        titleView.setText(bean.title);
        descriptionView.setText(bean.description);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        titleView = rootView.findViewById(R.id.view_holder_permission_title);
        descriptionView = rootView.findViewById(R.id.view_holder_permission_des);
    }

}
