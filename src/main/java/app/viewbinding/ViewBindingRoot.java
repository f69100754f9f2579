package app.viewbinding;

import android.view.View;

import h.o0_2;

/**
 * Binding types expose the outermost view of their layout through getRoot.
 */
public interface ViewBindingRoot {
    @o0_2
    public View getRoot();
}
