/*
 * Gives typed access to the notification_speech layout: a LinearLayout root holding two TextViews
 * and five ImageViews. bind looks up the seven ids in a fixed order and returns a binding only
 * when all are found; otherwise it throws for the first missing one. Both inflate overloads create
 * the view from the layout resource and hand it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

//notification_speech布局
public final class NotificationSpeechBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the framework TextView and ImageView classes rather than their AppCompat subclasses, so
     * the lookups in bind accept any subclass of these under the matching ids.
     */
    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView chapterName;

    @NonNull
    public final ImageView speechNotificationBookCover;

    @NonNull
    public final ImageView speechNotificationCloseImg;

    @NonNull
    public final ImageView speechNotificationNextImg;

    @NonNull
    public final ImageView speechNotificationPlayImg;

    @NonNull
    public final ImageView speechNotificationPreviousImg;

    private NotificationSpeechBinding(@NonNull LinearLayout rootView, @NonNull TextView bookName,
            @NonNull TextView chapterName, @NonNull ImageView speechNotificationBookCover,
            @NonNull ImageView speechNotificationCloseImg, @NonNull ImageView speechNotificationNextImg,
            @NonNull ImageView speechNotificationPlayImg, @NonNull ImageView speechNotificationPreviousImg) {
        this.rootView = rootView;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.speechNotificationBookCover = speechNotificationBookCover;
        this.speechNotificationCloseImg = speechNotificationCloseImg;
        this.speechNotificationNextImg = speechNotificationNextImg;
        this.speechNotificationPlayImg = speechNotificationPlayImg;
        this.speechNotificationPreviousImg = speechNotificationPreviousImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSpeechBinding bind(@NonNull View rootView) {
        // i follows the lookup chain. With book_name through speech_notification_next_img found
        // but speech_notification_play_img absent, i is R.id.speech_notification_play_img and the
        // message names that id. In that case speech_notification_previous_img is not tried.
        int i = R.id.book_name;
        TextView bookName = ViewBindings.findChildViewById(rootView, R.id.book_name);
        if (bookName != null) {
          i = R.id.chapter_name;
          TextView chapterName = ViewBindings.findChildViewById(rootView, R.id.chapter_name);
          if (chapterName != null) {
            i = R.id.speech_notification_book_cover;
            ImageView speechNotificationBookCover = ViewBindings.findChildViewById(rootView, R.id.speech_notification_book_cover);
            if (speechNotificationBookCover != null) {
              i = R.id.speech_notification_close_img;
              ImageView speechNotificationCloseImg = ViewBindings.findChildViewById(rootView, R.id.speech_notification_close_img);
              if (speechNotificationCloseImg != null) {
                i = R.id.speech_notification_next_img;
                ImageView speechNotificationNextImg = ViewBindings.findChildViewById(rootView, R.id.speech_notification_next_img);
                if (speechNotificationNextImg != null) {
                  i = R.id.speech_notification_play_img;
                  ImageView speechNotificationPlayImg = ViewBindings.findChildViewById(rootView, R.id.speech_notification_play_img);
                  if (speechNotificationPlayImg != null) {
                    i = R.id.speech_notification_previous_img;
                    ImageView speechNotificationPreviousImg = ViewBindings.findChildViewById(rootView, R.id.speech_notification_previous_img);
                    if (speechNotificationPreviousImg != null) {
                      // The root must be a LinearLayout; another root class fails this cast after
                      // all seven children were found.
                      return new NotificationSpeechBinding((LinearLayout) rootView, bookName, chapterName, speechNotificationBookCover, speechNotificationCloseImg, speechNotificationNextImg, speechNotificationPlayImg, speechNotificationPreviousImg);
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only after a null lookup; getResourceName converts the id kept in i into a
        // readable package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static NotificationSpeechBinding inflate(@NonNull LayoutInflater inflate) {
        // With a null parent the root element's layout_ attributes produce no LayoutParams and
        // nothing is attached.
        return inflate(inflate, null, false);
    }

    @NonNull
    public static NotificationSpeechBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // Attach is false, so a parent given here only supplies LayoutParams. addView below does
        // the attaching and requires a non-null parent when attachToParent is true.
        View inflateView = inflate.inflate(R.layout.notification_speech, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
