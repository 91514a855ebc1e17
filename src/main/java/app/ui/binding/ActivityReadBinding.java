/*
 * Binds the activity_read layout's views to typed, final fields so callers reach each one without
 * looking it up by id. Either inflate overload inflates the layout and hands the new root to bind.
 * bind looks up each of forty view ids in a fixed nested order and casts each result to its
 * expected class. It builds the binding only when every lookup returns non-null; the first null
 * ends the search with a NullPointerException naming that id. The root, a ContainerView, is held
 * twice: privately as root for getRoot and publicly as rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.ui.read.readPage.AdFloatCoinView;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.ReadMenu;
import com.evveza.adreader.ui.read.readPage.paging.FloatCoinView;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.ui.read.readPage.paging.ScreenAdView;
import com.evveza.adreader.view.AutoPageView;
import com.evveza.adreader.view.CatalogGestureLayout;
import com.evveza.adreader.view.ContainerView;
import com.evveza.adreader.view.ReadCopySelectView;
import com.evveza.adreader.view.ViewPager.YYViewPager;
import com.evveza.fanti.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so a binding keeps pointing at the view tree it was built from. getRoot is the
 * method that overrides the RootProvider declaration.
 */
public final class ActivityReadBinding implements RootProvider {
    /**
     * The root view passed to bind, cast to ContainerView; it is the same object stored in
     * rootContainer, kept private so getRoot is the typed way to read it.
     */
    @NonNull
    private final ContainerView root;

    /**
     * Bound from R.id.ad_container, the first id bind checks, so a layout lacking it fails before
     * any other lookup is tried.
     */
    @NonNull
    public final ScreenAdView adContainer;

    /**
     * Bound from R.id.ad_float_coin_view; bind casts the found view to AdFloatCoinView, so a view
     * of another class under that id throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final AdFloatCoinView adFloatCoinView;

    /**
     * Bound from R.id.added_mark_iv as an AppCompatImageView, a narrower type than the plain
     * ImageView used by the other image fields, so the layout element must be that class or a
     * subclass.
     */
    @NonNull
    public final AppCompatImageView addedMarkIv;

    @NonNull
    public final CoverView bookCover;

    @NonNull
    public final BookDetailView bookDetail;

    /**
     * Bound from R.id.catalog_layout; bind checks it just before catalog_root, so when both are
     * absent the error names catalog_layout.
     */
    @NonNull
    public final LinearLayout catalogLayout;

    /**
     * Bound from R.id.catalog_root and cast to CatalogGestureLayout; it is reached only after
     * catalog_layout was found.
     */
    @NonNull
    public final CatalogGestureLayout catalogRoot;

    @NonNull
    public final RecomView chapterEndRecommend;

    @NonNull
    public final PayingView chapterPaying;

    /**
     * One of seven AppCompatTextView fields; since they share a type, the constructor cannot catch
     * two of them passed in swapped positions.
     */
    @NonNull
    public final AppCompatTextView chapterTab;

    /**
     * Bound from R.id.chapter_view_pager and cast to YYViewPager, so the layout must declare that
     * class or a subclass under this id.
     */
    @NonNull
    public final YYViewPager chapterViewPager;

    @NonNull
    public final AppCompatTextView coinsPrompt;

    @NonNull
    public final FloatCoinView coinsView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout flLoadErrorContainer;

    @NonNull
    public final LinearLayout footerBgV;

    @NonNull
    public final ImageView headerBg;

    /**
     * Typed as plain View, so bind does no cast for R.id.ignore_ad_widget_bg and accepts any View
     * subclass there; only an absent id makes this step fail.
     */
    @NonNull
    public final View ignoreAdWidgetBg;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageSign;

    @NonNull
    public final ImageView ivIgnoreAdClose;

    @NonNull
    public final ImageView ivLoadErrorBack;

    @NonNull
    public final LinearLayout llMenu;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final AppCompatTextView markTab;

    /**
     * Bound from R.id.read_container. Right after this lookup succeeds, bind casts the root for
     * rootContainer, so a root that is not a ContainerView fails at that point, before read_guide
     * is checked.
     */
    @NonNull
    public final FrameLayout readContainer;

    /**
     * Not looked up by id: bind stores the root view itself here, so it is the same object as root
     * and can never be the view named in the missing-view error.
     */
    @NonNull
    public final ContainerView rootContainer;

    @NonNull
    public final GuideView readGuide;

    @NonNull
    public final ReadMenu readMenu;

