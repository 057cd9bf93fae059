/*
 * Hooks Ripple into touch dispatch and child drawing, so presses on children start a ripple too
 * and the circle is painted over them.
 */
package custom.widgets.ripples;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows a touch ripple over its children from the pressed point.
 */
public class RippleLinearLayout extends LinearLayout {
    private final Ripple ripple = new Ripple(this);

    public RippleLinearLayout(Context context) {
        super(context);
    }

    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dispatchTouchEvent sees each event before any child does, so a press that a child
        // handles still starts the ripple.
        ripple.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children, so the circle covers them.
        ripple.draw(canvas);
    }
}
