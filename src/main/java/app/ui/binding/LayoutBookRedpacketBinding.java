/*
 * Binds the chapter-end red packet layout and exposes its two image views, its mask view and its
 * number text as final fields. The inflate overloads build the layout and delegate to bind. bind
 * resolves four ids in order and throws on the first one it cannot find, naming that view in the
 * message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class LayoutBookRedpacketBinding implements ViewBinding {
  /**
   * Private root, exposed only by getRoot; it is the view handed to bind, not any parent it was
   * added to.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final YYImageView chapterEndRedPacketBg;

  @NonNull
  public final YYImageView chapterEndRedPacketIcon;

  @NonNull
  public final View chapterEndRedPacketMask;

  @NonNull
  public final AppCompatTextView chapterEndRedPacketNumber;

  private LayoutBookRedpacketBinding(@NonNull ConstraintLayout root,
      @NonNull YYImageView chapterEndRedPacketBg, @NonNull YYImageView chapterEndRedPacketIcon,
      @NonNull View chapterEndRedPacketMask,
      @NonNull AppCompatTextView chapterEndRedPacketNumber) {
    this.root = root;
    this.chapterEndRedPacketBg = chapterEndRedPacketBg;
    this.chapterEndRedPacketIcon = chapterEndRedPacketIcon;
    this.chapterEndRedPacketMask = chapterEndRedPacketMask;
    this.chapterEndRedPacketNumber = chapterEndRedPacketNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBookRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed to the inflater as false and the add is done by hand, so bind always
    // receives the layout root rather than the parent; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_book_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookRedpacketBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it on the missing view.
    // For example, if only the mask is absent, id is chapter_end_red_packet_mask when the error
    // path runs.
    missingId: {
      id = R.id.chapter_end_red_packet_bg;
      YYImageView chapterEndRedPacketBg = ViewBindings.findChildViewById(rootView, R.id.chapter_end_red_packet_bg);
      if (chapterEndRedPacketBg == null) {
        break missingId;
      }

      id = R.id.chapter_end_red_packet_icon;
      YYImageView chapterEndRedPacketIcon = ViewBindings.findChildViewById(rootView, R.id.chapter_end_red_packet_icon);
      if (chapterEndRedPacketIcon == null) {
        break missingId;
      }

      id = R.id.chapter_end_red_packet_mask;
      View chapterEndRedPacketMask = ViewBindings.findChildViewById(rootView, R.id.chapter_end_red_packet_mask);
      if (chapterEndRedPacketMask == null) {
        break missingId;
      }

      id = R.id.chapter_end_red_packet_number;
      AppCompatTextView chapterEndRedPacketNumber = ViewBindings.findChildViewById(rootView, R.id.chapter_end_red_packet_number);
      if (chapterEndRedPacketNumber == null) {
        break missingId;
      }

      // All four views were found; the root must be a ConstraintLayout or this cast throws.
      return new LayoutBookRedpacketBinding((ConstraintLayout) rootView, chapterEndRedPacketBg,
          chapterEndRedPacketIcon, chapterEndRedPacketMask, chapterEndRedPacketNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