    /**
     * Bound from R.id.read_view and cast to PageView. Like every other field it is non-null
     * whenever a binding exists, because bind returns nothing until all lookups succeed.
     */
    @NonNull
    public final PageView readView;

    /**
     * Plain View like ignoreAdWidgetBg: bound from R.id.screen_mask with no cast.
     */
    @NonNull
    public final View screenMask;

    @NonNull
    public final ImageView tailBg;

    @NonNull
    public final ConstraintLayout tipsLayout;

    /**
     * Bound from R.id.tv_ignore_ad_widget_content; bind checks it before
     * tv_ignore_ad_widget_title, so when both are missing the error names this one.
     */
    @NonNull
    public final AppCompatTextView tvIgnoreAdWidgetContent;

    @NonNull
    public final AppCompatTextView tvIgnoreAdWidgetTitle;

    @NonNull
    public final AppCompatTextView tvLoadError;

    @NonNull
    public final AppCompatTextView tvMenuIcon;

    @NonNull
    public final AutoPageView viewAutoPage;

    @NonNull
    public final FrameLayout viewBanner;

    /**
     * Plain View bound from R.id.view_chapter_holder with no cast; it is the last uncast lookup in
     * bind.
     */
    @NonNull
    public final View viewChapterHolder;

    /**
     * Bound from R.id.view_read_copy_select, the last id bind checks; the binding is constructed
     * only after this lookup also succeeds.
     */
    @NonNull
    public final ReadCopySelectView viewReadCopySelect;

    /**
     * Takes the root first and then each view in field order. bind passes them by position, so
     * adding a field means adding a parameter here and an argument at the same position in bind's
     * call. Adjacent parameters of the same type would be swapped silently if misordered.
     */
    private ActivityReadBinding(
            @NonNull ContainerView root,
            @NonNull ScreenAdView adContainer,
            @NonNull AdFloatCoinView adFloatCoinView,
            @NonNull AppCompatImageView addedMarkIv,
            @NonNull CoverView bookCover,
            @NonNull BookDetailView bookDetail,
            @NonNull LinearLayout catalogLayout,
            @NonNull CatalogGestureLayout catalogRoot,
            @NonNull RecomView chapterEndRecommend,
            @NonNull PayingView chapterPaying,
            @NonNull AppCompatTextView chapterTab,
            @NonNull YYViewPager chapterViewPager,
            @NonNull AppCompatTextView coinsPrompt,
            @NonNull FloatCoinView coinsView,
            @NonNull RelativeLayout contentLayout,
            @NonNull FrameLayout flLoadErrorContainer,
            @NonNull LinearLayout footerBgV,
            @NonNull ImageView headerBg,
            @NonNull View ignoreAdWidgetBg,
            @NonNull ImageView imageBack,
            @NonNull ImageView imageSign,
            @NonNull ImageView ivIgnoreAdClose,
            @NonNull ImageView ivLoadErrorBack,
            @NonNull LinearLayout llMenu,
            @NonNull ImageView loadingImg,
            @NonNull AppCompatTextView markTab,
            @NonNull FrameLayout readContainer,
            @NonNull ContainerView rootContainer,
            @NonNull GuideView readGuide,
            @NonNull ReadMenu readMenu,
            @NonNull PageView readView,
            @NonNull View screenMask,
            @NonNull ImageView tailBg,
            @NonNull ConstraintLayout tipsLayout,
            @NonNull AppCompatTextView tvIgnoreAdWidgetContent,
            @NonNull AppCompatTextView tvIgnoreAdWidgetTitle,
            @NonNull AppCompatTextView tvLoadError,
            @NonNull AppCompatTextView tvMenuIcon,
            @NonNull AutoPageView viewAutoPage,
            @NonNull FrameLayout viewBanner,
            @NonNull View viewChapterHolder,
            @NonNull ReadCopySelectView viewReadCopySelect) {
        // Stores references only; no view is queried or checked here, so the non-null guarantee
        // rests entirely on bind.
        this.root = root;
        this.adContainer = adContainer;
        this.adFloatCoinView = adFloatCoinView;
        this.addedMarkIv = addedMarkIv;
        this.bookCover = bookCover;
        this.bookDetail = bookDetail;
        this.catalogLayout = catalogLayout;
        this.catalogRoot = catalogRoot;
        this.chapterEndRecommend = chapterEndRecommend;
        this.chapterPaying = chapterPaying;
        this.chapterTab = chapterTab;
        this.chapterViewPager = chapterViewPager;
        this.coinsPrompt = coinsPrompt;
        this.coinsView = coinsView;
        this.contentLayout = contentLayout;
        this.flLoadErrorContainer = flLoadErrorContainer;
        this.footerBgV = footerBgV;
        this.headerBg = headerBg;
        this.ignoreAdWidgetBg = ignoreAdWidgetBg;
        this.imageBack = imageBack;
        this.imageSign = imageSign;
        this.ivIgnoreAdClose = ivIgnoreAdClose;
        this.ivLoadErrorBack = ivLoadErrorBack;
        this.llMenu = llMenu;
        this.loadingImg = loadingImg;
        this.markTab = markTab;
        this.readContainer = readContainer;
        // Receives the same root object as root, passed separately by bind as _rootContainer.
        this.rootContainer = rootContainer;
        this.readGuide = readGuide;
        this.readMenu = readMenu;
        this.readView = readView;
        this.screenMask = screenMask;
        this.tailBg = tailBg;
        this.tipsLayout = tipsLayout;
        this.tvIgnoreAdWidgetContent = tvIgnoreAdWidgetContent;
        this.tvIgnoreAdWidgetTitle = tvIgnoreAdWidgetTitle;
        this.tvLoadError = tvLoadError;
        this.tvMenuIcon = tvMenuIcon;
        this.viewAutoPage = viewAutoPage;
        this.viewBanner = viewBanner;
        this.viewChapterHolder = viewChapterHolder;
        this.viewReadCopySelect = viewReadCopySelect;
    }

