/*
 * Holds typed references to the views of the act_base_mode_detail layout: a check box, a nested
 * top-bar binding and a tips text view. Callers either inflate the layout through inflate or
 * inflateAttach, both of which end in bind, or call bind directly on a root inflated elsewhere.
 * bind looks each view up in a fixed order and builds the instance only when all are found;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * ActBaseModeDetail 基础模式详情
 */
public final class BaseModeDetailBinding implements RootProvider {
    /**
     * 主布局
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * 基础模式开关
     */
    @NonNull
    public final CheckBox baseModeCheckBox;
    /**
     * Nested binding built by TopBarBinding.bind from the top_bar_container view rather than a
     * plain view reference, so its own child lookups run as part of this bind.
     */
    @NonNull
    public final TopBarBinding topBar;
    /**
     * 提示内容
     */
    @NonNull
    public final AppCompatTextView tipsContent;

    /**
     * Private, so instances come only from bind after every view has been found non-null.
     */
    private BaseModeDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CheckBox baseModeCheckBox,
            @NonNull TopBarBinding topBar, @NonNull AppCompatTextView tipsContent) {
        this.rootView = rootView;
        this.baseModeCheckBox = baseModeCheckBox;
        this.topBar = topBar;
        this.tipsContent = tipsContent;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseModeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the
     * root by hand. parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static BaseModeDetailBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.act_base_mode_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseModeDetailBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup sets id and breaks out of this block, skipping the remaining lookups and
        // the constructor, so only the first missing view is reported.
        missingId:
        {
            final CheckBox baseModeCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.cb_base_mode);
            if (baseModeCheckBox == null) {
                id = R.id.cb_base_mode;
                break missingId;
            }
            final TopBarBinding topBar;
            {
                final View topBarBindView = ViewFinder.findView(rootView, R.id.top_bar_container);
                if (topBarBindView == null) {
                    id = R.id.top_bar_container;
                    break missingId;
                }
                topBar = TopBarBinding.bind(topBarBindView);
            }
            final AppCompatTextView tipsContent = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_tips_content);
            if (tipsContent == null) {
                id = R.id.tv_tips_content;
                break missingId;
            }
            // Casting the root throws ClassCastException if rootView is not a ConstraintLayout.
            return new BaseModeDetailBinding((ConstraintLayout) rootView,
                    baseModeCheckBox,
                    topBar, tipsContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
