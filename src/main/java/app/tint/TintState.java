/*
 * Holds the shared constant state of a tint-wrapping drawable: the wrapped drawable's constant
 * state, a tint list, a tint mode and a configuration-change mask. The copy constructor copies
 * these four references, so a copy shares the same tint list and wrapped state objects. Each
 * newDrawable call builds a fresh TintDrawable around this state.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TintState extends Drawable.ConstantState {

    public int changingConfigurations;

    public Drawable.ConstantState drawableState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = DrawableDefaults.DEFAULT_TINT_MODE;

    public TintState(@Nullable TintState orig) {
        if (orig != null) {
            changingConfigurations = orig.changingConfigurations;
            drawableState = orig.drawableState;
            tintList = orig.tintList;
            tintMode = orig.tintMode;
        }
    }

    public boolean hasDrawableState() {
        return drawableState != null;
    }

    @Override
    public int getChangingConfigurations() {
        // Returns this state's own mask combined with the wrapped state's mask, or just its own
        // mask when no wrapped state is set.
        return changingConfigurations | (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }

    @Override
    @NonNull
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    @NonNull
    public Drawable newDrawable(@Nullable Resources res) {
        return new TintDrawable(this, res);
    }
}
