/*
 * Binds a small layout to an object exposing each child as a final field: a RelativeLayout root
 * holding an image view, two text views and three plain Views. inflate uses no parent;
 * inflateAttached inflates, attaches on request through addView, and then calls bind. bind looks
 * up the six children by resource ID in a fixed order and throws on the first one missing, so a
 * returned object never has a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class PersonalSettingItemBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final AppCompatTextView tvItemName;

    @NonNull
    public final AppCompatTextView tvItemState;

    /**
     * viewItemLine, viewItemSpace and viewRedDot are held as plain View, so bind applies no cast
     * to them and accepts any view class with the matching ID.
     */
    @NonNull
    public final View viewItemLine;

    @NonNull
    public final View viewItemSpace;

    @NonNull
    public final View viewRedDot;

    private PersonalSettingItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
            @NonNull AppCompatTextView tvItemName, @NonNull AppCompatTextView tvItemState,
            @NonNull View viewItemLine, @NonNull View viewItemSpace, @NonNull View viewRedDot) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvItemName = tvItemName;
        this.tvItemState = tvItemState;
        this.viewItemLine = viewItemLine;
        this.viewItemSpace = viewItemSpace;
        this.viewRedDot = viewRedDot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static PersonalSettingItemBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches here. A given parent only supplies layout parameters, and
        // bind receives the root of the layout.
        View view = inflater.inflate(R.layout.item_personal_setting, parent, false);
        // Attaching requires a non-null parent, because addView is called on it. The view is added
        // before bind, so a lookup failure still leaves it in the parent.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PersonalSettingItemBinding bind(@NonNull View view) {
        int id;
        // Each step stores its ID in id and breaks out on a null lookup. For example, with
        // iv_arrow and tv_item_name present but tv_item_state missing, the message ends in that
        // ID's resource name. The three View children are then never searched.
        missingId: {
            int id_iv_arrow = R.id.iv_arrow;
            {
                ImageView ivArrow = (ImageView)ViewFinder.findView(view, R.id.iv_arrow);
                if (ivArrow == null) {
                    id = id_iv_arrow;
                    break missingId;
                }
                int id_tv_item_name = R.id.tv_item_name;
                {
                    AppCompatTextView tvItemName = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_item_name);
                    if (tvItemName == null) {
                        id = id_tv_item_name;
                        break missingId;
                    }
                    int id_tv_item_state = R.id.tv_item_state;
                    {
                        AppCompatTextView tvItemState = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_item_state);
                        if (tvItemState == null) {
                            id = id_tv_item_state;
                            break missingId;
                        }
                        int id_view_item_line = R.id.view_item_line;
                        {
                            View viewItemLine = ViewFinder.findView(view, R.id.view_item_line);
                            if (viewItemLine == null) {
                                id = id_view_item_line;
                                break missingId;
                            }
                            int id_view_item_space = R.id.view_item_space;
                            {
                                View viewItemSpace = ViewFinder.findView(view, R.id.view_item_space);
                                if (viewItemSpace == null) {
                                    id = id_view_item_space;
                                    break missingId;
                                }
                                int id_view_red_dot = R.id.view_red_dot;
                                {
                                    View viewRedDot = ViewFinder.findView(view, R.id.view_red_dot);
                                    if (viewRedDot == null) {
                                        id = id_view_red_dot;
                                        break missingId;
                                    }
                                    // The root is cast to RelativeLayout only after all six
                                    // lookups succeed.
                                    return new PersonalSettingItemBinding((RelativeLayout)view, ivArrow, tvItemName, tvItemState, viewItemLine, viewItemSpace, viewRedDot);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only break paths reach here; getResourceName gives the package:type/name text that the
        // exception message appends.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
