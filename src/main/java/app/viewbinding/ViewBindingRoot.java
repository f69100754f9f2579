package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding types expose the outermost view of their layout through getRoot.
 */
public interface ViewBindingRoot {
    @NonNull
    public View getRoot();
}