    /**
     * Returns the stored root typed as ContainerView, so callers holding this binding need no
     * cast; it is the same object as rootContainer.
     */
    @Override
    @NonNull
    public ContainerView getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout params from
     * a parent, and adding it to a hierarchy is left to the caller.
     */
    @NonNull
    public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView is then called
     * directly; with false, parent may be null.
     */
    @NonNull
    public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // root from the parent without adding it. The add below then happens at most once, and
        // only when asked.
        View root = inflater.inflate(R.layout.activity_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates the lookups to bind, so a layout missing any required id fails here, after the
        // root may already have been added to parent.
        return bind(root);
    }

    /**
     * Each nesting level continues only when its lookup is non-null, and the innermost level
     * builds the binding. Any null falls out of every block to the throw at the end, so the method
     * either returns a complete binding or throws; it never returns null.
     */
    @NonNull
    public static ActivityReadBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. Each step assigns it before its lookup, so when a lookup
        // returns null, this variable still names that id for the error message after the nested
        // blocks are left.
        int id;
        id = R.id.ad_container;
        // Example: the layout has ad_container but not ad_float_coin_view. This lookup passes and
        // id becomes R.id.ad_float_coin_view. The next lookup returns null, control skips to the
        // end, and the message ends with that id's resource name.
        ScreenAdView _adContainer = (ScreenAdView) ViewFinder.findView(rootView, R.id.ad_container);
        if (_adContainer != null) {
            id = R.id.ad_float_coin_view;
            AdFloatCoinView _adFloatCoinView = (AdFloatCoinView) ViewFinder.findView(rootView, R.id.ad_float_coin_view);
            if (_adFloatCoinView != null) {
                id = R.id.added_mark_iv;
                AppCompatImageView _addedMarkIv = (AppCompatImageView) ViewFinder.findView(rootView, R.id.added_mark_iv);
                if (_addedMarkIv != null) {
                    id = R.id.book_cover;
                    CoverView _bookCover = (CoverView) ViewFinder.findView(rootView, R.id.book_cover);
                    if (_bookCover != null) {
                        id = R.id.book_detail;
                        BookDetailView _bookDetail = (BookDetailView) ViewFinder.findView(rootView, R.id.book_detail);
                        if (_bookDetail != null) {
                            id = R.id.catalog_layout;
                            LinearLayout _catalogLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.catalog_layout);
                            if (_catalogLayout != null) {
                                id = R.id.catalog_root;
                                CatalogGestureLayout _catalogRoot = (CatalogGestureLayout) ViewFinder.findView(rootView, R.id.catalog_root);
                                if (_catalogRoot != null) {
                                    id = R.id.chapter_end_recommend;
                                    RecomView _chapterEndRecommend = (RecomView) ViewFinder.findView(rootView, R.id.chapter_end_recommend);
                                    if (_chapterEndRecommend != null) {
                                        id = R.id.chapter_paying;
                                        PayingView _chapterPaying = (PayingView) ViewFinder.findView(rootView, R.id.chapter_paying);
                                        if (_chapterPaying != null) {
                                            id = R.id.chapter_tab;
                                            AppCompatTextView _chapterTab = (AppCompatTextView) ViewFinder.findView(rootView, R.id.chapter_tab);
                                            if (_chapterTab != null) {
                                                id = R.id.chapter_view_pager;
                                                YYViewPager _chapterViewPager = (YYViewPager) ViewFinder.findView(rootView, R.id.chapter_view_pager);
                                                if (_chapterViewPager != null) {
                                                    id = R.id.coins_prompt;
                                                    AppCompatTextView _coinsPrompt = (AppCompatTextView) ViewFinder.findView(rootView, R.id.coins_prompt);
                                                    if (_coinsPrompt != null) {
                                                        id = R.id.coins_view;
                                                        FloatCoinView _coinsView = (FloatCoinView) ViewFinder.findView(rootView, R.id.coins_view);
                                                        if (_coinsView != null) {
                                                            id = R.id.content_layout;
                                                            RelativeLayout _contentLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.content_layout);
                                                            if (_contentLayout != null) {
                                                                id = R.id.fl_load_error_container;
                                                                FrameLayout _flLoadErrorContainer = (FrameLayout) ViewFinder.findView(rootView, R.id.fl_load_error_container);
                                                                if (_flLoadErrorContainer != null) {
                                                                    id = R.id.footer_bg_v;
                                                                    LinearLayout _footerBgV = (LinearLayout) ViewFinder.findView(rootView, R.id.footer_bg_v);
                                                                    if (_footerBgV != null) {
                                                                        id = R.id.header_bg;
                                                                        ImageView _headerBg = (ImageView) ViewFinder.findView(rootView, R.id.header_bg);
                                                                        if (_headerBg != null) {
                                                                            id = R.id.ignore_ad_widget_bg;
                                                                            // No cast here: the field is typed View, so only a
                                                                            // missing id can fail this step.
                                                                            View _ignoreAdWidgetBg = ViewFinder.findView(rootView, R.id.ignore_ad_widget_bg);
                                                                            if (_ignoreAdWidgetBg != null) {
                                                                                id = R.id.image_back;
                                                                                ImageView _imageBack = (ImageView) ViewFinder.findView(rootView, R.id.image_back);
                                                                                if (_imageBack != null) {
                                                                                    id = R.id.image_sign;
                                                                                    ImageView _imageSign = (ImageView) ViewFinder.findView(rootView, R.id.image_sign);
                                                                                    if (_imageSign != null) {
                                                                                        id = R.id.iv_ignore_ad_close;
                                                                                        ImageView _ivIgnoreAdClose = (ImageView) ViewFinder.findView(rootView, R.id.iv_ignore_ad_close);
                                                                                        if (_ivIgnoreAdClose != null) {
                                                                                            id = R.id.iv_load_error_back;
                                                                                            ImageView _ivLoadErrorBack = (ImageView) ViewFinder.findView(rootView, R.id.iv_load_error_back);
                                                                                            if (_ivLoadErrorBack != null) {
                                                                                                id = R.id.ll_menu;
                                                                                                LinearLayout _llMenu = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_menu);
                                                                                                if (_llMenu != null) {
                                                                                                    id = R.id.loading_img;
                                                                                                    ImageView _loadingImg = (ImageView) ViewFinder.findView(rootView, R.id.loading_img);
                                                                                                    if (_loadingImg != null) {
                                                                                                        id = R.id.mark_tab;
                                                                                                        AppCompatTextView _markTab = (AppCompatTextView) ViewFinder.findView(rootView, R.id.mark_tab);
                                                                                                        if (_markTab != null) {
                                                                                                            id = R.id.read_container;
                                                                                                            FrameLayout _readContainer = (FrameLayout) ViewFinder.findView(rootView, R.id.read_container);
                                                                                                            if (_readContainer != null) {
                                                                                                                // The root itself, not a lookup. This cast runs once
                                                                                                                // read_container is found and leaves id unchanged,
                                                                                                                // so a root that is not a ContainerView throws
                                                                                                                // ClassCastException rather than the missing-view
                                                                                                                // error.
                                                                                                                ContainerView _rootContainer = (ContainerView) rootView;
                                                                                                                id = R.id.read_guide;
                                                                                                                // id moves on from read_container here; the root
                                                                                                                // cast above did not touch it.
                                                                                                                GuideView _readGuide = (GuideView) ViewFinder.findView(rootView, R.id.read_guide);
                                                                                                                if (_readGuide != null) {
                                                                                                                    id = R.id.read_menu;
                                                                                                                    ReadMenu _readMenu = (ReadMenu) ViewFinder.findView(rootView, R.id.read_menu);
                                                                                                                    if (_readMenu != null) {
                                                                                                                        id = R.id.read_view;
                                                                                                                        PageView _readView = (PageView) ViewFinder.findView(rootView, R.id.read_view);
                                                                                                                        if (_readView != null) {
                                                                                                                            id = R.id.screen_mask;
                                                                                                                            // Uncast like ignore_ad_widget_bg; only absence
                                                                                                                            // fails here.
                                                                                                                            View _screenMask = ViewFinder.findView(rootView, R.id.screen_mask);
                                                                                                                            if (_screenMask != null) {
                                                                                                                                id = R.id.tail_bg;
                                                                                                                                ImageView _tailBg = (ImageView) ViewFinder.findView(rootView, R.id.tail_bg);
                                                                                                                                if (_tailBg != null) {
                                                                                                                                    id = R.id.tips_layout;
                                                                                                                                    ConstraintLayout _tipsLayout = (ConstraintLayout) ViewFinder.findView(rootView, R.id.tips_layout);
                                                                                                                                    if (_tipsLayout != null) {
                                                                                                                                        id = R.id.tv_ignore_ad_widget_content;
                                                                                                                                        AppCompatTextView _tvIgnoreAdWidgetContent = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_ignore_ad_widget_content);
                                                                                                                                        if (_tvIgnoreAdWidgetContent != null) {
                                                                                                                                            id = R.id.tv_ignore_ad_widget_title;
                                                                                                                                            AppCompatTextView _tvIgnoreAdWidgetTitle = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_ignore_ad_widget_title);
                                                                                                                                            if (_tvIgnoreAdWidgetTitle != null) {
                                                                                                                                                id = R.id.tv_load_error;
                                                                                                                                                AppCompatTextView _tvLoadError = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_load_error);
                                                                                                                                                if (_tvLoadError != null) {
                                                                                                                                                    id = R.id.tv_menu_icon;
                                                                                                                                                    AppCompatTextView _tvMenuIcon = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_menu_icon);
                                                                                                                                                    if (_tvMenuIcon != null) {
                                                                                                                                                        id = R.id.view_auto_page;
                                                                                                                                                        AutoPageView _viewAutoPage = (AutoPageView) ViewFinder.findView(rootView, R.id.view_auto_page);
                                                                                                                                                        if (_viewAutoPage != null) {
                                                                                                                                                            id = R.id.view_banner;
                                                                                                                                                            FrameLayout _viewBanner = (FrameLayout) ViewFinder.findView(rootView, R.id.view_banner);
                                                                                                                                                            if (_viewBanner != null) {
                                                                                                                                                                id = R.id.view_chapter_holder;
                                                                                                                                                                View _viewChapterHolder = ViewFinder.findView(rootView, R.id.view_chapter_holder);
                                                                                                                                                                if (_viewChapterHolder != null) {
                                                                                                                                                                    id = R.id.view_read_copy_select;
                                                                                                                                                                    ReadCopySelectView _viewReadCopySelect = (ReadCopySelectView) ViewFinder.findView(rootView, R.id.view_read_copy_select);
                                                                                                                                                                    if (_viewReadCopySelect != null) {
                                                                                                                                                                        // Reached only when all forty lookups are non-null.
                                                                                                                                                                        // rootView is cast to ContainerView again for root,
                                                                                                                                                                        // the same object as _rootContainer, and the
                                                                                                                                                                        // arguments follow the constructor's parameter order
                                                                                                                                                                        // exactly.
                                                                                                                                                                        return new ActivityReadBinding((ContainerView) rootView, _adContainer, _adFloatCoinView, _addedMarkIv, _bookCover, _bookDetail, _catalogLayout, _catalogRoot, _chapterEndRecommend, _chapterPaying, _chapterTab, _chapterViewPager, _coinsPrompt, _coinsView, _contentLayout, _flLoadErrorContainer, _footerBgV, _headerBg, _ignoreAdWidgetBg, _imageBack, _imageSign, _ivIgnoreAdClose, _ivLoadErrorBack, _llMenu, _loadingImg, _markTab, _readContainer, _rootContainer, _readGuide, _readMenu, _readView, _screenMask, _tailBg, _tipsLayout, _tvIgnoreAdWidgetContent, _tvIgnoreAdWidgetTitle, _tvLoadError, _tvMenuIcon, _viewAutoPage, _viewBanner, _viewChapterHolder, _viewReadCopySelect);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message ends in a readable form such as one ending with id/read_menu rather than an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, which keeps the @NonNull return contract; this message
        // is the only place the missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
