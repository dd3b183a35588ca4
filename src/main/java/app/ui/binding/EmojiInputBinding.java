/*
 * Binds the emojiInput layout, whose ConstraintLayout root holds an emoji-capable message field, a
 * name field, a text input layout and an error label. inflate and inflateWithParent build the
 * layout and pass it to bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first absent one, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.vanniktech.emoji.EmojiEditText;

import resources.R;

public final class EmojiInputBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EmojiEditText messageInput;

    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Same object as root; bind casts rootView once for each argument.
     */
    @NonNull
    public final ConstraintLayout inputContainer;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialTextView errorText;

    private EmojiInputBinding(@NonNull ConstraintLayout root, @NonNull EmojiEditText messageInput, @NonNull TextInputEditText nameInput, @NonNull ConstraintLayout inputContainer, @NonNull TextInputLayout inputLayout, @NonNull MaterialTextView errorText) {
        this.root = root;
        this.messageInput = messageInput;
        this.nameInput = nameInput;
        this.inputContainer = inputContainer;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmojiInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container generates the root's layout parameters and
        // the view stays detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static EmojiInputBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards keeps bind working on the
        // layout's own root rather than on parent. If attachToParent is true and parent is null,
        // addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.emojiInput, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EmojiInputBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.messageInput;
            EmojiEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.nameInput;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the container. The cast comes after
            // messageInput and nameInput are found, so a missing field is reported before a wrong
            // root type.
            ConstraintLayout inputContainer = (ConstraintLayout) rootView;

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.inputErrorText;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            return new EmojiInputBinding((ConstraintLayout) rootView, messageInput, nameInput,
                    inputContainer, inputLayout, errorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
