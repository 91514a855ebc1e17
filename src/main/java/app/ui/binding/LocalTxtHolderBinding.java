/*
 * Binds the holder_local_txt layout, whose RelativeLayout root carries two ImageView and three
 * AppCompatTextView children. Callers get an instance from inflate, inflateWithParent or bind
 * directly. Every path goes through bind's ordered lookups, which throw on the first id not found,
 * so each public field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class LocalTxtHolderBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;
    
    @NonNull
    public final ImageView imageSelect;
    
    @NonNull
    public final ImageView imageTxt;
    
    @NonNull
    public final AppCompatTextView textAlready;
    
    @NonNull
    public final AppCompatTextView textName;
    
    @NonNull
    public final AppCompatTextView textSize;
    
    /**
     * imageSelect and imageTxt share a type, as do the three text views. Arguments swapped inside
     * either group would compile and bind the wrong views, so this order and the call in bind must
     * stay in step.
     */
    private LocalTxtHolderBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView imageSelect,
        @NonNull ImageView imageTxt,
        @NonNull AppCompatTextView textAlready,
        @NonNull AppCompatTextView textName,
        @NonNull AppCompatTextView textSize
    ) {
        this.root = root;
        this.imageSelect = imageSelect;
        this.imageTxt = imageTxt;
        this.textAlready = textAlready;
        this.textName = textName;
        this.textSize = textSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LocalTxtHolderBinding bind(@NonNull View rootView) {
        int id;
        
        // The id of the current lookup is stored first, so a break carries it to the throw below.
        // Example: if text_already is missing, lookups stop there, and text_name and text_size are
        // never checked.
        missingId: {
            id = R.id.image_select;
            ImageView image_select = (ImageView) ViewFinder.findView(rootView, R.id.image_select);
            if (image_select == null) {
                break missingId;
            }
            
            id = R.id.image_txt;
            ImageView image_txt = (ImageView) ViewFinder.findView(rootView, R.id.image_txt);
            if (image_txt == null) {
                break missingId;
            }
            
            id = R.id.text_already;
            AppCompatTextView text_already = (AppCompatTextView) ViewFinder.findView(rootView, R.id.text_already);
            if (text_already == null) {
                break missingId;
            }
            
            id = R.id.text_name;
            AppCompatTextView text_name = (AppCompatTextView) ViewFinder.findView(rootView, R.id.text_name);
            if (text_name == null) {
                break missingId;
            }
            
            id = R.id.text_size;
            AppCompatTextView text_size = (AppCompatTextView) ViewFinder.findView(rootView, R.id.text_size);
            if (text_size == null) {
                break missingId;
            }
            
            // Only reached when all five children were found. The root is cast to RelativeLayout
            // and fails with ClassCastException for any other root type.
            return new LocalTxtHolderBinding((RelativeLayout) rootView, image_select, image_txt, text_already, text_name, text_size);
        }
        // getResourceName converts the stored int id into its full resource name, so the message
        // shows a readable name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LocalTxtHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static LocalTxtHolderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.holder_local_txt;
        // Inflating with attachToRoot false makes inflate return this holder's root, not the
        // parent. That keeps the bind call and its cast valid whether or not the view is attached
        // next.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
