/*
 * Connects the fragment's views to the model. initIntentData reads the mode from the fragment
 * arguments and sets the starting path to external storage. initData then starts the matching
 * load, and results come back through updateList to refresh the adapter and empty state. In
 * directory mode, taps on folders, path segments or back controls change model.path, reload and
 * rebuild the clickable path line. File taps toggle membership in model.selectedBooks, and
 * finishWithSelection returns the picks to the activity as a result.
 */
package com.evveza.adreader.ui.localTxt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ui.mvp.YLPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class LocalTxtPresenter extends YLPresenter<LocalTxtFragment, LocalTxtModel> {

    /**
     * Always passes the list to the adapter, then shows the empty-state views when the list is
     * null or empty and hides them otherwise.
     */
    private void showList(ArrayList list) {
        ui.multiAdapter.setDataList(list);
        if (list == null || list.isEmpty()) {
            ui.noContentText.setVisibility(View.VISIBLE);
            ui.noContentImage.setVisibility(View.VISIBLE);
        } else {
            ui.noContentText.setVisibility(View.GONE);
            ui.noContentImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Recent mode only loads; directory mode also renders the path line for the starting
        // directory.
        if (!model.directoryMode) {
            model.loadRecentFiles();
        } else {
            model.loadDirectoryFiles();
            updatePathSpans();
        }
    }

    @Override
    protected void initIntentData() {
        BaseBundle bundle = ui.getArguments();
        // Without arguments the model keeps directoryMode false and path null, which is the state
        // the first tab runs in.
        if (bundle != null) {
            model.directoryMode = bundle.getBoolean(LocalTxtFragment.typeKey, false);
            model.path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public boolean isDirectoryMode() {
        return model.directoryMode;
    }

    public void updateList(ArrayList list) {
        doUI(() -> {
            showList(list);
        });
    }

    // Makes every segment of the current path clickable and highlights the last one
    private void updatePathSpans() {
        // Example: "/storage/emulated/0" splits into ["", "storage", "emulated", "0"]. The leading
        // empty piece moves start to 1 to skip the slash, the spans cover [1,8), [9,17) and
        // [18,19), and start ends at 20.
        SpannableStringBuilder spannable = new SpannableStringBuilder(model.path);
        String[] paths = model.path.split("/");
        int start = 0;
        String splitPath = "";
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                start++;
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Each span captures its own segment name, so a click navigates by that name
                    // through navigateToSegment.
                    navigateToSegment(path);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, start + path.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += path.length() + 1;
            splitPath = path;
        }
        // Uses the final start and the last segment: in the example, (20 - 1) - 1 = 18 to 19
        // colours "0" black.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), (start - 1) - splitPath.length(), (start - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ui.pathText.setText(spannable);
        // The movement method is what lets the ClickableSpans receive taps inside the TextView.
        ui.pathText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void navigateToSegment(String targetSegment) {
        File currentDir = new File(model.path);

        // Tapping the segment of the directory already shown does nothing.
        if (currentDir.getName().equals(targetSegment)) {
            return;
        }

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Segments above the storage root are ignored. contains is a substring test, so any name
        // found inside the root path is rejected unless the root path ends with it.
        if (rootPath.contains(targetSegment) && !rootPath.endsWith(targetSegment)) {
            return;
        }

        // Splits on the first whole-segment match. If the same segment name appears earlier in
        // the path, the target resolves to that earlier match.
        String[] segments = (model.path + "/").split(Pattern.quote("/" + targetSegment + "/"));
        if (segments.length < 1) {
            return;
        }
        // Example: path "/storage/emulated/0/Books/novels" with target "Books" splits on "/Books/"
        // into ["/storage/emulated/0", "novels/"], giving "/storage/emulated/0/Books". The "/"
        // appended to the path lets the last segment match as well.
        StringBuilder fullPath = new StringBuilder(segments[0]);
        fullPath.append("/").append(targetSegment);

        model.path = fullPath.toString();
        model.loadDirectoryFiles();
        updatePathSpans();
    }

    /**
     * File rows toggle selection; folder rows become the new path and trigger a reload.
     */
    public void onItemSelected(int position, LocalFileEntity data) {
        if (!data.isDirectory()) {
            // Files that are already imported cannot be selected.
            if (data.isAlready()) {
                return;
            }
            data.setSelected(!data.isSelected());
            // The payload id triggers the view holder's partial bind, which refreshes only the
            // selection image.
            ui.multiAdapter.notifyItemChange(position, R.id.image_select);

            // Removing every entry with the same path first keeps one entry per path, even when a
            // reload has created a new entity object for a file chosen earlier.
            removeSelectedByPath(data.getPath());
            if (data.isSelected()) {
                model.selectedBooks.add(data);
            } else {
                model.selectedBooks.remove(data);
            }

            // The add button shows the selection count and switches to its disabled colour and
            // icon at zero.
            ui.addBookText.setText("加入书架(" + model.selectedBooks.size() + ")");
            if (model.selectedBooks.size() < 1) {
                ui.addBookText.setTextColor(ui.addBookText.getResources().getColor(R.color.color_B3B3B3));
                ui.addBookImage.setImageResource(R.drawable.vector_add_book_disable);
            } else {
                ui.addBookText.setTextColor(ui.addBookText.getResources().getColor(R.color.color_444444));

                ui.addBookImage.setImageResource(R.drawable.vector_add_book_enable);
            }
        } else {
            model.path = data.getPath();
            model.loadDirectoryFiles();
            updatePathSpans();
        }
    }

    /**
     * Walks backwards so that removing at i does not shift entries that are still to be checked.
     */
    private void removeSelectedByPath(String path) {
        for (int i = model.selectedBooks.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(model.selectedBooks.get(i).getPath(), path)) {
                model.selectedBooks.remove(i);
            }
        }
    }

    /**
     * With nothing selected, only a toast is shown and the screen stays open.
     */
    public void finishWithSelection() {
        if (model.selectedBooks.isEmpty()) {
            ToastHelper.showToast(ui.addBookImage.getContext(), "请选择要导入的书籍", Toast.LENGTH_SHORT);
            return;
        }
        Activity activity = ui.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // page tells the caller which tab the picks came from ("2" for directory mode, "1"
            // otherwise); list carries the selected entities as Parcelables.
            intent.putExtra("page", model.directoryMode ? "2" : "1");
            intent.putParcelableArrayListExtra("list", model.selectedBooks);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Returns false at the storage root or without a path, which the fragment treats as leaving
     * the screen. Otherwise it moves to the parent directory, reloads and redraws the path line.
     */
    public boolean goToParentDirectory() {
        if (TextUtils.isEmpty(model.path) || Environment.getExternalStorageDirectory().getAbsolutePath().equals(model.path)) {
            return false;
        }
        model.path = new File(model.path).getParent();
        model.loadDirectoryFiles();
        updatePathSpans();
        return true;
    }
}
