/*
 * Contract for bindings: getRoot returns the root view, declared non-null.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    public View getRoot();
}
