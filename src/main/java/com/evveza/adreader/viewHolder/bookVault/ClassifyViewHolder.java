/*
 * Binds a row of two classify cards from a BookVaultObject: the first entry fills the left card,
 * and the second, when present, fills the right card. Each card shows the entry name and, when the
 * entry has at least three books, the first three covers. With fewer books it switches its two
 * shadow backgrounds to the light variants instead. Clicking a card logs a click with the entry id
 * and trace, builds an event key from the same values, and opens the condition filtration screen
 * for that id and name, passing along the row's classify string. setTrace supplies the trace,
 * which is read only at click time.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookVaultConditionActivity;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import imageloader.ImageLoadUtil;

public class ClassifyViewHolder extends BaseViewHolder {

    private ImageView bookCoverOne, bookCoverTwo, bookCoverThree, bookCoverOneR, bookCoverTwoR, bookCoverThreeR;
    private TextView classifyName, classifyNameR;
    private RelativeLayout rootView, rootViewR;
    private View shadowLeft, shadowRight, shadowLeftR, shadowRightR;
    /**
     * This is set in instantiateUI and used as the context for starting the filtration screen.
     */
    private Activity mActivity;
    private String mTrace;

    /**
     * Holds the slice from the last rendered BookVaultObject, which its constructor fills with one
     * or two entries.
     */
    private List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList;

    public ClassifyViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mActivity = activity;
        this.rootView = rootView.findViewById(R.id.rl_left);
        bookCoverOne = rootView.findViewById(R.id.iv_cover_one);
        bookCoverTwo = rootView.findViewById(R.id.iv_cover_two);
        bookCoverThree = rootView.findViewById(R.id.iv_cover_three);
        classifyName = rootView.findViewById(R.id.tv_classify_name);
        shadowLeft = rootView.findViewById(R.id.shadow_left);
        shadowRight = rootView.findViewById(R.id.shadow_right);

        rootViewR = rootView.findViewById(R.id.rl_right);
        bookCoverOneR = rootView.findViewById(R.id.iv_cover_one_right);
        bookCoverTwoR = rootView.findViewById(R.id.iv_cover_two_right);
        bookCoverThreeR = rootView.findViewById(R.id.iv_cover_three_right);
        classifyNameR = rootView.findViewById(R.id.tv_classify_name_right);
        shadowLeftR = rootView.findViewById(R.id.shadow_left_right);
        shadowRightR = rootView.findViewById(R.id.shadow_right_right);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        try {
            if (obj instanceof BookVaultObject) {
                // This is empty when the row was built with classId 0 and otherwise holds the id
                // as text; both click handlers send it as the last argument.
                String classify = ((BookVaultObject) obj).getClassify();
                classifyList = ((BookVaultObject) obj).getmClassifyListBeans();
                // A row with no entries returns before touching any view, so the previous bind's
                // content stays on screen.
                if (classifyList == null || classifyList.size() <= 0) return;

                // The click listener below refers to this local, so it opens the entry bound in
                // this render.
                BookVaultBean.ItemsBean.ClassifyListBean classifyListBean = classifyList.get(0);
                List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> bookList = classifyListBean.getBookList();
                classifyName.setText(classifyListBean.getName());
                // Covers are loaded only when there are at least three books; indexes 0 to 2 go to
                // the three cover views with corner radius 3.
                if (bookList.size() >= 3) {
                    ImageLoadUtil.loadCenterCropRounded(bookCoverOne, bookList.get(0).getBookPic(), 3);
                    ImageLoadUtil.loadCenterCropRounded(bookCoverTwo, bookList.get(1).getBookPic(), 3);
                    ImageLoadUtil.loadCenterCropRounded(bookCoverThree, bookList.get(2).getBookPic(), 3);
                } else {
                    shadowLeft.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_left);
                    shadowRight.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_right);
                }
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int classId = classifyListBean.getId();
                        // The tracked event and the event key are built from the same trace, event
                        // code and entry id. The key is then handed to the next screen together
                        // with the id as a string.
                        BiLogEngine.getInstance().trackEvent("10-1-4", "click", BiLogEngine.getInstance().buildParamMap(classId, mTrace, ""));
                        String eventKey = BiLogEngine.getInstance().buildEventKey(mTrace, "10-1-4", classId + "");
                        BookVaultConditionActivity.startBookSelectedFiltration(mActivity, classId + "", classifyListBean.getName(), eventKey, "", classify);
                    }
                });
                // Only the right-hand card is hidden when there is one entry; it is made visible
                // again when a recycled holder later gets two entries.
                if (classifyList.size() >= 2) {
                    rootViewR.setVisibility(View.VISIBLE);
                    bookCoverOneR.setVisibility(View.VISIBLE);
                    bookCoverTwoR.setVisibility(View.VISIBLE);
                    bookCoverThreeR.setVisibility(View.VISIBLE);
                    classifyNameR.setVisibility(View.VISIBLE);
                    shadowLeftR.setVisibility(View.VISIBLE);
                    shadowRightR.setVisibility(View.VISIBLE);
                    // The right card repeats the left card's steps using the entry at index 1.
                    BookVaultBean.ItemsBean.ClassifyListBean classifyListBeanR = classifyList.get(1);
                    List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> bookListR = classifyListBeanR.getBookList();
                    classifyNameR.setText(classifyListBeanR.getName());
                    if (bookListR.size() >= 3) {
                        ImageLoadUtil.loadCenterCropRounded(bookCoverOneR, bookListR.get(0).getBookPic(), 3);
                        ImageLoadUtil.loadCenterCropRounded(bookCoverTwoR, bookListR.get(1).getBookPic(), 3);
                        ImageLoadUtil.loadCenterCropRounded(bookCoverThreeR, bookListR.get(2).getBookPic(), 3);
                    } else {
                        shadowLeftR.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_left);
                        shadowRightR.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_right);
                    }
                    // A new listener replaces any earlier one, so a reused holder opens the
                    // right-hand entry from this render.
                    rootViewR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int classId = classifyListBeanR.getId();
                            BiLogEngine.getInstance().trackEvent("10-1-4", "click", BiLogEngine.getInstance().buildParamMap(classId, mTrace, ""));
                            String eventKey = BiLogEngine.getInstance().buildEventKey(mTrace, "10-1-4", classId + "");
                            BookVaultConditionActivity.startBookSelectedFiltration(mActivity, classId + "", classifyListBeanR.getName(), eventKey, "", classify);

                        }
                    });
                } else {
                    rootViewR.setVisibility(View.GONE);
                    bookCoverOneR.setVisibility(View.GONE);
                    bookCoverTwoR.setVisibility(View.GONE);
                    bookCoverThreeR.setVisibility(View.GONE);
                    classifyNameR.setVisibility(View.GONE);
                    shadowLeftR.setVisibility(View.GONE);
                    shadowRightR.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null book list, is printed and swallowed, and the row stays
            // partly bound.
            e.printStackTrace();
        }

    }

    /**
     * Stores the trace read by both click handlers; calling it after renderView still affects
     * later clicks.
     */
    public void setTrace(String trace) {
        mTrace = trace;
    }
}
