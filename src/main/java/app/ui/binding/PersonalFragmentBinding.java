/*
 * Maps the views of the module_fragment_main_personal layout onto typed, final fields, so screen
 * code can reach each one without repeating lookups. A caller either inflates the layout through
 * one of the two inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required id under that root in a fixed order and stops at
 * the first lookup that returns null. It then throws NullPointerException naming that id's
 * resource. Only when every lookup succeeds does bind call the private constructor, which stores
 * the views; getRoot later returns the root that was passed in, typed as ConstraintLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.view.PersonListCellView;
import com.evveza.adreader.view.PersonListLineView;
import com.evveza.adreader.view.PersonalMatrixCellView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;
import app.binding.RootProvider;
import app.binding.ViewFinder;

/**
 * View binding for the module_fragment_main_personal layout.
 */
public final class PersonalFragmentBinding implements RootProvider {
  /**
   * Holds the view passed to bind, after its cast to ConstraintLayout. It is the only field not
   * found by an id lookup, and it is private, so callers reach it only through getRoot, which
   * satisfies RootProvider.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from account_bg_v. Like every public field here it is final, and it is non-null once
   * built: bind calls the constructor only after each lookup has passed its null check, so no
   * binding exists with this field empty.
   */
  @NonNull
  public final View accountBgView;
  /**
   * Bound from account_group. A ConstraintLayout Group draws nothing of its own; changing its
   * visibility changes the views it references, and that reference list lives in the layout, not
   * in this class.
   */
  @NonNull
  public final Group accountGroup;
  /**
   * Bound from account_manager_tv, the third lookup. It is reached only after account_bg_v and
   * account_group were both found.
   */
  @NonNull
  public final AppCompatTextView accountManagerTv;
  /**
   * Bound from ad_bottom_close_person and typed as the platform ImageView. AppCompatImageView
   * extends ImageView, so either element type in the layout fits this field.
   */
  @NonNull
  public final ImageView adBottomClosePerson;
  /**
   * Bound from ad_bottom_group_person as a RelativeLayout. The ad_bottom_*_person image fields
   * next to it are separate lookups, so this binding keeps no link between the container and those
   * images beyond what the layout itself sets up.
   */
  @NonNull
  public final RelativeLayout adBottomGroupPerson;
  /**
   * Bound from ad_bottom_icon_person. It is found after the close view and the group because bind
   * orders its lookups by id name, not by position in the layout.
   */
  @NonNull
  public final ImageView adBottomIconPerson;
  /**
   * Bound from ad_bottom_shadow_person, the last of four ad_bottom_*_person lookups. They run back
   * to back because those ids sort together.
   */
  @NonNull
  public final ImageView adBottomShadowPerson;
  /**
   * Bound from ad_container_bookshelf_floating_icon_person as a FrameLayout. Renaming this id in
   * the layout removes the R.id constant that bind refers to, so bind stops compiling until that
   * reference is updated.
   */
  @NonNull
  public final FrameLayout adContainerBookshelfFloatingIconPerson;
  /**
   * Bound from banner_line_v. Fields whose names end in View map to ids ending in _v, except
   * personalTopView, so search the layout for the _v form.
   */
  @NonNull
  public final View bannerLineView;
  /**
   * Bound from bottom_v and typed as plain View, so the field offers only View methods; a caller
   * that needs more must cast it.
   */
  @NonNull
  public final View bottomView;
  /**
   * Bound from cache_size_tv. Every field ending in Tv is an AppCompatTextView, so setting text or
   * visibility on it needs no cast.
   */
  @NonNull
  public final AppCompatTextView cacheSizeTv;
  /**
   * Bound from clear_cache_tv. It sorts right after cache_size_tv, so the two lookups run one
   * after the other.
   */
  @NonNull
  public final AppCompatTextView clearCacheTv;
  /**
   * Bound from game_line_v as plain View, like the other _v line and background views in this
   * class.
   */
  @NonNull
  public final View gameLineView;
  /**
   * Bound from head_bg_v, a plain View. The field name spells out View where the id uses _v.
   */
  @NonNull
  public final View headBgView;
  /**
   * Bound from iv_box_close. It and iv_treasure_box are platform ImageView fields, while
   * rl_treasure_box and tv_treasure_box_notice are looked up much later because their ids start
   * with other letters.
   */
  @NonNull
  public final ImageView ivBoxClose;
  /**
   * Bound from iv_treasure_box, typed as ImageView rather than AppCompatImageView, so it accepts
   * either element in the layout.
   */
  @NonNull
  public final ImageView ivTreasureBox;
  /**
   * Bound through an id constant from com.facebook.R, while every other lookup uses
   * com.evveza.fanti.R. The inflated layout must contain a view carrying whatever id that constant
   * holds, or bind stops at this step.
   */
  @NonNull
  public final AppCompatTextView line1;
  /**
   * Bound from com.evveza.fanti.R.id.line2. It and line1 take their ids from different R classes
   * even though the field names pair up.
   */
  @NonNull
  public final AppCompatTextView line2;
  /**
   * Bound from night_mode_tv, the last lookup before the long run of ids that start with person.
   */
  @NonNull
  public final AppCompatTextView nightModeTv;
  /**
   * Bound from person_banner as a RelativeLayout. The pager and indicator share its id prefix and
   * are looked up directly after it.
   */
  @NonNull
  public final RelativeLayout personBanner;
  /**
   * Bound from person_banner_pager. BannerPager's behaviour comes from its own class; this binding
   * only stores the reference.
   */
  @NonNull
  public final BannerPager personBannerPager;
  /**
   * Bound from person_banner_pager_bi. The field name spells out Indicator where the id has _bi,
   * so search the layout for the _bi form.
   */
  @NonNull
  public final BannerIndicator personBannerPagerIndicator;
  /**
   * Bound from person_cell_about as a PersonListCellView. The only other field of that type is
   * personCellFeedBack.
   */
  @NonNull
  public final PersonListCellView personCellAbout;
  /**
   * Bound from person_cell_feed_back. The id splits feed and back with an underscore, while the
   * field name joins them.
   */
  @NonNull
  public final PersonListCellView personCellFeedBack;
  /**
   * Bound from person_cell_open_close as an AppCompatImageView, while the person_cell_user_push
   * ids around it are a RelativeLayout and text views.
   */
  @NonNull
  public final AppCompatImageView personCellOpenClose;
  /**
   * Bound from person_cell_user_push as a RelativeLayout. The _des, _tip and _title text views
   * sort directly after it, so the four are found in one consecutive run.
   */
  @NonNull
  public final RelativeLayout personCellUserPush;
  /**
   * Bound from person_cell_user_push_des. It sorts first among the three push suffixes, so it is
   * checked before the tip and title views.
   */
  @NonNull
  public final AppCompatTextView personCellUserPushDes;
  /**
   * Bound from person_cell_user_push_tip. Tip sorts before title, so this lookup comes before
   * personCellUserPushTitle.
   */
  @NonNull
  public final AppCompatTextView personCellUserPushTip;
  /**
   * Bound from person_cell_user_push_title, the end of the push run.
   */
  @NonNull
  public final AppCompatTextView personCellUserPushTitle;
  /**
   * Bound from person_cell_user_recom as an AppCompatImageView. Its name is used as it stands.
   */
  @NonNull
  public final AppCompatImageView personCellUserRecom;
  /**
   * Bound from person_goto_login_tv. Like every field, it is assigned once in the constructor and
   * cannot be replaced, so a new root needs a new binding from bind.
   */
  @NonNull
  public final AppCompatTextView personGotoLoginTv;
  /**
   * Bound from person_list_five_v. The person_list_*_v ids sort by the spelled-out word, so the
   * lookups run five, four, one, one_v0, six, three, two, zero rather than in numeric order.
   */
  @NonNull
  public final PersonListLineView personListFiveView;
  /**
   * Bound from person_list_four_v, the second list lookup because four sorts after five.
   */
  @NonNull
  public final PersonListLineView personListFourView;
  /**
   * Bound from person_list_one_v as a PersonListLineView, the same type as the other person_list_
   * fields.
   */
  @NonNull
  public final PersonListLineView personListOneView;
  /**
   * Bound from person_list_one_v0. It sorts immediately after person_list_one_v because that id is
   * its prefix, and a shorter prefix sorts first.
   */
  @NonNull
  public final PersonListLineView personListOneView0;
  /**
   * Bound from person_list_six_v, looked up after one_v0 and before three.
   */
  @NonNull
  public final PersonListLineView personListSixView;
  /**
   * Bound from person_list_three_v. Three sorts before two because h comes before w.
   */
  @NonNull
  public final PersonListLineView personListThreeView;
  /**
   * Bound from person_list_two_v, the seventh list lookup.
   */
  @NonNull
  public final PersonListLineView personListTwoView;
  /**
   * Bound from person_list_zero_v, the last PersonListLineView in the person_list_ run.
   * readDefaultLanguageV, further down, is also a PersonListLineView but is looked up far later.
   */
  @NonNull
  public final PersonListLineView personListZeroView;
  /**
   * Bound from person_login_u_name. The four person_login_u_ ids run name, photo, read_all_time,
   * read_time in lookup order.
   */
  @NonNull
  public final AppCompatTextView personLoginUName;
  /**
   * Bound from person_login_u_photo as an AppCompatImageView. It is the only image among the four
   * person_login_u_ fields.
   */
  @NonNull
  public final AppCompatImageView personLoginUPhoto;
  /**
   * Bound from person_login_u_read_all_time. It sorts before person_login_u_read_time because a
   * comes before t.
   */
  @NonNull
  public final AppCompatTextView personLoginUReadAllTime;
  /**
   * Bound from person_login_u_read_time. It is a separate text view from the all-time one, so the
   * two values are set independently.
   */
  @NonNull
  public final AppCompatTextView personLoginUReadTime;
  /**
   * Bound from person_rec as a CardView. person_rec_0 and person_rec_1 follow it because a shorter
   * id that is a prefix sorts first.
   */
  @NonNull
  public final CardView personRec;
  /**
   * Bound from person_rec_0. The field name drops the underscore, so personRec0 maps to
   * person_rec_0, not person_rec0.
   */
  @NonNull
  public final LinearLayout personRec0;
  /**
   * Bound from person_rec_1 as a LinearLayout, the same type as personRec0.
   */
  @NonNull
  public final LinearLayout personRec1;
  /**
   * Bound from person_rec_ad0, the first of eight PersonalMatrixCellView fields numbered 0 through
   * 7, each with its own lookup. There is no array, so code that treats them as a set must name
   * all eight fields.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd0;
  /**
   * Bound from person_rec_ad1. Because the suffixes are single digits, sorting by name matches
   * numeric order for these eight lookups.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd1;
  /**
   * Bound from person_rec_ad2.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd2;
  /**
   * Bound from person_rec_ad3, the fourth matrix cell in lookup order.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd3;
  /**
   * Bound from person_rec_ad4.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd4;
  /**
   * Bound from person_rec_ad5.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd5;
  /**
   * Bound from person_rec_ad6.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd6;
  /**
   * Bound from person_rec_ad7, the last matrix cell. Adding a ninth cell would need a new field,
   * constructor parameter, assignment and lookup, since nothing here iterates over these ids.
   */
  @NonNull
  public final PersonalMatrixCellView personRecAd7;
  /**
   * Bound from person_rec_more. It sorts after the ad ids because m follows a.
   */
  @NonNull
  public final AppCompatTextView personRecMore;
  /**
   * Bound from person_rec_other as a second CardView, separate from personRec.
   */
  @NonNull
  public final CardView personRecOther;
  /**
   * Bound from person_rec_other_layout as a LinearLayout. It is a separate lookup from the
   * CardView whose id it extends.
   */
  @NonNull
  public final LinearLayout personRecOtherLayout;
  /**
   * Bound from person_rec_title. It ends the person_rec_ run, sorting after
   * person_rec_other_layout because t follows o.
   */
  @NonNull
  public final AppCompatTextView personRecTitle;
  /**
   * Bound from person_user_account. Ten person_user_ text views, from account to yy_gold_unit, are
   * found back to back.
   */
  @NonNull
  public final AppCompatTextView personUserAccount;
  /**
   * Bound from person_user_gold. Its unit text is a separate field, personUserGoldUnit, so the
   * value and the unit are set independently.
   */
  @NonNull
  public final AppCompatTextView personUserGold;
  /**
   * Bound from person_user_gold_unit, which sorts directly after person_user_gold because that id
   * is its prefix.
   */
  @NonNull
  public final AppCompatTextView personUserGoldUnit;
  /**
   * Bound from person_user_history.
   */
  @NonNull
  public final AppCompatTextView personUserHistory;
  /**
   * Bound from person_user_info.
   */
  @NonNull
  public final AppCompatTextView personUserInfo;
  /**
   * Bound from person_user_pref_tv_right, one of the few ids with tv in the middle rather than at
   * the end.
   */
  @NonNull
  public final AppCompatTextView personUserPrefTvRight;
  /**
   * Bound from person_user_tx. Its name is used as it stands.
   */
  @NonNull
  public final AppCompatTextView personUserTx;
  /**
   * Bound from person_user_welfare.
   */
  @NonNull
  public final AppCompatTextView personUserWelfare;
  /**
   * Bound from person_user_yy_gold. Like personUserGold, it has a separate unit field that is
   * looked up right after it.
   */
  @NonNull
  public final AppCompatTextView personUserYyGold;
  /**
   * Bound from person_user_yy_gold_unit, the last of the person_user_ lookups.
   */
  @NonNull
  public final AppCompatTextView personUserYyGoldUnit;
  /**
   * Bound from personal_floating_close as a YYImageView, the same class that vipTagIv names in
   * fully qualified form.
   */
  @NonNull
  public final YYImageView personalFloatingClose;
  /**
   * Bound from personal_floating_icon, also a YYImageView.
   */
  @NonNull
  public final YYImageView personalFloatingIcon;
  /**
   * Bound from personal_floating_icon_group as a FrameLayout. It is looked up after the close and
   * icon views because its id extends personal_floating_icon.
   */
  @NonNull
  public final FrameLayout personalFloatingIconGroup;
  /**
   * Bound from personal_scrollview_refreshLayout, the only id here with an uppercase letter. The
   * lookup uses that exact spelling, so the layout id must keep the capital L.
   */
  @NonNull
  public final SmartRefreshLayout personalScrollviewRefreshLayout;
  /**
   * Bound from personal_top_view. Unlike the other fields ending in View, it maps to an id ending
   * in _view rather than _v, and it is a FrameLayout.
   */
  @NonNull
  public final FrameLayout personalTopView;
  /**
   * Bound from personality_custom_tv. It sorts after every personal_ id because the underscore
   * comes before the letter i.
   */
  @NonNull
  public final AppCompatTextView personalityCustomTv;
  /**
   * Bound from read_default_language, the prefix of the next two ids, so it is looked up first.
   */
  @NonNull
  public final AppCompatTextView readDefaultLanguage;
  /**
   * Bound from read_default_language_close as an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView readDefaultLanguageClose;
  /**
   * Bound from read_default_language_v. The field keeps V as its suffix instead of spelling out
   * View, and it is a PersonListLineView.
   */
  @NonNull
  public final PersonListLineView readDefaultLanguageV;
  /**
   * Bound from read_preference_tv.
   */
  @NonNull
  public final AppCompatTextView readPreferenceTv;
  /**
   * Bound from read_time_group, a ConstraintLayout Group like accountGroup and vipGroup. Its
   * visibility applies to the views that the layout lists for it.
   */
  @NonNull
  public final Group readTimeGroup;
  /**
   * Bound from rec_other_line_v, a plain View.
   */
  @NonNull
  public final View recOtherLineView;
  /**
   * Bound from rl_treasure_box as a RelativeLayout, separate from the iv_treasure_box and
   * tv_treasure_box_notice fields that share part of its name.
   */
  @NonNull
  public final RelativeLayout rlTreasureBox;
  /**
   * Bound from root_cl by an id lookup under the root. It is not taken from rootView, and nothing
   * here checks whether the two refer to the same view.
   */
  @NonNull
  public final ConstraintLayout rootCl;
  /**
   * Bound from tv_treasure_box_notice.
   */
  @NonNull
  public final AppCompatTextView tvTreasureBoxNotice;
  /**
   * Bound from tv_vip_tag_ad. The tv_ prefix puts it among the t ids, well before the vip_ fields.
   */
  @NonNull
  public final AppCompatTextView tvVipTagAd;
  /**
   * Bound from tv_vip_tag_listen, which sorts after tv_vip_tag_ad because l follows a.
   */
  @NonNull
  public final AppCompatTextView tvVipTagListen;
  /**
   * Bound from user_opt_line_v, a plain View.
   */
  @NonNull
  public final View userOptLineView;
  /**
   * Bound from vip_bg_v, the first of the vip_ lookups.
   */
  @NonNull
  public final View vipBgView;
  /**
   * Bound from vip_card_bg_iv as an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView vipCardBgIv;
  /**
   * Bound from vip_detail_tv.
   */
  @NonNull
  public final AppCompatTextView vipDetailTv;
  /**
   * Bound from vip_group. As a Group, it changes the visibility of the views the layout lists for
   * it rather than drawing anything itself.
   */
  @NonNull
  public final Group vipGroup;
  /**
   * Bound from vip_label_iv.
   */
  @NonNull
  public final AppCompatImageView vipLabelIv;
  /**
   * Bound from vip_opt_tv.
   */
  @NonNull
  public final AppCompatTextView vipOptTv;
  /**
   * Bound from vip_state_iv.
   */
  @NonNull
  public final AppCompatImageView vipStateIv;
  /**
   * Bound from vip_tag_iv, the final lookup in bind. Its type is written fully qualified but names
   * the same YYImageView class imported above.
   */
  @NonNull
  public final com.evveza.adreader.view.YYImageView vipTagIv;

