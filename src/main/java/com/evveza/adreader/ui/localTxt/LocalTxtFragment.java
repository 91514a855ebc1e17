/*
 * Builds the list screen shared by both tabs: a RecyclerView over one combined adapter for
 * LocalFileEntity rows and String section headers, plus back controls, a path line, empty-state
 * views and an add-to-shelf button. Fields are package-visible because LocalTxtPresenter writes to
 * them directly: adapter data, path text, button label and empty-state visibility. Row taps go to
 * onItemSelected, back taps to goToParentDirectory, and the add button to finishWithSelection.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.common.ui.mvp.YLBaseFragment;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.ui.recycle.IViewHolderCreator;
import com.evveza.common.ui.recycle.YLMultiRecycleAdapter;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnItemClickListener;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

public class LocalTxtFragment extends YLBaseFragment<LocalTxtPresenter> {

    /**
     * Argument key read by the presenter: true puts the fragment in directory-browsing mode, and
     * without arguments the recent-files mode stays.
     */
    public static final String typeKey = "TYPE";

    TextView pathText;
    TextView addBookText;
    ImageView addBookImage;

    private RecyclerView recyclerView;
    YLMultiRecycleAdapter multiAdapter;

    View noContentImage;
    View noContentText;
    View backImage;

    View backText;
    View addBookLayout;

    @Override
    public void initView(View rootView) {
        // Whether the directory header stays depends on the mode flag the presenter takes from the
        // fragment arguments.
        if (!presenter.isDirectoryMode()) {
            rootView.findViewById(R.id.dircetory_container).setVisibility(View.GONE);
        }
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // File rows forward taps with their entity; the presenter decides whether a tap toggles
        // selection or opens a folder.
        YLRecycleAdapter<LocalFileEntity> fileAdapter = new YLRecycleAdapter<LocalFileEntity>().itemCreator(new IViewHolderCreator<LocalFileEntity>() {
            @Override
            public BaseViewHolder<LocalFileEntity> createViewHolder(Context parent, ViewGroup viewGroup, int viewType) {
                return new LocalTxtViewHolder(parent, viewGroup);
            }
        }).clickListener(new OnItemClickListener<LocalFileEntity>() {
            @Override
            public void onClick(View view, int position, LocalFileEntity data) {
                presenter.onItemSelected(position, data);
            }
        });

        // Header rows are built without a click listener.
        YLRecycleAdapter<String> timeAdapter = new YLRecycleAdapter<String>().itemCreator(new IViewHolderCreator<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder(Context parent, ViewGroup viewGroup, int viewType) {
                return new LocalTimeViewHolder(parent, viewGroup);
            }
        });
        // Both item adapters are registered on one combined adapter, and the presenter feeds it
        // the model's mixed list through setDataList.
        multiAdapter = new YLMultiRecycleAdapter().itemAdapter(fileAdapter, timeAdapter);
        recyclerView.setAdapter(multiAdapter);

        backImage = rootView.findViewById(R.id.image_go_back);
        // When the presenter cannot go up (at the storage root, or with no path as in the
        // non-directory tab) it returns false, and the hosting activity is closed instead.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.goToParentDirectory()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        backText = rootView.findViewById(R.id.text_go_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.goToParentDirectory()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        noContentImage = rootView.findViewById(R.id.image_no_content);
        noContentText = rootView.findViewById(R.id.text_no_content);
        pathText = rootView.findViewById(R.id.text_path);

        addBookText  = rootView.findViewById(R.id.text_add_book);
        addBookLayout = rootView.findViewById(R.id.ll_add_book);
        // Confirms the selection: the presenter shows a prompt when nothing is chosen and
        // otherwise returns the picks to the calling activity.
        addBookLayout.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View view) {
                presenter.finishWithSelection();
            }
        });
        addBookImage = rootView.findViewById(R.id.image_add_book);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_smart_txt, null);
    }
}
