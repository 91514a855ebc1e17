/*
 * Holds typed references to the views of the activity_appeal layout: a RelativeLayout root with
 * one ImageView and three AppCompatTextView children. Both inflate overloads build the view tree
 * and hand it to bind. bind looks up each child by id and either creates the binding through the
 * private constructor or throws.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class AppealBinding implements RootProvider {
    /**
     * Returned by getRoot; bind gets it by casting the view it was given, not by an id lookup.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvId;
    @NonNull
    public final AppCompatTextView tvTitle;

    private AppealBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvContent = tvContent;
        this.tvId = tvId;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AppealBinding bind(@NonNull View view) {
        // missingId is overwritten just before each lookup, so at the throw it still names the
        // lookup that came back null; e.g. if text_id is absent, missingId holds text_id and
        // text_title is never searched.
        int missingId = R.id.image_back;
        ImageView ivBack = (ImageView) ViewFinder.findView(view, missingId);
        if (ivBack != null) {
            missingId = R.id.text_content;
            AppCompatTextView tvContent = (AppCompatTextView) ViewFinder.findView(view, missingId);
            if (tvContent != null) {
                missingId = R.id.text_id;
                AppCompatTextView tvId = (AppCompatTextView) ViewFinder.findView(view, missingId);
                if (tvId != null) {
                    missingId = R.id.text_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findView(view, missingId);
                    if (tvTitle != null) {
                        // Reached only when all four lookups succeeded; a root that is not a
                        // RelativeLayout throws ClassCastException here instead.
                        return new AppealBinding((RelativeLayout) view, ivBack, tvContent, tvId, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static AppealBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AppealBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even with a parent, so the parent only supplies layout params.
        // Passing attachToParent true with a null viewGroup fails at addView with
        // NullPointerException.
        View root = layoutInflater.inflate(R.layout.activity_appeal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
