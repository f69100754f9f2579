/*
 * Finds a view by id beneath a given view, searching each direct child's subtree in child order
 * but never matching the given view itself.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewBindings {
    @Nullable
    public static <T extends View> T findChildViewById(View view, @IdRes int id) {
        // A null view or a leaf view has no children to search, so the result is null.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup)view;
        int childCount = viewGroup.getChildCount();
        int index = 0;
        while (index < childCount) {
            // The first child whose subtree holds the id wins, so later matches are ignored.
            view = viewGroup.getChildAt(index).findViewById(id);
            if (view != null) {
                return (T)view;
            }
            ++index;
        }
        return null;
    }
}
