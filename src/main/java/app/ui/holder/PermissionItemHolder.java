/*
 * RecyclerView holder that keeps its host Activity, root view and bound data in public fields. The
 * constructor fills activity and rootView through instantiateUI, and bindData stores the data
 * object.
 */
package app.ui.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PermissionItemHolder extends RecyclerView.ViewHolder {

    public Activity activity = null; // 上下文的宿主Activity
    public View rootView = null;     // 子项的根节点View
    public List<Integer> positions = new ArrayList<>();
    public Object boundData;           // 子项绑定的数据

    public PermissionItemHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        // instantiateUI can be overridden and runs inside the constructor, so an override runs
        // before the subclass's own field initialisers.
        instantiateUI(itemView, activity);
    }

    /**
     * 绑定数据
     *
     * @param data     数据
     * @param listener item 响应事件
     */
    public void bindData(Object data, ItemClickListener listener) {
        boundData = data;
    }

    /**
     * 初始化基本UI
     */
    public void instantiateUI(View itemView, Activity activity) {
        rootView = itemView;
        this.activity = activity;
    }

    /**
     * Callback with three event methods; each takes the item data, a type string and any further
     * arguments.
     */
    public interface ItemClickListener {
        void onClickListener(Object data, String type, Object... param);

        void onLongClick(Object data, String type, Object... param);

        void onReadBtnClickListener(Object data, String type, Object... param);
    }
}
