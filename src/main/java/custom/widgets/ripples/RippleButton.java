/*
 * Passes each touch to Ripple before the button's own handling, and paints the ripple after the
 * button so it lies over the text and background.
 */
package custom.widgets.ripples;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button that shows a touch ripple from the pressed point.
 */
public class RippleButton extends Button {
    private final Ripple ripple = new Ripple(this);

    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ripple only watches the event; the return value still comes from Button.
        ripple.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ripple.draw(canvas);
    }
}
