package app.tint;

import android.graphics.PorterDuff;

/**
 * Defaults shared by the tint classes.
 */
public final class DrawableDefaults {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private DrawableDefaults() {
    }
}
