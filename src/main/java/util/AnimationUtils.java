/*
 * Animates a view's layout width or height from its value at construction to a target value. On
 * each frame it writes the interpolated value into the layout params and requests a new layout.
 */
package util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtils extends Animation {

    public enum Type {
        WIDTH,
        HEIGHT
    }

    private View view;
    private final int fromDimension;
    private int toDimension;
    private Type type;

    public AnimationUtils(View view, int toDimension, Type type, long duration) {
        this.view = view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The start value is captured once, here, so changes to the params made before the
        // animation starts are not seen.
        this.fromDimension = (type == Type.WIDTH) ? layoutParams.width : layoutParams.height;
        this.toDimension = toDimension;
        this.type = type;
        setDuration(duration);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The step is linear. From 100 to 300 at interpolatedTime 0.25 it gives 100 + (int)(200 *
        // 0.25) = 150, and the cast truncates toward zero.
        int value = fromDimension + (int) ((toDimension - fromDimension) * interpolatedTime);
        switch (type) {
            case WIDTH:
                view.getLayoutParams().width = value;
                break;
            case HEIGHT:
                view.getLayoutParams().height = value;
                break;
        }
        view.requestLayout();
    }

}
