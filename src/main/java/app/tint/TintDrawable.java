/*
 * Wraps one inner drawable and forwards drawing, bounds, state, alpha, color filter, opacity and
 * size to it. The constructor builds that inner drawable from the shared TintState and sets its
 * tint list and mode once. getConstantState hands back that same state, so drawables made from it
 * share the wrapped state and tint settings.
 */
package app.tint;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a new drawable from the state's wrapped drawable state, tinted with the state's tint list
 * and mode. A state without a wrapped drawable state draws nothing.
 */
public class TintDrawable extends Drawable {

    private final TintState state;
    private final Drawable drawable;

    public TintDrawable(TintState state, Resources res) {
        this.state = state;
        // mutate gives this copy its own state, so setting the tint below does not change other
        // drawables built from the same constant state.
        drawable = state.hasDrawableState()
                ? state.drawableState.newDrawable(res).mutate()
                : new ColorDrawable(Color.TRANSPARENT);
        drawable.setTintList(state.tintList);
        drawable.setTintMode(state.tintMode);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // The result tells the framework whether the inner drawable changed and needs a redraw.
        return drawable.setState(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Stateful when the inner drawable reacts to state or the tint list has per-state colors.
        // Either case means state changes must reach onStateChange.
        return drawable.isStateful() || (state.tintList != null && state.tintList.isStateful());
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
