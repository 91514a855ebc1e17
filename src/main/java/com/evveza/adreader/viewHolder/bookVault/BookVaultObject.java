/*
 * Turns one book-vault section into the data for a single adapter row. Given the row position and
 * the holder type, it picks the title text or the slice of classify, tag or role entries that the
 * row shows. The section is laid out as classify rows of two entries, then a title row followed by
 * rows of three tags, then a title row followed by rows of three roles. getItemCount computes the
 * row total for that layout, and the constructor's index arithmetic has to agree with it and with
 * the adapter's view types.
 */
package com.evveza.adreader.viewHolder.bookVault;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.bookVault.BookVaultBean;

import java.util.ArrayList;
import java.util.List;

public class BookVaultObject {

    private static final String TAG = "BookVaultObject";
    //data
    private String title = "";
    private String classify = "";
    private List<BookVaultBean.ItemsBean.ClassifyListBean> mClassifyListBeans = new ArrayList<>();
    private List<BookVaultBean.ItemsBean.TagListBean> mTagListBeans = new ArrayList<>();
    private List<BookVaultBean.ItemsBean.RoleListBean> mRoleListBeans = new ArrayList<>();

    /**
     * The holder is used only for its type, to choose which list to fill. classify stays empty
     * when classId is 0 and otherwise holds the id as a string.
     */
    public BookVaultObject(BookVaultBean.ItemsBean classify, int classId, int curPosition, boolean hasHead, RecyclerView.ViewHolder viewHolder) {
        dealWithData(classify, curPosition, hasHead, viewHolder);
        if (classId != 0)
            this.classify = "" + classId;
    }

    private void dealWithData(BookVaultBean.ItemsBean classify, int curPosition, boolean hasHead, RecyclerView.ViewHolder viewHolder) {
        // Any failure in the arithmetic, such as an index past the end of a list, is printed and
        // can leave the lists partly filled.
        if (classify == null) return;
        try {
            boolean hasClassifyRow = false;
            boolean hasTagRow = false;
            boolean hasRoleRow = false;
            int classifyRow = 0;
            int tagRow = 0;

            List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList = classify.getClassifyList();
            if (classifyList != null && classifyList.size() > 0) {
                // This rounds up, so five entries give (5+1)/2 = 3 rows.
                classifyRow = (classifyList.size() + 1) / 2;
                hasClassifyRow = true;
            }
            if (viewHolder instanceof ClassifyViewHolder && hasClassifyRow) {
                // Row curPosition holds entries 2*curPosition and 2*curPosition+1. At curPosition
                // 2 with five entries only index 4 exists, so one entry is added.
                mClassifyListBeans.add(classifyList.get(curPosition * 2));
                if (curPosition * 2 + 1 <= classifyList.size() - 1)
                    mClassifyListBeans.add(classifyList.get(curPosition * 2 + 1));
            }

            List<BookVaultBean.ItemsBean.TagListBean> tagList = classify.getTagList();
            // Tag rows count only when there are at least 3 tags, as in getItemCount and the
            // adapter's getItemViewType.
            if (tagList != null && tagList.size() >= 3) {
                // This counts tag rows without their title row, so seven tags give (7+2)/3 = 3.
                tagRow = (tagList.size() + 2) / 3;
                hasTagRow = true;
            }

            if (viewHolder instanceof TitleViewHolder) {
                // The tag title sits directly after the classify rows, and every other title row
                // gets the role title.
                if (curPosition == classifyRow && hasTagRow) {
                    title = "标签";
                } else {
                    title = "角色";
                }
            }
            if (viewHolder instanceof ThreeTagViewHolder && hasTagRow) {
                // The minus 1 skips the tag title row. With three classify rows, position 4 reads
                // tags 0 to 2 and position 5 reads tags 3 to 5.
                mTagListBeans.add(tagList.get(3 * (curPosition - classifyRow - 1)));
                if (3 * (curPosition - classifyRow - 1) + 1 < tagList.size())
                    mTagListBeans.add(tagList.get(3 * (curPosition - classifyRow - 1) + 1));
                if (3 * (curPosition - classifyRow - 1) + 2 < tagList.size())
                    mTagListBeans.add(tagList.get(3 * (curPosition - classifyRow - 1) + 2));
            }

            List<BookVaultBean.ItemsBean.RoleListBean> roleList = classify.getRoleList();
            if (roleList != null && roleList.size() > 0) {
                hasRoleRow = true;
            }
            if (viewHolder instanceof ThreeRoleViewHolder && hasRoleRow) {
                int index = 0;
                // Two title rows come before the roles when tags are shown, and one otherwise.
                // With 3 classify rows and 3 tag rows, position 8 gives index 8-3-3-2 = 0.
                if (tagRow > 0) {
                    index = curPosition - classifyRow - tagRow - 2;
                } else {
                    index = curPosition - classifyRow - tagRow - 1;
                }

                mRoleListBeans.add(roleList.get(3 * index));
                if (3 * index + 1 < roleList.size())
                    mRoleListBeans.add(roleList.get(3 * index + 1));
                if (3 * index + 2 < roleList.size())
                    mRoleListBeans.add(roleList.get(3 * index + 2));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getItemCount(BookVaultBean.ItemsBean classify, boolean hasHeader) {
        int count = 0;
        try {
            int classifyRow = 0;
            int roleRow = 0;
            int tagRow = 0;

            List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList = classify.getClassifyList();
            if (classifyList != null && classifyList.size() > 0) {
                classifyRow = (classifyList.size() + 1) / 2;
            }

            List<BookVaultBean.ItemsBean.TagListBean> tagList = classify.getTagList();
            if (tagList != null && tagList.size() >= 3) {
                // The added 1 is the section's title row; the role count below follows the same
                // pattern.
                tagRow = (tagList.size() + 2) / 3 + 1;
            }

            List<BookVaultBean.ItemsBean.RoleListBean> roleList = classify.getRoleList();
            if (roleList != null && roleList.size() >= 3)
                roleRow = (roleList.size() + 2) / 3 + 1;

            // For example, 5 classify, 7 tag and 4 role entries with a header give 3 + 4 + 3 + 1 =
            // 11.
            count = classifyRow + tagRow + roleRow;

            if (hasHeader) {
                count += 1;
            }

        } catch (Exception e) {
            // A null section throws on its first getter and is caught here, so the method returns
            // 0.
            e.printStackTrace();
        }
        return count;
    }

    public String getClassify() {
        return classify;
    }

    public String getTitle() {
        return title;
    }

    public List<BookVaultBean.ItemsBean.ClassifyListBean> getmClassifyListBeans() {
        return mClassifyListBeans;
    }

    public List<BookVaultBean.ItemsBean.RoleListBean> getmRoleListBeans() {
        return mRoleListBeans;
    }

    public List<BookVaultBean.ItemsBean.TagListBean> getmTagListBeans() {
        return mTagListBeans;
    }
}
