/*
 * Wraps one inflated sign-in layout and exposes each named child view as a public final field, so
 * callers reach them without repeated lookups. Control enters through either inflate overload,
 * which inflates the layout resource and hands the tree to bind, or directly through bind when a
 * tree already exists. bind resolves every id in a fixed order, stops at the first one it cannot
 * find and throws with that id's resource name. Only when all lookups succeed does it call the
 * private constructor, which just stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.main.welfare.SignLineView;
import com.evveza.adreader.view.nightview.NightConstraintLayout;
import com.evveza.fanti.R;

/**
 * Implements ViewBinding so code that only knows the interface can call getRoot. The constructor
 * is private, so instances come only from inflate or bind.
 */
public final class SignStyle1Binding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind stores this same object here and in
     * signContainer.
     */
    @NonNull
    private final NightConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonGet;

    @NonNull
    public final ImageView imageBackToday;

    @NonNull
    public final ImageView imageBackTodayAndNext;

    @NonNull
    public final ImageView imageBackTomorrow;

    /**
     * Bound as a FrameLayout, not an ImageView, despite the image prefix. The layout must declare
     * a FrameLayout or subclass under image_background, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout imageBackground;

    @NonNull
    public final ImageView imageHead;

    /**
     * The numbered groups imageSignDay, imageSignStatus, llSign and tvSignDay each run 1 to 7.
     * Each is bound from the id with the matching suffix, for example imageSignStatus3 from
     * image_sign_status3.
     */
    @NonNull
    public final ImageView imageSignDay1;

    @NonNull
    public final ImageView imageSignDay2;

    @NonNull
    public final ImageView imageSignDay3;

    @NonNull
    public final ImageView imageSignDay4;

    @NonNull
    public final ImageView imageSignDay5;

    @NonNull
    public final ImageView imageSignDay6;

    @NonNull
    public final ImageView imageSignDay7;

    /**
     * Typed as SignLineView, so whatever sits under this id must be that class or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final SignLineView signLine;

    @NonNull
    public final ImageView imageSignStatus1;

    @NonNull
    public final ImageView imageSignStatus2;

    @NonNull
    public final ImageView imageSignStatus3;

    @NonNull
    public final ImageView imageSignStatus4;

    @NonNull
    public final ImageView imageSignStatus5;

    @NonNull
    public final ImageView imageSignStatus6;

    @NonNull
    public final ImageView imageSignStatus7;

    @NonNull
    public final ImageView imageSignSwitch;

    @NonNull
    public final ImageView imageTodayAwardType;

    @NonNull
    public final ImageView imageTomorrowAwardType;

    /**
     * Seven LinearLayouts, one per numbered slot, resolved in order right after the award-type
     * images.
     */
    @NonNull
    public final LinearLayout llSign1;

    @NonNull
    public final LinearLayout llSign2;

    @NonNull
    public final LinearLayout llSign3;

    @NonNull
    public final LinearLayout llSign4;

    @NonNull
    public final LinearLayout llSign5;

    @NonNull
    public final LinearLayout llSign6;

    @NonNull
    public final LinearLayout llSign7;

    /**
     * Not looked up by id: bind casts the root view itself, so this is the same instance as
     * rootView and getRoot.
     */
    @NonNull
    public final NightConstraintLayout signContainer;

    /**
     * First of the text fields. These are searched only after the root cast, so a root that is not
     * a NightConstraintLayout fails before any of them is looked up.
     */
    @NonNull
    public final AppCompatTextView textNextTip;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView textTodayAward;

    @NonNull
    public final AppCompatTextView textTodayCoin;

    @NonNull
    public final AppCompatTextView textTodayTitle;

    @NonNull
    public final AppCompatTextView textTomorrowAward;

    @NonNull
    public final AppCompatTextView textTomorrowCoin;

    @NonNull
    public final AppCompatTextView tvSignDay1;

    @NonNull
    public final AppCompatTextView tvSignDay2;

    @NonNull
    public final AppCompatTextView tvSignDay3;

    @NonNull
    public final AppCompatTextView tvSignDay4;

    @NonNull
    public final AppCompatTextView tvSignDay5;

    @NonNull
    public final AppCompatTextView tvSignDay6;

    @NonNull
    public final AppCompatTextView tvSignDay7;

    @NonNull
    public final AppCompatTextView tvSignTip;

    private SignStyle1Binding(@NonNull NightConstraintLayout rootView,
            @NonNull AppCompatButton buttonGet, @NonNull ImageView imageBackToday,
            @NonNull ImageView imageBackTodayAndNext, @NonNull ImageView imageBackTomorrow,
            @NonNull FrameLayout imageBackground, @NonNull ImageView imageHead,
            @NonNull ImageView imageSignDay1, @NonNull ImageView imageSignDay2,
            @NonNull ImageView imageSignDay3, @NonNull ImageView imageSignDay4,
            @NonNull ImageView imageSignDay5, @NonNull ImageView imageSignDay6,
            @NonNull ImageView imageSignDay7, @NonNull SignLineView signLine,
            @NonNull ImageView imageSignStatus1, @NonNull ImageView imageSignStatus2,
            @NonNull ImageView imageSignStatus3, @NonNull ImageView imageSignStatus4,
            @NonNull ImageView imageSignStatus5, @NonNull ImageView imageSignStatus6,
            @NonNull ImageView imageSignStatus7, @NonNull ImageView imageSignSwitch,
            @NonNull ImageView imageTodayAwardType, @NonNull ImageView imageTomorrowAwardType,
            @NonNull LinearLayout llSign1, @NonNull LinearLayout llSign2,
            @NonNull LinearLayout llSign3, @NonNull LinearLayout llSign4,
            @NonNull LinearLayout llSign5, @NonNull LinearLayout llSign6,
            @NonNull LinearLayout llSign7, @NonNull NightConstraintLayout signContainer,
            @NonNull AppCompatTextView textNextTip, @NonNull AppCompatTextView textTitle,
            @NonNull AppCompatTextView textTodayAward, @NonNull AppCompatTextView textTodayCoin,
            @NonNull AppCompatTextView textTodayTitle, @NonNull AppCompatTextView textTomorrowAward,
            @NonNull AppCompatTextView textTomorrowCoin, @NonNull AppCompatTextView tvSignDay1,
            @NonNull AppCompatTextView tvSignDay2, @NonNull AppCompatTextView tvSignDay3,
            @NonNull AppCompatTextView tvSignDay4, @NonNull AppCompatTextView tvSignDay5,
            @NonNull AppCompatTextView tvSignDay6, @NonNull AppCompatTextView tvSignDay7,
            @NonNull AppCompatTextView tvSignTip) {
        this.rootView = rootView;
        this.buttonGet = buttonGet;
        this.imageBackToday = imageBackToday;
        this.imageBackTodayAndNext = imageBackTodayAndNext;
        this.imageBackTomorrow = imageBackTomorrow;
        this.imageBackground = imageBackground;
        this.imageHead = imageHead;
        this.imageSignDay1 = imageSignDay1;
        this.imageSignDay2 = imageSignDay2;
        this.imageSignDay3 = imageSignDay3;
        this.imageSignDay4 = imageSignDay4;
        this.imageSignDay5 = imageSignDay5;
        this.imageSignDay6 = imageSignDay6;
        this.imageSignDay7 = imageSignDay7;
        this.signLine = signLine;
        this.imageSignStatus1 = imageSignStatus1;
        this.imageSignStatus2 = imageSignStatus2;
        this.imageSignStatus3 = imageSignStatus3;
        this.imageSignStatus4 = imageSignStatus4;
        this.imageSignStatus5 = imageSignStatus5;
        this.imageSignStatus6 = imageSignStatus6;
        this.imageSignStatus7 = imageSignStatus7;
        this.imageSignSwitch = imageSignSwitch;
        this.imageTodayAwardType = imageTodayAwardType;
        this.imageTomorrowAwardType = imageTomorrowAwardType;
        this.llSign1 = llSign1;
        this.llSign2 = llSign2;
        this.llSign3 = llSign3;
        this.llSign4 = llSign4;
        this.llSign5 = llSign5;
        this.llSign6 = llSign6;
        this.llSign7 = llSign7;
        this.signContainer = signContainer;
        this.textNextTip = textNextTip;
        this.textTitle = textTitle;
        this.textTodayAward = textTodayAward;
        this.textTodayCoin = textTodayCoin;
        this.textTodayTitle = textTodayTitle;
        this.textTomorrowAward = textTomorrowAward;
        this.textTomorrowCoin = textTomorrowCoin;
        this.tvSignDay1 = tvSignDay1;
        this.tvSignDay2 = tvSignDay2;
        this.tvSignDay3 = tvSignDay3;
        this.tvSignDay4 = tvSignDay4;
        this.tvSignDay5 = tvSignDay5;
        this.tvSignDay6 = tvSignDay6;
        this.tvSignDay7 = tvSignDay7;
        this.tvSignTip = tvSignTip;
    }

    @Override
    @NonNull
    public NightConstraintLayout getRoot() {
        // Covariant return of the ViewBinding method, so callers get the NightConstraintLayout
        // type without a cast.
        return rootView;
    }

    @NonNull
    public static SignStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root's layout_ attributes then have no
        // parent to build LayoutParams from, and the caller must add the view to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignStyle1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested. With false the
        // inflater returns the new root rather than parent, and a non-null parent still supplies
        // LayoutParams for it. That way bind receives the right view, and the addView below does
        // the attaching.
        View root = inflater.inflate(R.layout.view_book_sign_style1, parent, false);
        // When attachToParent is true, parent has to be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child is reported only once the root already sits
        // inside parent.
        return bind(root);
    }

    /**
     * Accepts any View but expects the layout's root. If the lookups before signContainer succeed
     * and rootView is not a NightConstraintLayout, the cast throws ClassCastException. A tree
     * lacking one of the earlier ids throws NullPointerException before that point.
     */
    @NonNull
    public static SignStyle1Binding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // The labeled block replaces a throw per view. Each step writes the id it is about to
        // search into id first, so a break leaves id naming exactly the view that was not found.
        // Checks run in a fixed order, so if both image_head and tv_sign_tip are absent, only
        // image_head is reported.
        missingId: {
            // Assigned before the lookup, not after the null check. Otherwise a break would leave
            // the previous step's id in place and report the wrong view.
            id = R.id.button_get;
            // findChildViewById is generic, so its result is assigned straight to the declared
            // type. A view of another class under this id throws ClassCastException here instead
            // of taking the break.
            AppCompatButton buttonGet = ViewBindings.findChildViewById(rootView, R.id.button_get);
            if (buttonGet == null) {
                break missingId;
            }

            id = R.id.image_back_today;
            ImageView imageBackToday = ViewBindings.findChildViewById(rootView, R.id.image_back_today);
            if (imageBackToday == null) {
                break missingId;
            }

            id = R.id.image_back_today_and_next;
            ImageView imageBackTodayAndNext = ViewBindings.findChildViewById(rootView, R.id.image_back_today_and_next);
            if (imageBackTodayAndNext == null) {
                break missingId;
            }

            id = R.id.image_back_tomorrow;
            ImageView imageBackTomorrow = ViewBindings.findChildViewById(rootView, R.id.image_back_tomorrow);
            if (imageBackTomorrow == null) {
                break missingId;
            }

            id = R.id.image_background;
            FrameLayout imageBackground = ViewBindings.findChildViewById(rootView, R.id.image_background);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.image_head;
            ImageView imageHead = ViewBindings.findChildViewById(rootView, R.id.image_head);
            if (imageHead == null) {
                break missingId;
            }

            // The seven day images follow the same two-step pattern; only the id and the local's
            // type change from step to step.
            id = R.id.image_sign_day1;
            ImageView imageSignDay1 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day1);
            if (imageSignDay1 == null) {
                break missingId;
            }

            id = R.id.image_sign_day2;
            ImageView imageSignDay2 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day2);
            if (imageSignDay2 == null) {
                break missingId;
            }

            id = R.id.image_sign_day3;
            ImageView imageSignDay3 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day3);
            if (imageSignDay3 == null) {
                break missingId;
            }

            id = R.id.image_sign_day4;
            ImageView imageSignDay4 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day4);
            if (imageSignDay4 == null) {
                break missingId;
            }

            id = R.id.image_sign_day5;
            ImageView imageSignDay5 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day5);
            if (imageSignDay5 == null) {
                break missingId;
            }

            id = R.id.image_sign_day6;
            ImageView imageSignDay6 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day6);
            if (imageSignDay6 == null) {
                break missingId;
            }

            id = R.id.image_sign_day7;
            ImageView imageSignDay7 = ViewBindings.findChildViewById(rootView, R.id.image_sign_day7);
            if (imageSignDay7 == null) {
                break missingId;
            }

            // The id here is image_sign_line while the local and field are named signLine.
            // Renaming either side means keeping this pairing in step.
            id = R.id.image_sign_line;
            SignLineView signLine = ViewBindings.findChildViewById(rootView, R.id.image_sign_line);
            if (signLine == null) {
                break missingId;
            }

            id = R.id.image_sign_status1;
            ImageView imageSignStatus1 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status1);
            if (imageSignStatus1 == null) {
                break missingId;
            }

            id = R.id.image_sign_status2;
            ImageView imageSignStatus2 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status2);
            if (imageSignStatus2 == null) {
                break missingId;
            }

            id = R.id.image_sign_status3;
            ImageView imageSignStatus3 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status3);
            if (imageSignStatus3 == null) {
                break missingId;
            }

            id = R.id.image_sign_status4;
            ImageView imageSignStatus4 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status4);
            if (imageSignStatus4 == null) {
                break missingId;
            }

            id = R.id.image_sign_status5;
            ImageView imageSignStatus5 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status5);
            if (imageSignStatus5 == null) {
                break missingId;
            }

            id = R.id.image_sign_status6;
            ImageView imageSignStatus6 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status6);
            if (imageSignStatus6 == null) {
                break missingId;
            }

            id = R.id.image_sign_status7;
            ImageView imageSignStatus7 = ViewBindings.findChildViewById(rootView, R.id.image_sign_status7);
            if (imageSignStatus7 == null) {
                break missingId;
            }

            id = R.id.image_sign_switch;
            ImageView imageSignSwitch = ViewBindings.findChildViewById(rootView, R.id.image_sign_switch);
            if (imageSignSwitch == null) {
                break missingId;
            }

            // Both award-type images are plain ImageViews and are required like every other child;
            // there is no optional lookup anywhere in bind.
            id = R.id.image_today_award_type;
            ImageView imageTodayAwardType = ViewBindings.findChildViewById(rootView, R.id.image_today_award_type);
            if (imageTodayAwardType == null) {
                break missingId;
            }

            id = R.id.image_tomorrow_award_type;
            ImageView imageTomorrowAwardType = ViewBindings.findChildViewById(rootView, R.id.image_tomorrow_award_type);
            if (imageTomorrowAwardType == null) {
                break missingId;
            }

            id = R.id.ll_sign1;
            LinearLayout llSign1 = ViewBindings.findChildViewById(rootView, R.id.ll_sign1);
            if (llSign1 == null) {
                break missingId;
            }

            id = R.id.ll_sign2;
            LinearLayout llSign2 = ViewBindings.findChildViewById(rootView, R.id.ll_sign2);
            if (llSign2 == null) {
                break missingId;
            }

            id = R.id.ll_sign3;
            LinearLayout llSign3 = ViewBindings.findChildViewById(rootView, R.id.ll_sign3);
            if (llSign3 == null) {
                break missingId;
            }

            // A missing ll_sign4, for example, breaks here with id holding ll_sign4, and llSign5
            // to llSign7 are never searched.
            id = R.id.ll_sign4;
            LinearLayout llSign4 = ViewBindings.findChildViewById(rootView, R.id.ll_sign4);
            if (llSign4 == null) {
                break missingId;
            }

            id = R.id.ll_sign5;
            LinearLayout llSign5 = ViewBindings.findChildViewById(rootView, R.id.ll_sign5);
            if (llSign5 == null) {
                break missingId;
            }

            id = R.id.ll_sign6;
            LinearLayout llSign6 = ViewBindings.findChildViewById(rootView, R.id.ll_sign6);
            if (llSign6 == null) {
                break missingId;
            }

            id = R.id.ll_sign7;
            LinearLayout llSign7 = ViewBindings.findChildViewById(rootView, R.id.ll_sign7);
            if (llSign7 == null) {
                break missingId;
            }

            // No lookup and no id update, because the container is the root itself and cannot be
            // missing. id still holds ll_sign7's value, but id is read only after a break, and
            // this line cannot produce one.
            NightConstraintLayout signContainer = (NightConstraintLayout) rootView;

            id = R.id.text_next_tip;
            AppCompatTextView textNextTip = ViewBindings.findChildViewById(rootView, R.id.text_next_tip);
            if (textNextTip == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_today_award;
            AppCompatTextView textTodayAward = ViewBindings.findChildViewById(rootView, R.id.text_today_award);
            if (textTodayAward == null) {
                break missingId;
            }

            id = R.id.text_today_coin;
            AppCompatTextView textTodayCoin = ViewBindings.findChildViewById(rootView, R.id.text_today_coin);
            if (textTodayCoin == null) {
                break missingId;
            }

            id = R.id.text_today_title;
            AppCompatTextView textTodayTitle = ViewBindings.findChildViewById(rootView, R.id.text_today_title);
            if (textTodayTitle == null) {
                break missingId;
            }

            id = R.id.text_tomorrow_award;
            AppCompatTextView textTomorrowAward = ViewBindings.findChildViewById(rootView, R.id.text_tomorrow_award);
            if (textTomorrowAward == null) {
                break missingId;
            }

            id = R.id.text_tomorrow_coin;
            AppCompatTextView textTomorrowCoin = ViewBindings.findChildViewById(rootView, R.id.text_tomorrow_coin);
            if (textTomorrowCoin == null) {
                break missingId;
            }

            // The tvSignDay group is resolved last among the numbered sets, after all text views
            // for today and tomorrow.
            id = R.id.tv_sign_day1;
            AppCompatTextView tvSignDay1 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day1);
            if (tvSignDay1 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day2;
            AppCompatTextView tvSignDay2 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day2);
            if (tvSignDay2 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day3;
            AppCompatTextView tvSignDay3 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day3);
            if (tvSignDay3 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day4;
            AppCompatTextView tvSignDay4 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day4);
            if (tvSignDay4 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day5;
            AppCompatTextView tvSignDay5 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day5);
            if (tvSignDay5 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day6;
            AppCompatTextView tvSignDay6 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day6);
            if (tvSignDay6 == null) {
                break missingId;
            }

            id = R.id.tv_sign_day7;
            AppCompatTextView tvSignDay7 = ViewBindings.findChildViewById(rootView, R.id.tv_sign_day7);
            if (tvSignDay7 == null) {
                break missingId;
            }

            // Last lookup. Passing it lets control fall through to the constructor call, and a
            // null result here still reports tv_sign_tip.
            id = R.id.tv_sign_tip;
            AppCompatTextView tvSignTip = ViewBindings.findChildViewById(rootView, R.id.tv_sign_tip);
            if (tvSignTip == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. rootView is cast again for
            // the rootView parameter, giving the same instance as signContainer.
            return new SignStyle1Binding((NightConstraintLayout) rootView, buttonGet,
                    imageBackToday, imageBackTodayAndNext, imageBackTomorrow, imageBackground,
                    imageHead, imageSignDay1, imageSignDay2, imageSignDay3, imageSignDay4,
                    imageSignDay5, imageSignDay6, imageSignDay7, signLine, imageSignStatus1,
                    imageSignStatus2, imageSignStatus3, imageSignStatus4, imageSignStatus5,
                    imageSignStatus6, imageSignStatus7, imageSignSwitch, imageTodayAwardType,
                    imageTomorrowAwardType, llSign1, llSign2, llSign3, llSign4, llSign5, llSign6,
                    llSign7, signContainer, textNextTip, textTitle, textTodayAward, textTodayCoin,
                    textTodayTitle, textTomorrowAward, textTomorrowCoin, tvSignDay1, tvSignDay2,
                    tvSignDay3, tvSignDay4, tvSignDay5, tvSignDay6, tvSignDay7, tvSignTip);
        }
        // Reachable only through a break, and each break follows an assignment to id, so id is set
        // here. getResourceName returns the package:type/entry form, so a missing tv_sign_tip
        // yields an entry of id/tv_sign_tip after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