  /**
   * Private, so an instance comes only from bind or the inflate overloads that call it. Parameters
   * arrive in field order, and many share a type, so swapping two same-typed arguments still
   * compiles but stores the wrong views.
   */
  private PersonalFragmentBinding(
    @NonNull ConstraintLayout rootView,
    @NonNull View accountBgView,
    @NonNull Group accountGroup,
    @NonNull AppCompatTextView accountManagerTv,
    @NonNull ImageView adBottomClosePerson,
    @NonNull RelativeLayout adBottomGroupPerson,
    @NonNull ImageView adBottomIconPerson,
    @NonNull ImageView adBottomShadowPerson,
    @NonNull FrameLayout adContainerBookshelfFloatingIconPerson,
    @NonNull View bannerLineView,
    @NonNull View bottomView,
    @NonNull AppCompatTextView cacheSizeTv,
    @NonNull AppCompatTextView clearCacheTv,
    @NonNull View gameLineView,
    @NonNull View headBgView,
    @NonNull ImageView ivBoxClose,
    @NonNull ImageView ivTreasureBox,
    @NonNull AppCompatTextView line1,
    @NonNull AppCompatTextView line2,
    @NonNull AppCompatTextView nightModeTv,
    @NonNull RelativeLayout personBanner,
    @NonNull BannerPager personBannerPager,
    @NonNull BannerIndicator personBannerPagerIndicator,
    @NonNull PersonListCellView personCellAbout,
    @NonNull PersonListCellView personCellFeedBack,
    @NonNull AppCompatImageView personCellOpenClose,
    @NonNull RelativeLayout personCellUserPush,
    @NonNull AppCompatTextView personCellUserPushDes,
    @NonNull AppCompatTextView personCellUserPushTip,
    @NonNull AppCompatTextView personCellUserPushTitle,
    @NonNull AppCompatImageView personCellUserRecom,
    @NonNull AppCompatTextView personGotoLoginTv,
    @NonNull PersonListLineView personListFiveView,
    @NonNull PersonListLineView personListFourView,
    @NonNull PersonListLineView personListOneView,
    @NonNull PersonListLineView personListOneView0,
    @NonNull PersonListLineView personListSixView,
    @NonNull PersonListLineView personListThreeView,
    @NonNull PersonListLineView personListTwoView,
    @NonNull PersonListLineView personListZeroView,
    @NonNull AppCompatTextView personLoginUName,
    @NonNull AppCompatImageView personLoginUPhoto,
    @NonNull AppCompatTextView personLoginUReadAllTime,
    @NonNull AppCompatTextView personLoginUReadTime,
    @NonNull CardView personRec,
    @NonNull LinearLayout personRec0,
    @NonNull LinearLayout personRec1,
    @NonNull PersonalMatrixCellView personRecAd0,
    @NonNull PersonalMatrixCellView personRecAd1,
    @NonNull PersonalMatrixCellView personRecAd2,
    @NonNull PersonalMatrixCellView personRecAd3,
    @NonNull PersonalMatrixCellView personRecAd4,
    @NonNull PersonalMatrixCellView personRecAd5,
    @NonNull PersonalMatrixCellView personRecAd6,
    @NonNull PersonalMatrixCellView personRecAd7,
    @NonNull AppCompatTextView personRecMore,
    @NonNull CardView personRecOther,
    @NonNull LinearLayout personRecOtherLayout,
    @NonNull AppCompatTextView personRecTitle,
    @NonNull AppCompatTextView personUserAccount,
    @NonNull AppCompatTextView personUserGold,
    @NonNull AppCompatTextView personUserGoldUnit,
    @NonNull AppCompatTextView personUserHistory,
    @NonNull AppCompatTextView personUserInfo,
    @NonNull AppCompatTextView personUserPrefTvRight,
    @NonNull AppCompatTextView personUserTx,
    @NonNull AppCompatTextView personUserWelfare,
    @NonNull AppCompatTextView personUserYyGold,
    @NonNull AppCompatTextView personUserYyGoldUnit,
    @NonNull YYImageView personalFloatingClose,
    @NonNull YYImageView personalFloatingIcon,
    @NonNull FrameLayout personalFloatingIconGroup,
    @NonNull SmartRefreshLayout personalScrollviewRefreshLayout,
    @NonNull FrameLayout personalTopView,
    @NonNull AppCompatTextView personalityCustomTv,
    @NonNull AppCompatTextView readDefaultLanguage,
    @NonNull AppCompatImageView readDefaultLanguageClose,
    @NonNull PersonListLineView readDefaultLanguageV,
    @NonNull AppCompatTextView readPreferenceTv,
    @NonNull Group readTimeGroup,
    @NonNull View recOtherLineView,
    @NonNull RelativeLayout rlTreasureBox,
    @NonNull ConstraintLayout rootCl,
    @NonNull AppCompatTextView tvTreasureBoxNotice,
    @NonNull AppCompatTextView tvVipTagAd,
    @NonNull AppCompatTextView tvVipTagListen,
    @NonNull View userOptLineView,
    @NonNull View vipBgView,
    @NonNull AppCompatImageView vipCardBgIv,
    @NonNull AppCompatTextView vipDetailTv,
    @NonNull Group vipGroup,
    @NonNull AppCompatImageView vipLabelIv,
    @NonNull AppCompatTextView vipOptTv,
    @NonNull AppCompatImageView vipStateIv,
    @NonNull com.evveza.adreader.view.YYImageView vipTagIv) {
    // The constructor only assigns and checks nothing itself; it relies on bind having rejected
    // null for every argument before calling it.
    this.rootView = rootView;
    this.accountBgView = accountBgView;
    this.accountGroup = accountGroup;
    this.accountManagerTv = accountManagerTv;
    this.adBottomClosePerson = adBottomClosePerson;
    this.adBottomGroupPerson = adBottomGroupPerson;
    this.adBottomIconPerson = adBottomIconPerson;
    this.adBottomShadowPerson = adBottomShadowPerson;
    this.adContainerBookshelfFloatingIconPerson = adContainerBookshelfFloatingIconPerson;
    this.bannerLineView = bannerLineView;
    this.bottomView = bottomView;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheTv = clearCacheTv;
    this.gameLineView = gameLineView;
    this.headBgView = headBgView;
    this.ivBoxClose = ivBoxClose;
    this.ivTreasureBox = ivTreasureBox;
    this.line1 = line1;
    this.line2 = line2;
    this.nightModeTv = nightModeTv;
    this.personBanner = personBanner;
    this.personBannerPager = personBannerPager;
    this.personBannerPagerIndicator = personBannerPagerIndicator;
    this.personCellAbout = personCellAbout;
    this.personCellFeedBack = personCellFeedBack;
    this.personCellOpenClose = personCellOpenClose;
    this.personCellUserPush = personCellUserPush;
    this.personCellUserPushDes = personCellUserPushDes;
    this.personCellUserPushTip = personCellUserPushTip;
    this.personCellUserPushTitle = personCellUserPushTitle;
    this.personCellUserRecom = personCellUserRecom;
    this.personGotoLoginTv = personGotoLoginTv;
    this.personListFiveView = personListFiveView;
    this.personListFourView = personListFourView;
    this.personListOneView = personListOneView;
    this.personListOneView0 = personListOneView0;
    this.personListSixView = personListSixView;
    this.personListThreeView = personListThreeView;
    this.personListTwoView = personListTwoView;
    this.personListZeroView = personListZeroView;
    this.personLoginUName = personLoginUName;
    this.personLoginUPhoto = personLoginUPhoto;
    this.personLoginUReadAllTime = personLoginUReadAllTime;
    this.personLoginUReadTime = personLoginUReadTime;
    this.personRec = personRec;
    this.personRec0 = personRec0;
    this.personRec1 = personRec1;
    // The eight matrix cells are stored one by one into their own fields, in the order bind found
    // them.
    this.personRecAd0 = personRecAd0;
    this.personRecAd1 = personRecAd1;
    this.personRecAd2 = personRecAd2;
    this.personRecAd3 = personRecAd3;
    this.personRecAd4 = personRecAd4;
    this.personRecAd5 = personRecAd5;
    this.personRecAd6 = personRecAd6;
    this.personRecAd7 = personRecAd7;
    this.personRecMore = personRecMore;
    this.personRecOther = personRecOther;
    this.personRecOtherLayout = personRecOtherLayout;
    this.personRecTitle = personRecTitle;
    this.personUserAccount = personUserAccount;
    this.personUserGold = personUserGold;
    this.personUserGoldUnit = personUserGoldUnit;
    this.personUserHistory = personUserHistory;
    this.personUserInfo = personUserInfo;
    this.personUserPrefTvRight = personUserPrefTvRight;
    this.personUserTx = personUserTx;
    this.personUserWelfare = personUserWelfare;
    this.personUserYyGold = personUserYyGold;
    this.personUserYyGoldUnit = personUserYyGoldUnit;
    this.personalFloatingClose = personalFloatingClose;
    this.personalFloatingIcon = personalFloatingIcon;
    this.personalFloatingIconGroup = personalFloatingIconGroup;
    this.personalScrollviewRefreshLayout = personalScrollviewRefreshLayout;
    this.personalTopView = personalTopView;
    this.personalityCustomTv = personalityCustomTv;
    this.readDefaultLanguage = readDefaultLanguage;
    this.readDefaultLanguageClose = readDefaultLanguageClose;
    this.readDefaultLanguageV = readDefaultLanguageV;
    this.readPreferenceTv = readPreferenceTv;
    this.readTimeGroup = readTimeGroup;
    this.recOtherLineView = recOtherLineView;
    this.rlTreasureBox = rlTreasureBox;
    // rootCl is stored separately from rootView, which was assigned first from the cast root.
    this.rootCl = rootCl;
    this.tvTreasureBoxNotice = tvTreasureBoxNotice;
    this.tvVipTagAd = tvVipTagAd;
    this.tvVipTagListen = tvVipTagListen;
    this.userOptLineView = userOptLineView;
    this.vipBgView = vipBgView;
    this.vipCardBgIv = vipCardBgIv;
    this.vipDetailTv = vipDetailTv;
    this.vipGroup = vipGroup;
    this.vipLabelIv = vipLabelIv;
    this.vipOptTv = vipOptTv;
    this.vipStateIv = vipStateIv;
    this.vipTagIv = vipTagIv;
  }

