package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import h.d0_2;
import h.q0_2;

public class ViewBindings {
    @q0_2
    public static <T extends View> T findChildViewById(View view, @d0_2 int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup)view;
        int childCount = viewGroup.getChildCount();
        int index = 0;
        while (index < childCount) {
            view = viewGroup.getChildAt(index).findViewById(id);
            if (view != null) {
                return (T)view;
            }
            ++index;
        }
        return null;
    }
}
