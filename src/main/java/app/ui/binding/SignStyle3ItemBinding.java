/*
 * Gives typed access to the six required children of the view_sign_style3_item layout, whose top
 * view is a FrameLayout. The inflate overloads build the layout and pass it to bind. bind looks up
 * the children in a fixed order and casts the top view only once all six are found. The first
 * missing id stops the process with a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class SignStyle3ItemBinding implements RootProvider {
  /**
   * The bound FrameLayout itself, returned by getRoot; unlike the other views, it is not found by
   * id.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout flCurDayContainer;

  @NonNull
  public final ImageView ivAlreadyReceived;

  @NonNull
  public final ImageView ivAwardType;

  @NonNull
  public final ImageView ivNextDayTips;

  @NonNull
  public final AppCompatTextView tvAwardNum;

  @NonNull
  public final AppCompatTextView tvDayNum;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private SignStyle3ItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout flCurDayContainer,
      @NonNull ImageView ivAlreadyReceived, @NonNull ImageView ivAwardType,
      @NonNull ImageView ivNextDayTips, @NonNull AppCompatTextView tvAwardNum,
      @NonNull AppCompatTextView tvDayNum) {
    this.root = root;
    this.flCurDayContainer = flCurDayContainer;
    this.ivAlreadyReceived = ivAlreadyReceived;
    this.ivAwardType = ivAwardType;
    this.ivNextDayTips = ivNextDayTips;
    this.tvAwardNum = tvAwardNum;
    this.tvDayNum = tvDayNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The order of the checks decides which id gets reported. For example, if iv_award_type and
   * tv_day_num were both missing, the message would name iv_award_type, because the lookups after
   * it never run.
   */
  @NonNull
  public static SignStyle3ItemBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress; when a break happens it identifies the missing view.
    int id;
    missingId: {
      id = R.id.fl_cur_day_container;
      FrameLayout flCurDayContainer = ViewFinder.findView(view, R.id.fl_cur_day_container);
      if (flCurDayContainer == null) {
        break missingId;
      }

      id = R.id.iv_already_received;
      ImageView ivAlreadyReceived = ViewFinder.findView(view, R.id.iv_already_received);
      if (ivAlreadyReceived == null) {
        break missingId;
      }

      id = R.id.iv_award_type;
      ImageView ivAwardType = ViewFinder.findView(view, R.id.iv_award_type);
      if (ivAwardType == null) {
        break missingId;
      }

      id = R.id.iv_next_day_tips;
      ImageView ivNextDayTips = ViewFinder.findView(view, R.id.iv_next_day_tips);
      if (ivNextDayTips == null) {
        break missingId;
      }

      id = R.id.tv_award_num;
      AppCompatTextView tvAwardNum = ViewFinder.findView(view, R.id.tv_award_num);
      if (tvAwardNum == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      AppCompatTextView tvDayNum = ViewFinder.findView(view, R.id.tv_day_num);
      if (tvDayNum == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, so a top view of the wrong type is reported
      // only after all six children have been found.
      return new SignStyle3ItemBinding((FrameLayout) view, flCurDayContainer, ivAlreadyReceived,
          ivAwardType, ivNextDayTips, tvAwardNum, tvDayNum);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SignStyle3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then adds the view to parent by hand if asked; attachToParent
   * set to true with a null parent throws NullPointerException.
   */
  @NonNull
  public static SignStyle3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_sign_style3_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // bind also runs when the view has already been added to parent, so a missing child still
    // throws after attachment.
    return bind(view);
  }
}
