/*
 * Clips the image drawing of SyncImageView to a circle centred in the view, so loading and caching
 * stay in the parent class and only onDraw changes.
 */
package custom.widgets.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Round head image: a SyncImageView whose picture is clipped to the largest circle that fits.
 */
public class PortraitImageView extends SyncImageView {
    private final Path clipPath = new Path();

    public PortraitImageView(Context context) {
        super(context);
    }

    public PortraitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // For example, 120 by 80 gives a circle of radius 40 at (60, 40), cutting off the sides of
        // the longer dimension.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
