package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.matrix.MatrixContract;
import com.evveza.adreader.ui.matrix.MatrixPresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.YYHandler;

import java.util.ArrayList;
import java.util.List;

import ad.position.AdPositionList;
import app.ui.binding.MatrixItemBinding;
import app.ui.binding.ModuleActivityMatrixListBinding;
import imageloader.ImageLoadUtil;

/**
 * The "more apps and activities" list the personal page opens: the entries of one ad position,
 * a page at a time; tapping one opens its link.
 */
public class MatrixListActivity extends BaseActivity implements MatrixContract.View2 {

    private static final String KEY_TITLE = "matrix_title";
    private static final String KEY_POSITION = "matrix_position";
    private static final int PAGE_SIZE = 20;

    private ModuleActivityMatrixListBinding binding;
    private MatrixContract.Presenter presenter;
    private final List<AdPositionList.AdPosition> items = new ArrayList<>();
    private final MatrixAdapter adapter = new MatrixAdapter();
    private int position;
    private int page = 1;

    public static void startMatrixListActivity(Context context, String title, int position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MatrixListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModuleActivityMatrixListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        binding.titleText.setText(getIntent().getStringExtra(KEY_TITLE));
        binding.backImage.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        binding.refreshLayout.setOnRefreshListener(layout -> load(1));
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        new MatrixPresenter(this);
        load(1);
    }

    private void load(int index) {
        if (presenter != null) {
            page = index;
            presenter.loadMatrixInfo(position, index, PAGE_SIZE);
        }
    }

    @Override
    public void setPresenter(MatrixContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(AdPositionList adPositionList) {
        YYHandler.getInstance().runOnUi(() -> show(adPositionList));
    }

    private void show(AdPositionList list) {
        if (isFinishing()) {
            return;
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (page == 1) {
            items.clear();
        }
        if (list != null && list.list != null) {
            items.addAll(list.list);
        }
        // The last page is the one that brings fewer than a page, or everything the count names.
        boolean noMore = list == null || list.list == null || list.list.size() < PAGE_SIZE
                || (list.count > 0 && items.size() >= list.count);
        binding.refreshLayout.setNoMoreData(noMore);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(int code, String message) {
        YYHandler.getInstance().runOnUi(() -> {
            if (isFinishing()) {
                return;
            }
            binding.refreshLayout.finishRefresh(false);
            binding.refreshLayout.finishLoadMore(false);
            if (page > 1) {
                page--;
            }
            showToast(message);
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    private class MatrixAdapter extends RecyclerView.Adapter<MatrixHolder> {
        @NonNull
        @Override
        public MatrixHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatrixHolder(MatrixItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MatrixHolder holder, int index) {
            AdPositionList.AdPosition item = items.get(index);
            holder.binding.matrixItemTitle.setText(item.displayName);
            ImageLoadUtil.loadImage(holder.binding.matrixItemImage, item.imageUrl);
            holder.itemView.setOnClickListener(v ->
                    AppHelper.handleDeepLink(MatrixListActivity.this, item.jumpUrl, item.displayName, ""));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class MatrixHolder extends RecyclerView.ViewHolder {
        final MatrixItemBinding binding;

        MatrixHolder(MatrixItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
