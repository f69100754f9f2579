/*
 * Static factories for PathInterpolator curves, each outer method delegating to the nested class
 * marked for API 21. One control point gives a quadratic curve and two give a cubic one. The Path
 * form takes any curve, which must run from (0,0) to (1,1).
 */
package app.animation;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

public final class InterpolatorHelper {
    @NonNull
    public static Interpolator createPathInterpolator(float controlX, float controlY) {
        return InterpolatorHelper.PathInterpolatorApi21.createPathInterpolator(controlX, controlY);
    }

    @NonNull
    public static Interpolator createCubicPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return InterpolatorHelper.PathInterpolatorApi21.createCubicPathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    @NonNull
    public static Interpolator createPathInterpolatorFromPath(@NonNull Path path) {
        return InterpolatorHelper.PathInterpolatorApi21.createPathInterpolatorFromPath(path);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static class PathInterpolatorApi21 {
        @DoNotInline
        public static Interpolator createPathInterpolator(float controlX, float controlY) {
            return new PathInterpolator(controlX, controlY);
        }

        @DoNotInline
        public static Interpolator createCubicPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        @DoNotInline
        public static Interpolator createPathInterpolatorFromPath(Path path) {
            return new PathInterpolator(path);
        }
    }
}
