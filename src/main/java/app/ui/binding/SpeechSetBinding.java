/*
 * Turns the speech_set layout into a typed holder of its root RelativeLayout and 41 child views:
 * text views, one LinearLayout and nested RelativeLayouts. Both inflate overloads funnel into
 * bind. bind resolves every child by id in a fixed name order, then either returns a fully
 * populated holder or throws, naming the first id it could not find. The holder keeps only these
 * view references, set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class SpeechSetBinding implements RootProvider {
  /**
   * Private and exposed through getRoot; it is the same object that was passed to bind, narrowed
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Like every public view field here, this one is final and non-null after construction, because
   * bind reaches the constructor only once every lookup has returned a view.
   */
  @NonNull
  public final AppCompatTextView bdVoiceAs;

  @NonNull
  public final AppCompatTextView bdVoiceCp;

  @NonNull
  public final AppCompatTextView bdVoiceF12;

  @NonNull
  public final AppCompatTextView bdVoiceF17;

  @NonNull
  public final AppCompatTextView bdVoiceF7;

  @NonNull
  public final AppCompatTextView bdVoiceF8;

  @NonNull
  public final AppCompatTextView bdVoiceM15;

  @NonNull
  public final AppCompatTextView bdVoiceYyjw;

  @NonNull
  public final LinearLayout llMultiply;

  /**
   * The RelativeLayout fields are sorted by name, not by number, so rlSpeedFive comes before
   * rlSpeedOne. Fields, constructor parameters and bind lookups all follow this same alphabetical
   * order.
   */
  @NonNull
  public final RelativeLayout rlBdVoiceSet;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlFiveCircle;

  @NonNull
  public final RelativeLayout rlFourCircle;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlSecondCircle;

  @NonNull
  public final RelativeLayout rlSpeedFive;

  @NonNull
  public final RelativeLayout rlSpeedFour;

  @NonNull
  public final RelativeLayout rlSpeedOne;

  @NonNull
  public final RelativeLayout rlSpeedThree;

  @NonNull
  public final RelativeLayout rlSpeedTwo;

  @NonNull
  public final RelativeLayout rlTextNotice;

  @NonNull
  public final RelativeLayout rlThirdCircle;

  @NonNull
  public final RelativeLayout rlTimeSet;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final AppCompatTextView tvBdVoice;

  @NonNull
  public final AppCompatTextView tvFifthSelected;

  @NonNull
  public final AppCompatTextView tvFirstSelected;

  @NonNull
  public final AppCompatTextView tvForthSelected;

  @NonNull
  public final AppCompatTextView tvSecondSelected;

  @NonNull
  public final AppCompatTextView tvSpeedFive;

  @NonNull
  public final AppCompatTextView tvSpeedFour;

  @NonNull
  public final AppCompatTextView tvSpeedOne;

  @NonNull
  public final AppCompatTextView tvSpeedThree;

  @NonNull
  public final AppCompatTextView tvSpeedTwo;

  @NonNull
  public final AppCompatTextView tvThirdSelected;

  /**
   * tvTime comes before tvTime15Min because a shorter prefix sorts first. The minute fields follow
   * as 15, 30, 60 and 90, with tvTimeNoLimit last, only because of that name order.
   */
  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTime15Min;

  @NonNull
  public final AppCompatTextView tvTime30Min;

  @NonNull
  public final AppCompatTextView tvTime60Min;

  @NonNull
  public final AppCompatTextView tvTime90Min;

  @NonNull
  public final AppCompatTextView tvTimeNoLimit;

  /**
   * Takes the root and 41 views purely by position. Many share the AppCompatTextView or
   * RelativeLayout type, so swapping two arguments of one type still compiles but binds the wrong
   * view. Keeping parameter, field and argument order identical is what prevents that.
   */
  private SpeechSetBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView bdVoiceAs,
      @NonNull AppCompatTextView bdVoiceCp, @NonNull AppCompatTextView bdVoiceF12,
      @NonNull AppCompatTextView bdVoiceF17, @NonNull AppCompatTextView bdVoiceF7,
      @NonNull AppCompatTextView bdVoiceF8, @NonNull AppCompatTextView bdVoiceM15,
      @NonNull AppCompatTextView bdVoiceYyjw, @NonNull LinearLayout llMultiply,
      @NonNull RelativeLayout rlBdVoiceSet, @NonNull RelativeLayout rlFirst,
      @NonNull RelativeLayout rlFiveCircle, @NonNull RelativeLayout rlFourCircle,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlSecondCircle,
      @NonNull RelativeLayout rlSpeedFive, @NonNull RelativeLayout rlSpeedFour,
      @NonNull RelativeLayout rlSpeedOne, @NonNull RelativeLayout rlSpeedThree,
      @NonNull RelativeLayout rlSpeedTwo, @NonNull RelativeLayout rlTextNotice,
      @NonNull RelativeLayout rlThirdCircle, @NonNull RelativeLayout rlTimeSet,
      @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvBdVoice,
      @NonNull AppCompatTextView tvFifthSelected, @NonNull AppCompatTextView tvFirstSelected,
      @NonNull AppCompatTextView tvForthSelected, @NonNull AppCompatTextView tvSecondSelected,
      @NonNull AppCompatTextView tvSpeedFive, @NonNull AppCompatTextView tvSpeedFour,
      @NonNull AppCompatTextView tvSpeedOne, @NonNull AppCompatTextView tvSpeedThree,
      @NonNull AppCompatTextView tvSpeedTwo, @NonNull AppCompatTextView tvThirdSelected,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTime15Min,
      @NonNull AppCompatTextView tvTime30Min, @NonNull AppCompatTextView tvTime60Min,
      @NonNull AppCompatTextView tvTime90Min, @NonNull AppCompatTextView tvTimeNoLimit) {
    // Only stores references; no view is read or changed, so building a holder has no effect on
    // the view tree.
    this.root = root;
    this.bdVoiceAs = bdVoiceAs;
    this.bdVoiceCp = bdVoiceCp;
    this.bdVoiceF12 = bdVoiceF12;
    this.bdVoiceF17 = bdVoiceF17;
    this.bdVoiceF7 = bdVoiceF7;
    this.bdVoiceF8 = bdVoiceF8;
    this.bdVoiceM15 = bdVoiceM15;
    this.bdVoiceYyjw = bdVoiceYyjw;
    this.llMultiply = llMultiply;
    this.rlBdVoiceSet = rlBdVoiceSet;
    this.rlFirst = rlFirst;
    this.rlFiveCircle = rlFiveCircle;
    this.rlFourCircle = rlFourCircle;
    this.rlInfo = rlInfo;
    this.rlSecondCircle = rlSecondCircle;
    this.rlSpeedFive = rlSpeedFive;
    this.rlSpeedFour = rlSpeedFour;
    this.rlSpeedOne = rlSpeedOne;
    this.rlSpeedThree = rlSpeedThree;
    this.rlSpeedTwo = rlSpeedTwo;
    this.rlTextNotice = rlTextNotice;
    this.rlThirdCircle = rlThirdCircle;
    this.rlTimeSet = rlTimeSet;
    this.rlTop = rlTop;
    this.tvBdVoice = tvBdVoice;
    this.tvFifthSelected = tvFifthSelected;
    this.tvFirstSelected = tvFirstSelected;
    this.tvForthSelected = tvForthSelected;
    this.tvSecondSelected = tvSecondSelected;
    this.tvSpeedFive = tvSpeedFive;
    this.tvSpeedFour = tvSpeedFour;
    this.tvSpeedOne = tvSpeedOne;
    this.tvSpeedThree = tvSpeedThree;
    this.tvSpeedTwo = tvSpeedTwo;
    this.tvThirdSelected = tvThirdSelected;
    this.tvTime = tvTime;
    this.tvTime15Min = tvTime15Min;
    this.tvTime30Min = tvTime30Min;
    this.tvTime60Min = tvTime60Min;
    this.tvTime90Min = tvTime90Min;
    this.tvTimeNoLimit = tvTimeNoLimit;
  }

  /**
   * Satisfies RootProvider with the narrower RelativeLayout return type, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout_ attributes have no
   * parent to build LayoutParams from.
   */
  @NonNull
  public static SpeechSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false and never attaches on its own. parent is still passed so
    // the inflater can build matching LayoutParams for the root element.
    View root = inflater.inflate(com.evveza.fanti.R.layout.speech_set, parent, false);
    // Attachment is done by hand here. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required child fails at inflate
    // time, not later when a field is read.
    return bind(root);
  }

  @NonNull
  public static SpeechSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is left either by the return at its end or by a break. Code after the
    // block therefore runs only when some lookup returned null.
    missingId: {
      // The voice text views are checked first. If bd_voice_as is absent, no other id is looked up
      // and bd_voice_as is the one reported.
      id = com.evveza.fanti.R.id.bd_voice_as;
      AppCompatTextView bdVoiceAs = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_as);
      if (bdVoiceAs == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_cp;
      AppCompatTextView bdVoiceCp = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_cp);
      if (bdVoiceCp == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_f12;
      AppCompatTextView bdVoiceF12 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_f12);
      if (bdVoiceF12 == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_f17;
      AppCompatTextView bdVoiceF17 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_f17);
      if (bdVoiceF17 == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_f7;
      AppCompatTextView bdVoiceF7 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_f7);
      if (bdVoiceF7 == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_f8;
      AppCompatTextView bdVoiceF8 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_f8);
      if (bdVoiceF8 == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_m15;
      AppCompatTextView bdVoiceM15 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_m15);
      if (bdVoiceM15 == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.bd_voice_yyjw;
      AppCompatTextView bdVoiceYyjw = ViewFinder.findView(rootView, com.evveza.fanti.R.id.bd_voice_yyjw);
      if (bdVoiceYyjw == null) {
        break missingId;
      }

      // Checks keep the same name order as the fields, so which id a failure reports depends only
      // on this sequence. For example, with both ll_multiply and rl_top missing, ll_multiply is
      // named.
      id = com.evveza.fanti.R.id.ll_multiply;
      LinearLayout llMultiply = ViewFinder.findView(rootView, com.evveza.fanti.R.id.ll_multiply);
      if (llMultiply == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_bd_voice_set;
      RelativeLayout rlBdVoiceSet = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_bd_voice_set);
      if (rlBdVoiceSet == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_first;
      RelativeLayout rlFirst = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_first);
      if (rlFirst == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_five_circle;
      RelativeLayout rlFiveCircle = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_five_circle);
      if (rlFiveCircle == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_four_circle;
      RelativeLayout rlFourCircle = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_four_circle);
      if (rlFourCircle == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_info;
      RelativeLayout rlInfo = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_info);
      if (rlInfo == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_second_circle;
      RelativeLayout rlSecondCircle = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_second_circle);
      if (rlSecondCircle == null) {
        break missingId;
      }

      // The speed rows run five, four, one, three, two because ids are ordered by name. Moving
      // these blocks changes only which missing id is reported, not the holder built on success.
      id = com.evveza.fanti.R.id.rl_speed_five;
      RelativeLayout rlSpeedFive = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_speed_five);
      if (rlSpeedFive == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_speed_four;
      RelativeLayout rlSpeedFour = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_speed_four);
      if (rlSpeedFour == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_speed_one;
      RelativeLayout rlSpeedOne = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_speed_one);
      if (rlSpeedOne == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_speed_three;
      RelativeLayout rlSpeedThree = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_speed_three);
      if (rlSpeedThree == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_speed_two;
      RelativeLayout rlSpeedTwo = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_speed_two);
      if (rlSpeedTwo == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_text_notice;
      RelativeLayout rlTextNotice = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_text_notice);
      if (rlTextNotice == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_third_circle;
      RelativeLayout rlThirdCircle = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_third_circle);
      if (rlThirdCircle == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_time_set;
      RelativeLayout rlTimeSet = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_time_set);
      if (rlTimeSet == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.rl_top;
      RelativeLayout rlTop = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_bd_voice;
      AppCompatTextView tvBdVoice = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_bd_voice);
      if (tvBdVoice == null) {
        break missingId;
      }

      // The selected-text lookups follow the same alphabetical rule: fifth, first, forth, second,
      // then third only after the speed texts.
      id = com.evveza.fanti.R.id.tv_fifth_selected;
      AppCompatTextView tvFifthSelected = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_fifth_selected);
      if (tvFifthSelected == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_first_selected;
      AppCompatTextView tvFirstSelected = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_first_selected);
      if (tvFirstSelected == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_forth_selected;
      AppCompatTextView tvForthSelected = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_forth_selected);
      if (tvForthSelected == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_second_selected;
      AppCompatTextView tvSecondSelected = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_second_selected);
      if (tvSecondSelected == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_speed_five;
      AppCompatTextView tvSpeedFive = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_speed_five);
      if (tvSpeedFive == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_speed_four;
      AppCompatTextView tvSpeedFour = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_speed_four);
      if (tvSpeedFour == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_speed_one;
      AppCompatTextView tvSpeedOne = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_speed_one);
      if (tvSpeedOne == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_speed_three;
      AppCompatTextView tvSpeedThree = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_speed_three);
      if (tvSpeedThree == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_speed_two;
      AppCompatTextView tvSpeedTwo = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_speed_two);
      if (tvSpeedTwo == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_third_selected;
      AppCompatTextView tvThirdSelected = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_third_selected);
      if (tvThirdSelected == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_time;
      AppCompatTextView tvTime = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // tv_time was checked just before this, since the shorter id sorts ahead of the minute
      // variants.
      id = com.evveza.fanti.R.id.tv_time_15_min;
      AppCompatTextView tvTime15Min = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time_15_min);
      if (tvTime15Min == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_time_30_min;
      AppCompatTextView tvTime30Min = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time_30_min);
      if (tvTime30Min == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_time_60_min;
      AppCompatTextView tvTime60Min = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time_60_min);
      if (tvTime60Min == null) {
        break missingId;
      }

      id = com.evveza.fanti.R.id.tv_time_90_min;
      AppCompatTextView tvTime90Min = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time_90_min);
      if (tvTime90Min == null) {
        break missingId;
      }

      // This is the last lookup; passing its null check is the only way to reach the constructor
      // below.
      id = com.evveza.fanti.R.id.tv_time_no_limit;
      AppCompatTextView tvTimeNoLimit = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_time_no_limit);
      if (tvTimeNoLimit == null) {
        break missingId;
      }

      // Arguments must stay in constructor parameter order. The rootView cast runs only after all
      // 41 children were found, so a non-RelativeLayout root gives a ClassCastException, not the
      // missing-id message.
      return new SpeechSetBinding((RelativeLayout) rootView, bdVoiceAs, bdVoiceCp, bdVoiceF12,
          bdVoiceF17, bdVoiceF7, bdVoiceF8, bdVoiceM15, bdVoiceYyjw, llMultiply, rlBdVoiceSet,
          rlFirst, rlFiveCircle, rlFourCircle, rlInfo, rlSecondCircle, rlSpeedFive, rlSpeedFour,
          rlSpeedOne, rlSpeedThree, rlSpeedTwo, rlTextNotice, rlThirdCircle, rlTimeSet, rlTop,
          tvBdVoice, tvFifthSelected, tvFirstSelected, tvForthSelected, tvSecondSelected,
          tvSpeedFive, tvSpeedFour, tvSpeedOne, tvSpeedThree, tvSpeedTwo, tvThirdSelected, tvTime,
          tvTime15Min, tvTime30Min, tvTime60Min, tvTime90Min, tvTimeNoLimit);
    }
    // getResourceName turns the id recorded before the failing lookup into its full resource name.
    // If the id cannot be resolved, Resources.NotFoundException is thrown here instead of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException whose message carries the resolved name,
    // so callers see which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
