/*
 * Binds a layout to typed fields: a ConstraintLayout root and seven children, which are a
 * BookCoverWithTagView, an AppCompatImageView, four text views and a plain View. inflate passes no
 * parent to inflateAttached, which inflates the layout without attaching, adds it to the parent
 * when asked, and calls bind. bind resolves the children by resource ID in field order. It returns
 * a complete object, or throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.BookCoverWithTagView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class RankBannerTabItemBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A custom view class; its own setup runs when the layout is inflated, and bind only finds and
     * casts it.
     */
    @NonNull
    public final BookCoverWithTagView bookCover;

    @NonNull
    public final AppCompatImageView rankNumIv;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvClassify;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvWordsNum;

    @NonNull
    public final View vLine;

    /**
     * Only bind calls this constructor, and only after every child has passed its null check.
     */
    private RankBannerTabItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull BookCoverWithTagView bookCover, @NonNull AppCompatImageView rankNumIv,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvClassify,
            @NonNull AppCompatTextView tvNum, @NonNull AppCompatTextView tvWordsNum,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.rankNumIv = rankNumIv;
        this.tvBookName = tvBookName;
        this.tvClassify = tvClassify;
        this.tvNum = tvNum;
        this.tvWordsNum = tvWordsNum;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankBannerTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-supplied layout parameters and stays
        // detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static RankBannerTabItemBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // false is always passed so the returned view is the layout root that bind expects;
        // attaching happens separately below.
        View view = inflater.inflate(R.layout.layout_rank_banner_tab_l_item, parent, false);
        // parent must be non-null when attachToRoot is true, as addView is called on it. The view
        // is in the parent before bind runs, so a missing child throws with the view already
        // attached.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RankBannerTabItemBinding bind(@NonNull View view) {
        int id;
        // Checks run from book_cover to v_line. If book_cover is found but rank_num_iv is missing,
        // id becomes id_rank_num_iv and control leaves this block. The five later children are
        // then not looked up.
        missingId: {
            int id_book_cover = R.id.book_cover;
            {
                // A found view of another class under book_cover fails at this cast with
                // ClassCastException rather than the missing-view exception.
                BookCoverWithTagView bookCover = (BookCoverWithTagView)ViewFinder.findView(view, R.id.book_cover);
                if (bookCover == null) {
                    id = id_book_cover;
                    break missingId;
                }
                int id_rank_num_iv = R.id.rank_num_iv;
                {
                    AppCompatImageView rankNumIv = (AppCompatImageView)ViewFinder.findView(view, R.id.rank_num_iv);
                    if (rankNumIv == null) {
                        id = id_rank_num_iv;
                        break missingId;
                    }
                    int id_tv_book_name = R.id.tv_book_name;
                    {
                        AppCompatTextView tvBookName = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_book_name);
                        if (tvBookName == null) {
                            id = id_tv_book_name;
                            break missingId;
                        }
                        int id_tv_classify = R.id.tv_classify;
                        {
                            AppCompatTextView tvClassify = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_classify);
                            if (tvClassify == null) {
                                id = id_tv_classify;
                                break missingId;
                            }
                            int id_tv_num = R.id.tv_num;
                            {
                                AppCompatTextView tvNum = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_num);
                                if (tvNum == null) {
                                    id = id_tv_num;
                                    break missingId;
                                }
                                int id_tv_words_num = R.id.tv_words_num;
                                {
                                    AppCompatTextView tvWordsNum = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_words_num);
                                    if (tvWordsNum == null) {
                                        id = id_tv_words_num;
                                        break missingId;
                                    }
                                    int id_v_line = R.id.v_line;
                                    {
                                        // vLine is a plain View, so this lookup has no cast and
                                        // accepts any view class.
                                        View vLine = ViewFinder.findView(view, R.id.v_line);
                                        if (vLine == null) {
                                            id = id_v_line;
                                            break missingId;
                                        }
                                        // Reached only with all seven children non-null. The root
                                        // cast comes last, so a non-ConstraintLayout root fails
                                        // after the whole search.
                                        return new RankBannerTabItemBinding((ConstraintLayout)view, bookCover, rankNumIv, tvBookName, tvClassify, tvNum, tvWordsNum, vLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first missing child's ID; getResourceName turns it into package:type/name
        // text for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