  /**
   * Implements RootProvider by returning the stored root without any lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call: the view given to bind, or the one that inflate
    // created.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then creates no layout params for
   * the root from its layout_ attributes, so a caller adding the root to a container later must
   * supply them or accept that container's defaults.
   */
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with a null parent and attachToParent false, so the
    // addView branch there is never taken.
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, inflation uses that parent to build the root's layout params even when
   * attachToParent is false. Passing true with a null parent reaches parent.addView and throws
   * NullPointerException, so true requires a parent.
   */
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When asked to attach, LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the layout's own root.
    View root = inflater.inflate(com.evveza.fanti.R.layout.module_fragment_main_personal, parent, false);
    // Attachment is done by hand after inflation, so that root stays the inflated view rather than
    // the parent.
    if (attachToParent) {
      // The root is added to the parent before bind runs. If a required view is absent, the root
      // is already attached when the exception propagates.
      parent.addView(root);
    }
    // Both overloads end here, so the missing-view check covers every way of making a binding.
    return bind(root);
  }

  /**
   * Accepts any view, inflated here or elsewhere, provided it contains every required id and is
   * itself a ConstraintLayout. The cast runs only after all lookups succeed, so a root of another
   * type fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static PersonalFragmentBinding bind(@NonNull View root) {
    // id always holds the most recently attempted id. It is written before each lookup so that,
    // when a lookup returns null, the failure path can name the id that failed.
    int id;
      // Lookups run in ascending order of id name, not layout order. For example, if only
      // clear_cache_tv and vip_opt_tv are absent, the exception names clear_cache_tv: c sorts
      // first, the nesting stops at that null, and vip_opt_tv is never looked up.
      id = com.evveza.fanti.R.id.account_bg_v;
      // Every lookup searches under the same root, so views from another hierarchy cannot satisfy
      // it.
      View accountBgView = ViewFinder.findView(root, id);
      if (accountBgView != null) {
        // Each step runs only inside the previous step's success branch, so a null anywhere skips
        // every later lookup and drops through all the closing braces to the throw.
        id = com.evveza.fanti.R.id.account_group;
        Group accountGroup = ViewFinder.findView(root, id);
        if (accountGroup != null) {
          // If account_manager_tv is absent, the two lookups before it pass, id ends at
          // account_manager_tv, and the message names that resource.
          id = com.evveza.fanti.R.id.account_manager_tv;
          AppCompatTextView accountManagerTv = ViewFinder.findView(root, id);
          if (accountManagerTv != null) {
            // The four ad_bottom_*_person lookups sort together and run back to back.
            id = com.evveza.fanti.R.id.ad_bottom_close_person;
            ImageView adBottomClosePerson = ViewFinder.findView(root, id);
            if (adBottomClosePerson != null) {
              id = com.evveza.fanti.R.id.ad_bottom_group_person;
              RelativeLayout adBottomGroupPerson = ViewFinder.findView(root, id);
              if (adBottomGroupPerson != null) {
                id = com.evveza.fanti.R.id.ad_bottom_icon_person;
                ImageView adBottomIconPerson = ViewFinder.findView(root, id);
                if (adBottomIconPerson != null) {
                  id = com.evveza.fanti.R.id.ad_bottom_shadow_person;
                  ImageView adBottomShadowPerson = ViewFinder.findView(root, id);
                  if (adBottomShadowPerson != null) {
                    // Reached only after all four ad_bottom_*_person views were found, because
                    // ad_bottom sorts before ad_container.
                    id = com.evveza.fanti.R.id.ad_container_bookshelf_floating_icon_person;
                    FrameLayout adContainerBookshelfFloatingIconPerson = ViewFinder.findView(root, id);
                    if (adContainerBookshelfFloatingIconPerson != null) {
                      // From here on, the ids ending in _v fill fields whose names end in View.
                      id = com.evveza.fanti.R.id.banner_line_v;
                      View bannerLineView = ViewFinder.findView(root, id);
                      if (bannerLineView != null) {
                        id = com.evveza.fanti.R.id.bottom_v;
                        View bottomView = ViewFinder.findView(root, id);
                        if (bottomView != null) {
                          // cache_size_tv and clear_cache_tv are adjacent in sort order, so a
                          // layout lacking both reports only cache_size_tv.
                          id = com.evveza.fanti.R.id.cache_size_tv;
                          AppCompatTextView cacheSizeTv = ViewFinder.findView(root, id);
                          if (cacheSizeTv != null) {
                            id = com.evveza.fanti.R.id.clear_cache_tv;
                            AppCompatTextView clearCacheTv = ViewFinder.findView(root, id);
                            if (clearCacheTv != null) {
                              id = com.evveza.fanti.R.id.game_line_v;
                              View gameLineView = ViewFinder.findView(root, id);
                              if (gameLineView != null) {
                                id = com.evveza.fanti.R.id.head_bg_v;
                                View headBgView = ViewFinder.findView(root, id);
                                if (headBgView != null) {
                                  // iv_box_close sorts before iv_treasure_box because b comes
                                  // before t, so a layout missing both reports iv_box_close.
                                  id = com.evveza.fanti.R.id.iv_box_close;
                                  ImageView ivBoxClose = ViewFinder.findView(root, id);
                                  if (ivBoxClose != null) {
                                    id = com.evveza.fanti.R.id.iv_treasure_box;
                                    ImageView ivTreasureBox = ViewFinder.findView(root, id);
                                    if (ivTreasureBox != null) {
                                      // This is the one constant taken from com.facebook.R. A
                                      // failure here still goes through getResourceName, so the
                                      // message names whatever resource that constant resolves to.
                                      id = com.facebook.R.id.line1;
                                      AppCompatTextView line1 = ViewFinder.findView(root, id);
                                      if (line1 != null) {
                                        // line2 comes from com.evveza.fanti.R, the same class as
                                        // every lookup except the one just before it.
                                        id = com.evveza.fanti.R.id.line2;
                                        AppCompatTextView line2 = ViewFinder.findView(root, id);
                                        if (line2 != null) {
                                          id = com.evveza.fanti.R.id.night_mode_tv;
                                          AppCompatTextView nightModeTv = ViewFinder.findView(root, id);
                                          if (nightModeTv != null) {
                                            // The person_ ids start here. A failure in this long
                                            // run reports the first absent id, and every id after
                                            // it goes unchecked.
                                            id = com.evveza.fanti.R.id.person_banner;
                                            RelativeLayout personBanner = ViewFinder.findView(root, id);
                                            if (personBanner != null) {
                                              id = com.evveza.fanti.R.id.person_banner_pager;
                                              BannerPager personBannerPager = ViewFinder.findView(root, id);
                                              if (personBannerPager != null) {
                                                // The indicator id ends in _bi, so a missing
                                                // indicator is reported as person_banner_pager_bi.
                                                id = com.evveza.fanti.R.id.person_banner_pager_bi;
                                                BannerIndicator personBannerPagerIndicator = ViewFinder.findView(root, id);
                                                if (personBannerPagerIndicator != null) {
                                                  // person_cell_about is the first of the person_cell_
                                                  // run, which ends with person_cell_user_recom.
                                                  id = com.evveza.fanti.R.id.person_cell_about;
                                                  PersonListCellView personCellAbout = ViewFinder.findView(root, id);
                                                  if (personCellAbout != null) {
                                                    id = com.evveza.fanti.R.id.person_cell_feed_back;
                                                    PersonListCellView personCellFeedBack = ViewFinder.findView(root, id);
                                                    if (personCellFeedBack != null) {
                                                      id = com.evveza.fanti.R.id.person_cell_open_close;
                                                      AppCompatImageView personCellOpenClose = ViewFinder.findView(root, id);
                                                      if (personCellOpenClose != null) {
                                                        // If the layout has person_cell_user_push but lacks
                                                        // its _des child id, the run stops at _des, and the
                                                        // tip and title lookups never happen.
                                                        id = com.evveza.fanti.R.id.person_cell_user_push;
                                                        RelativeLayout personCellUserPush = ViewFinder.findView(root, id);
                                                        if (personCellUserPush != null) {
                                                          id = com.evveza.fanti.R.id.person_cell_user_push_des;
                                                          AppCompatTextView personCellUserPushDes = ViewFinder.findView(root, id);
                                                          if (personCellUserPushDes != null) {
                                                            id = com.evveza.fanti.R.id.person_cell_user_push_tip;
                                                            AppCompatTextView personCellUserPushTip = ViewFinder.findView(root, id);
                                                            if (personCellUserPushTip != null) {
                                                              id = com.evveza.fanti.R.id.person_cell_user_push_title;
                                                              AppCompatTextView personCellUserPushTitle = ViewFinder.findView(root, id);
                                                              if (personCellUserPushTitle != null) {
                                                                // person_cell_user_recom sorts after the three push
                                                                // text ids because r follows p in recom versus push.
                                                                id = com.evveza.fanti.R.id.person_cell_user_recom;
                                                                AppCompatImageView personCellUserRecom = ViewFinder.findView(root, id);
                                                                if (personCellUserRecom != null) {
                                                                  // person_goto_login_tv sits between the person_cell_
                                                                  // and person_list_ runs in sort order.
                                                                  id = com.evveza.fanti.R.id.person_goto_login_tv;
                                                                  AppCompatTextView personGotoLoginTv = ViewFinder.findView(root, id);
                                                                  if (personGotoLoginTv != null) {
                                                                    // person_list_five_v is checked first among the list
                                                                    // ids because names are compared as text, not as the
                                                                    // numbers they spell.
                                                                    id = com.evveza.fanti.R.id.person_list_five_v;
                                                                    PersonListLineView personListFiveView = ViewFinder.findView(root, id);
                                                                    if (personListFiveView != null) {
                                                                      id = com.evveza.fanti.R.id.person_list_four_v;
                                                                      PersonListLineView personListFourView = ViewFinder.findView(root, id);
                                                                      if (personListFourView != null) {
                                                                        id = com.evveza.fanti.R.id.person_list_one_v;
                                                                        PersonListLineView personListOneView = ViewFinder.findView(root, id);
                                                                        if (personListOneView != null) {
                                                                          // person_list_one_v0 is checked right after
                                                                          // person_list_one_v. If it is absent, the first
                                                                          // three list lookups pass and the message names
                                                                          // person_list_one_v0.
                                                                          id = com.evveza.fanti.R.id.person_list_one_v0;
                                                                          PersonListLineView personListOneView0 = ViewFinder.findView(root, id);
                                                                          if (personListOneView0 != null) {
                                                                            id = com.evveza.fanti.R.id.person_list_six_v;
                                                                            PersonListLineView personListSixView = ViewFinder.findView(root, id);
                                                                            if (personListSixView != null) {
                                                                              id = com.evveza.fanti.R.id.person_list_three_v;
                                                                              PersonListLineView personListThreeView = ViewFinder.findView(root, id);
                                                                              if (personListThreeView != null) {
                                                                                id = com.evveza.fanti.R.id.person_list_two_v;
                                                                                PersonListLineView personListTwoView = ViewFinder.findView(root, id);
                                                                                if (personListTwoView != null) {
                                                                                  // If only person_list_zero_v is absent, seven list
                                                                                  // lookups pass and bind fails here on the eighth,
                                                                                  // since zero sorts last.
                                                                                  id = com.evveza.fanti.R.id.person_list_zero_v;
                                                                                  PersonListLineView personListZeroView = ViewFinder.findView(root, id);
                                                                                  if (personListZeroView != null) {
                                                                                    // The person_login_u_ run begins here: name, photo,
                                                                                    // read_all_time, read_time.
                                                                                    id = com.evveza.fanti.R.id.person_login_u_name;
                                                                                    AppCompatTextView personLoginUName = ViewFinder.findView(root, id);
                                                                                    if (personLoginUName != null) {
                                                                                      id = com.evveza.fanti.R.id.person_login_u_photo;
                                                                                      AppCompatImageView personLoginUPhoto = ViewFinder.findView(root, id);
                                                                                      if (personLoginUPhoto != null) {
                                                                                        // read_all_time sorts before read_time, so if both
                                                                                        // are absent the message names the all-time id.
                                                                                        id = com.evveza.fanti.R.id.person_login_u_read_all_time;
                                                                                        AppCompatTextView personLoginUReadAllTime = ViewFinder.findView(root, id);
                                                                                        if (personLoginUReadAllTime != null) {
                                                                                          id = com.evveza.fanti.R.id.person_login_u_read_time;
                                                                                          AppCompatTextView personLoginUReadTime = ViewFinder.findView(root, id);
                                                                                          if (personLoginUReadTime != null) {
                                                                                            // person_rec is looked up before person_rec_0
                                                                                            // because a prefix sorts ahead of its extensions.
                                                                                            id = com.evveza.fanti.R.id.person_rec;
                                                                                            CardView personRec = ViewFinder.findView(root, id);
                                                                                            if (personRec != null) {
                                                                                              id = com.evveza.fanti.R.id.person_rec_0;
                                                                                              LinearLayout personRec0 = ViewFinder.findView(root, id);
                                                                                              if (personRec0 != null) {
                                                                                                id = com.evveza.fanti.R.id.person_rec_1;
                                                                                                LinearLayout personRec1 = ViewFinder.findView(root, id);
                                                                                                if (personRec1 != null) {
                                                                                                  // The eight person_rec_ad ids are checked in numeric
                                                                                                  // order 0 to 7. Their single-digit suffixes keep
                                                                                                  // name order and numeric order the same.
                                                                                                  id = com.evveza.fanti.R.id.person_rec_ad0;
                                                                                                  PersonalMatrixCellView personRecAd0 = ViewFinder.findView(root, id);
                                                                                                  if (personRecAd0 != null) {
                                                                                                    id = com.evveza.fanti.R.id.person_rec_ad1;
                                                                                                    PersonalMatrixCellView personRecAd1 = ViewFinder.findView(root, id);
                                                                                                    if (personRecAd1 != null) {
                                                                                                      id = com.evveza.fanti.R.id.person_rec_ad2;
                                                                                                      PersonalMatrixCellView personRecAd2 = ViewFinder.findView(root, id);
                                                                                                      if (personRecAd2 != null) {
                                                                                                        id = com.evveza.fanti.R.id.person_rec_ad3;
                                                                                                        PersonalMatrixCellView personRecAd3 = ViewFinder.findView(root, id);
                                                                                                        if (personRecAd3 != null) {
                                                                                                          id = com.evveza.fanti.R.id.person_rec_ad4;
                                                                                                          PersonalMatrixCellView personRecAd4 = ViewFinder.findView(root, id);
                                                                                                          if (personRecAd4 != null) {
                                                                                                            id = com.evveza.fanti.R.id.person_rec_ad5;
                                                                                                            PersonalMatrixCellView personRecAd5 = ViewFinder.findView(root, id);
                                                                                                            if (personRecAd5 != null) {
                                                                                                              id = com.evveza.fanti.R.id.person_rec_ad6;
                                                                                                              PersonalMatrixCellView personRecAd6 = ViewFinder.findView(root, id);
                                                                                                              if (personRecAd6 != null) {
                                                                                                                // If person_rec_ad7 is absent while ad0 to ad6 are
                                                                                                                // present, seven matrix lookups pass, id ends at
                                                                                                                // person_rec_ad7, and the message reports that name.
                                                                                                                id = com.evveza.fanti.R.id.person_rec_ad7;
                                                                                                                PersonalMatrixCellView personRecAd7 = ViewFinder.findView(root, id);
                                                                                                                if (personRecAd7 != null) {
                                                                                                                  id = com.evveza.fanti.R.id.person_rec_more;
                                                                                                                  AppCompatTextView personRecMore = ViewFinder.findView(root, id);
                                                                                                                  if (personRecMore != null) {
                                                                                                                    // person_rec_other is a second CardView, found after
                                                                                                                    // person_rec_more because o follows m.
                                                                                                                    id = com.evveza.fanti.R.id.person_rec_other;
                                                                                                                    CardView personRecOther = ViewFinder.findView(root, id);
                                                                                                                    if (personRecOther != null) {
                                                                                                                      id = com.evveza.fanti.R.id.person_rec_other_layout;
                                                                                                                      LinearLayout personRecOtherLayout = ViewFinder.findView(root, id);
                                                                                                                      if (personRecOtherLayout != null) {
                                                                                                                        id = com.evveza.fanti.R.id.person_rec_title;
                                                                                                                        AppCompatTextView personRecTitle = ViewFinder.findView(root, id);
                                                                                                                        if (personRecTitle != null) {
                                                                                                                          // The ten person_user_ lookups start here and run
                                                                                                                          // from account to yy_gold_unit.
                                                                                                                          id = com.evveza.fanti.R.id.person_user_account;
                                                                                                                          AppCompatTextView personUserAccount = ViewFinder.findView(root, id);
                                                                                                                          if (personUserAccount != null) {
                                                                                                                            id = com.evveza.fanti.R.id.person_user_gold;
                                                                                                                            AppCompatTextView personUserGold = ViewFinder.findView(root, id);
                                                                                                                            if (personUserGold != null) {
                                                                                                                              // The unit id follows its value id because
                                                                                                                              // person_user_gold is a prefix of
                                                                                                                              // person_user_gold_unit.
                                                                                                                              id = com.evveza.fanti.R.id.person_user_gold_unit;
                                                                                                                              AppCompatTextView personUserGoldUnit = ViewFinder.findView(root, id);
                                                                                                                              if (personUserGoldUnit != null) {
                                                                                                                                id = com.evveza.fanti.R.id.person_user_history;
                                                                                                                                AppCompatTextView personUserHistory = ViewFinder.findView(root, id);
                                                                                                                                if (personUserHistory != null) {
                                                                                                                                  id = com.evveza.fanti.R.id.person_user_info;
                                                                                                                                  AppCompatTextView personUserInfo = ViewFinder.findView(root, id);
                                                                                                                                  if (personUserInfo != null) {
                                                                                                                                    id = com.evveza.fanti.R.id.person_user_pref_tv_right;
                                                                                                                                    AppCompatTextView personUserPrefTvRight = ViewFinder.findView(root, id);
                                                                                                                                    if (personUserPrefTvRight != null) {
                                                                                                                                      id = com.evveza.fanti.R.id.person_user_tx;
                                                                                                                                      AppCompatTextView personUserTx = ViewFinder.findView(root, id);
                                                                                                                                      if (personUserTx != null) {
                                                                                                                                        id = com.evveza.fanti.R.id.person_user_welfare;
                                                                                                                                        AppCompatTextView personUserWelfare = ViewFinder.findView(root, id);
                                                                                                                                        if (personUserWelfare != null) {
                                                                                                                                          // person_user_yy_gold and its unit are the last two
                                                                                                                                          // person_user_ lookups, because y sorts last among
                                                                                                                                          // their suffixes.
                                                                                                                                          id = com.evveza.fanti.R.id.person_user_yy_gold;
                                                                                                                                          AppCompatTextView personUserYyGold = ViewFinder.findView(root, id);
                                                                                                                                          if (personUserYyGold != null) {
                                                                                                                                            id = com.evveza.fanti.R.id.person_user_yy_gold_unit;
                                                                                                                                            AppCompatTextView personUserYyGoldUnit = ViewFinder.findView(root, id);
                                                                                                                                            if (personUserYyGoldUnit != null) {
                                                                                                                                              // personal_ ids come after every person_ id because
                                                                                                                                              // the underscore in person_ sorts before the letter
                                                                                                                                              // a.
                                                                                                                                              id = com.evveza.fanti.R.id.personal_floating_close;
                                                                                                                                              YYImageView personalFloatingClose = ViewFinder.findView(root, id);
                                                                                                                                              if (personalFloatingClose != null) {
                                                                                                                                                id = com.evveza.fanti.R.id.personal_floating_icon;
                                                                                                                                                YYImageView personalFloatingIcon = ViewFinder.findView(root, id);
                                                                                                                                                if (personalFloatingIcon != null) {
                                                                                                                                                  id = com.evveza.fanti.R.id.personal_floating_icon_group;
                                                                                                                                                  FrameLayout personalFloatingIconGroup = ViewFinder.findView(root, id);
                                                                                                                                                  if (personalFloatingIconGroup != null) {
                                                                                                                                                    // The id uses a capital L, so the layout must spell
                                                                                                                                                    // it exactly as refreshLayout for this lookup to
                                                                                                                                                    // find it.
                                                                                                                                                    id = com.evveza.fanti.R.id.personal_scrollview_refreshLayout;
                                                                                                                                                    SmartRefreshLayout personalScrollviewRefreshLayout = ViewFinder.findView(root, id);
                                                                                                                                                    if (personalScrollviewRefreshLayout != null) {
                                                                                                                                                      id = com.evveza.fanti.R.id.personal_top_view;
                                                                                                                                                      FrameLayout personalTopView = ViewFinder.findView(root, id);
                                                                                                                                                      if (personalTopView != null) {
                                                                                                                                                        // personality_custom_tv follows every personal_ id
                                                                                                                                                        // because the underscore sorts before i.
                                                                                                                                                        id = com.evveza.fanti.R.id.personality_custom_tv;
                                                                                                                                                        AppCompatTextView personalityCustomTv = ViewFinder.findView(root, id);
                                                                                                                                                        if (personalityCustomTv != null) {
                                                                                                                                                          // read_default_language is checked before its _close
                                                                                                                                                          // and _v extensions because it is their prefix.
                                                                                                                                                          id = com.evveza.fanti.R.id.read_default_language;
                                                                                                                                                          AppCompatTextView readDefaultLanguage = ViewFinder.findView(root, id);
                                                                                                                                                          if (readDefaultLanguage != null) {
                                                                                                                                                            id = com.evveza.fanti.R.id.read_default_language_close;
                                                                                                                                                            AppCompatImageView readDefaultLanguageClose = ViewFinder.findView(root, id);
                                                                                                                                                            if (readDefaultLanguageClose != null) {
                                                                                                                                                              id = com.evveza.fanti.R.id.read_default_language_v;
                                                                                                                                                              PersonListLineView readDefaultLanguageV = ViewFinder.findView(root, id);
                                                                                                                                                              if (readDefaultLanguageV != null) {
                                                                                                                                                                id = com.evveza.fanti.R.id.read_preference_tv;
                                                                                                                                                                AppCompatTextView readPreferenceTv = ViewFinder.findView(root, id);
                                                                                                                                                                if (readPreferenceTv != null) {
                                                                                                                                                                  // read_time_group sorts after read_preference_tv
                                                                                                                                                                  // because t follows p.
                                                                                                                                                                  id = com.evveza.fanti.R.id.read_time_group;
                                                                                                                                                                  Group readTimeGroup = ViewFinder.findView(root, id);
                                                                                                                                                                  if (readTimeGroup != null) {
                                                                                                                                                                    id = com.evveza.fanti.R.id.rec_other_line_v;
                                                                                                                                                                    View recOtherLineView = ViewFinder.findView(root, id);
                                                                                                                                                                    if (recOtherLineView != null) {
                                                                                                                                                                      id = com.evveza.fanti.R.id.rl_treasure_box;
                                                                                                                                                                      RelativeLayout rlTreasureBox = ViewFinder.findView(root, id);
                                                                                                                                                                      if (rlTreasureBox != null) {
                                                                                                                                                                        // root_cl is found like any other id. The root
                                                                                                                                                                        // passed to bind is not compared with it.
                                                                                                                                                                        id = com.evveza.fanti.R.id.root_cl;
                                                                                                                                                                        ConstraintLayout rootCl = ViewFinder.findView(root, id);
                                                                                                                                                                        if (rootCl != null) {
                                                                                                                                                                          // The tv_ ids come before user_opt_line_v and the
                                                                                                                                                                          // vip_ ids, so a missing tv_vip_tag_ad is reported
                                                                                                                                                                          // before any missing vip_ view.
                                                                                                                                                                          id = com.evveza.fanti.R.id.tv_treasure_box_notice;
                                                                                                                                                                          AppCompatTextView tvTreasureBoxNotice = ViewFinder.findView(root, id);
                                                                                                                                                                          if (tvTreasureBoxNotice != null) {
                                                                                                                                                                            id = com.evveza.fanti.R.id.tv_vip_tag_ad;
                                                                                                                                                                            AppCompatTextView tvVipTagAd = ViewFinder.findView(root, id);
                                                                                                                                                                            if (tvVipTagAd != null) {
                                                                                                                                                                              id = com.evveza.fanti.R.id.tv_vip_tag_listen;
                                                                                                                                                                              AppCompatTextView tvVipTagListen = ViewFinder.findView(root, id);
                                                                                                                                                                              if (tvVipTagListen != null) {
                                                                                                                                                                                // user_opt_line_v sorts between the tv_ ids and the
                                                                                                                                                                                // vip_ ids.
                                                                                                                                                                                id = com.evveza.fanti.R.id.user_opt_line_v;
                                                                                                                                                                                View userOptLineView = ViewFinder.findView(root, id);
                                                                                                                                                                                if (userOptLineView != null) {
                                                                                                                                                                                  // The vip_ run begins here and ends with vip_tag_iv,
                                                                                                                                                                                  // the final required view.
                                                                                                                                                                                  id = com.evveza.fanti.R.id.vip_bg_v;
                                                                                                                                                                                  View vipBgView = ViewFinder.findView(root, id);
                                                                                                                                                                                  if (vipBgView != null) {
                                                                                                                                                                                    id = com.evveza.fanti.R.id.vip_card_bg_iv;
                                                                                                                                                                                    AppCompatImageView vipCardBgIv = ViewFinder.findView(root, id);
                                                                                                                                                                                    if (vipCardBgIv != null) {
                                                                                                                                                                                      id = com.evveza.fanti.R.id.vip_detail_tv;
                                                                                                                                                                                      AppCompatTextView vipDetailTv = ViewFinder.findView(root, id);
                                                                                                                                                                                      if (vipDetailTv != null) {
                                                                                                                                                                                        // vip_group sorts after vip_detail_tv because g
                                                                                                                                                                                        // follows d.
                                                                                                                                                                                        id = com.evveza.fanti.R.id.vip_group;
                                                                                                                                                                                        Group vipGroup = ViewFinder.findView(root, id);
                                                                                                                                                                                        if (vipGroup != null) {
                                                                                                                                                                                          id = com.evveza.fanti.R.id.vip_label_iv;
                                                                                                                                                                                          AppCompatImageView vipLabelIv = ViewFinder.findView(root, id);
                                                                                                                                                                                          if (vipLabelIv != null) {
                                                                                                                                                                                            id = com.evveza.fanti.R.id.vip_opt_tv;
                                                                                                                                                                                            AppCompatTextView vipOptTv = ViewFinder.findView(root, id);
                                                                                                                                                                                            if (vipOptTv != null) {
                                                                                                                                                                                              id = com.evveza.fanti.R.id.vip_state_iv;
                                                                                                                                                                                              AppCompatImageView vipStateIv = ViewFinder.findView(root, id);
                                                                                                                                                                                              if (vipStateIv != null) {
                                                                                                                                                                                                // This is the last lookup. If vip_tag_iv alone is
                                                                                                                                                                                                // absent, every earlier lookup passes, id ends at
                                                                                                                                                                                                // vip_tag_iv, and the message names that resource.
                                                                                                                                                                                                id = com.evveza.fanti.R.id.vip_tag_iv;
                                                                                                                                                                                                com.evveza.adreader.view.YYImageView vipTagIv = ViewFinder.findView(root, id);
                                                                                                                                                                                                if (vipTagIv != null) {
                                                                                                                                                                                                  // Reached only when every lookup returned non-null.
                                                                                                                                                                                                  // The cast of root is the last check and throws
                                                                                                                                                                                                  // ClassCastException if the root is not a
                                                                                                                                                                                                  // ConstraintLayout.
                                                                                                                                                                                                  return new PersonalFragmentBinding(
                                                                                                                                                                                                    (ConstraintLayout) root,
                                                                                                                                                                                                    accountBgView,
                                                                                                                                                                                                    accountGroup,
                                                                                                                                                                                                    accountManagerTv,
                                                                                                                                                                                                    adBottomClosePerson,
                                                                                                                                                                                                    adBottomGroupPerson,
                                                                                                                                                                                                    adBottomIconPerson,
                                                                                                                                                                                                    adBottomShadowPerson,
                                                                                                                                                                                                    adContainerBookshelfFloatingIconPerson,
                                                                                                                                                                                                    bannerLineView,
                                                                                                                                                                                                    bottomView,
                                                                                                                                                                                                    cacheSizeTv,
                                                                                                                                                                                                    clearCacheTv,
                                                                                                                                                                                                    gameLineView,
                                                                                                                                                                                                    headBgView,
                                                                                                                                                                                                    ivBoxClose,
                                                                                                                                                                                                    ivTreasureBox,
                                                                                                                                                                                                    line1,
                                                                                                                                                                                                    line2,
                                                                                                                                                                                                    nightModeTv,
                                                                                                                                                                                                    personBanner,
                                                                                                                                                                                                    personBannerPager,
                                                                                                                                                                                                    personBannerPagerIndicator,
                                                                                                                                                                                                    personCellAbout,
                                                                                                                                                                                                    personCellFeedBack,
                                                                                                                                                                                                    personCellOpenClose,
                                                                                                                                                                                                    personCellUserPush,
                                                                                                                                                                                                    personCellUserPushDes,
                                                                                                                                                                                                    personCellUserPushTip,
                                                                                                                                                                                                    personCellUserPushTitle,
                                                                                                                                                                                                    personCellUserRecom,
                                                                                                                                                                                                    personGotoLoginTv,
                                                                                                                                                                                                    personListFiveView,
                                                                                                                                                                                                    personListFourView,
                                                                                                                                                                                                    personListOneView,
                                                                                                                                                                                                    personListOneView0,
                                                                                                                                                                                                    personListSixView,
                                                                                                                                                                                                    personListThreeView,
                                                                                                                                                                                                    personListTwoView,
                                                                                                                                                                                                    personListZeroView,
                                                                                                                                                                                                    personLoginUName,
                                                                                                                                                                                                    personLoginUPhoto,
                                                                                                                                                                                                    personLoginUReadAllTime,
                                                                                                                                                                                                    personLoginUReadTime,
                                                                                                                                                                                                    personRec,
                                                                                                                                                                                                    personRec0,
                                                                                                                                                                                                    personRec1,
                                                                                                                                                                                                    personRecAd0,
                                                                                                                                                                                                    personRecAd1,
                                                                                                                                                                                                    personRecAd2,
                                                                                                                                                                                                    personRecAd3,
                                                                                                                                                                                                    personRecAd4,
                                                                                                                                                                                                    personRecAd5,
                                                                                                                                                                                                    personRecAd6,
                                                                                                                                                                                                    personRecAd7,
                                                                                                                                                                                                    personRecMore,
                                                                                                                                                                                                    personRecOther,
                                                                                                                                                                                                    personRecOtherLayout,
                                                                                                                                                                                                    personRecTitle,
                                                                                                                                                                                                    personUserAccount,
                                                                                                                                                                                                    personUserGold,
                                                                                                                                                                                                    personUserGoldUnit,
                                                                                                                                                                                                    personUserHistory,
                                                                                                                                                                                                    personUserInfo,
                                                                                                                                                                                                    personUserPrefTvRight,
                                                                                                                                                                                                    personUserTx,
                                                                                                                                                                                                    personUserWelfare,
                                                                                                                                                                                                    personUserYyGold,
                                                                                                                                                                                                    personUserYyGoldUnit,
                                                                                                                                                                                                    personalFloatingClose,
                                                                                                                                                                                                    personalFloatingIcon,
                                                                                                                                                                                                    personalFloatingIconGroup,
                                                                                                                                                                                                    personalScrollviewRefreshLayout,
                                                                                                                                                                                                    personalTopView,
                                                                                                                                                                                                    personalityCustomTv,
                                                                                                                                                                                                    readDefaultLanguage,
                                                                                                                                                                                                    readDefaultLanguageClose,
                                                                                                                                                                                                    readDefaultLanguageV,
                                                                                                                                                                                                    readPreferenceTv,
                                                                                                                                                                                                    readTimeGroup,
                                                                                                                                                                                                    recOtherLineView,
                                                                                                                                                                                                    rlTreasureBox,
                                                                                                                                                                                                    rootCl,
                                                                                                                                                                                                    tvTreasureBoxNotice,
                                                                                                                                                                                                    tvVipTagAd,
                                                                                                                                                                                                    tvVipTagListen,
                                                                                                                                                                                                    userOptLineView,
                                                                                                                                                                                                    vipBgView,
                                                                                                                                                                                                    vipCardBgIv,
                                                                                                                                                                                                    vipDetailTv,
                                                                                                                                                                                                    vipGroup,
                                                                                                                                                                                                    vipLabelIv,
                                                                                                                                                                                                    vipOptTv,
                                                                                                                                                                                                    vipStateIv,
                                                                                                                                                                                                    vipTagIv);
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
      // Reached only by falling out of the nesting after a null lookup, because the success path
      // returns. getResourceName turns the numeric id into a package:type/entry string. For an id
      // absent from the resources it throws Resources.NotFoundException instead, which then
      // replaces the NullPointerException below.
      String missingId = root.getResources().getResourceName(id);
      // Only the first absent id is reported. Supplying it and binding again may expose the next
      // absent id, since later ids were never looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
