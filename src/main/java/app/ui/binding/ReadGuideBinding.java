/*
 * Binds a reading-guide layout with a RelativeLayout root that contains four step sub-layouts,
 * each wrapped in its own step binding. bind finds each step's root view by id, then hands that
 * view to the matching step binding's bind, which resolves the children inside that step. Lookups
 * run in the order four, one, three, two. The first missing step root ends the process with a
 * NullPointerException naming its id. The root is kept both as the private root and as the public
 * rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ReadGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the step binding built from the view under guide_step_four, not the raw view.
   */
  @NonNull
  public final ReadGuideStepFourBinding guideStepFour;

  @NonNull
  public final ReadGuideStepOneBinding guideStepOne;

  @NonNull
  public final ReadGuideStepThreeBinding guideStepThree;

  @NonNull
  public final ReadGuideStepTwoBinding guideStepTwo;

  /**
   * Same object as root, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private ReadGuideBinding(@NonNull RelativeLayout root, @NonNull ReadGuideStepFourBinding guideStepFour,
      @NonNull ReadGuideStepOneBinding guideStepOne, @NonNull ReadGuideStepThreeBinding guideStepThree,
      @NonNull ReadGuideStepTwoBinding guideStepTwo, @NonNull RelativeLayout rootLayout) {
    this.root = root;
    this.guideStepFour = guideStepFour;
    this.guideStepOne = guideStepOne;
    this.guideStepThree = guideStepThree;
    this.guideStepTwo = guideStepTwo;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params. The explicit addView below attaches the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.read_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadGuideBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      // Step roots are looked up as plain View, because only the nested bind needs their concrete
      // children.
      View guideStepFour;
      id = R.id.guide_step_four;
      guideStepFour = ViewBindings.findChildViewById(rootView, id);
      if (guideStepFour == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found, before the next step is looked up.
      // Anything it throws propagates before later steps are checked.
      ReadGuideStepFourBinding ReadGuideStepFour = ReadGuideStepFourBinding.bind(guideStepFour);

      View guideStepOne;
      id = R.id.guide_step_one;
      guideStepOne = ViewBindings.findChildViewById(rootView, id);
      if (guideStepOne == null) {
        break missingId;
      }
      ReadGuideStepOneBinding ReadGuideStepOne = ReadGuideStepOneBinding.bind(guideStepOne);

      View guideStepThree;
      id = R.id.guide_step_three;
      guideStepThree = ViewBindings.findChildViewById(rootView, id);
      if (guideStepThree == null) {
        break missingId;
      }
      ReadGuideStepThreeBinding ReadGuideStepThree = ReadGuideStepThreeBinding.bind(guideStepThree);

      View guideStepTwo;
      id = R.id.guide_step_two;
      guideStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (guideStepTwo == null) {
        break missingId;
      }
      // Step two is handled last, so a missing guide_step_two is reported only after the other
      // three have been bound.
      ReadGuideStepTwoBinding ReadGuideStepTwo = ReadGuideStepTwoBinding.bind(guideStepTwo);

      // Same object as the root. The cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ReadGuideBinding((RelativeLayout) rootView, ReadGuideStepFour, ReadGuideStepOne,
          ReadGuideStepThree, ReadGuideStepTwo, rootLayout);
    }
    // id holds the step id whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
