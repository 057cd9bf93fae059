/*
 * Draws the scanning overlay: a dimmed mask around a centred square frame, green corner marks and
 * a moving scan line. While no result image is set, onDraw schedules its own next redraw of the
 * frame area, which animates the line. drawResultBitmap stops that loop by drawing the image and
 * returning early, and drawViewfinder clears the image and starts the loop again. The frame is
 * recomputed from the view size on every draw.
 */
package com.velvara.dz.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框：遮罩、扫描框四角和扫描线；识别成功后在框内显示识别到的图像
 */
public class ViewfinderView extends View {
    /**
     * Delay in milliseconds between scan-line redraws, which gives about 50 redraws a second.
     */
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_COLOR = 0xB0000000;
    private static final int FRAME_COLOR = 0xFF00C853;
    private static final int LINE_COLOR = 0xFF00E676;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;
    /**
     * 扫描线当前的y坐标
     */
    private int lineY;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A centred square of 5/8 of the shorter side.
        int side = Math.min(width, height) * 5 / 8;
        // For a 1080×1920 view, side is 675, left is 202 and top is 622, so the frame spans x
        // 202..877 and y 622..1297.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        // Mask outside the frame.
        paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // With a result image, the corners and line are skipped and no redraw is posted, so the
        // animation stops here.
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        // Frame corners.
        int corner = side / 10;
        // In the 675 example, corner is 67 and thick is max(4, 11) = 11. The minimum of 4 keeps
        // the marks visible on small views.
        int thick = Math.max(4, side / 60);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Scan line, moving down and restarting at the top.
        lineY = lineY < frame.top || lineY >= frame.bottom - thick ? frame.top : lineY + Math.max(2, side / 100);
        paint.setColor(LINE_COLOR);
        canvas.drawRect(frame.left + thick, lineY, frame.right - thick, lineY + thick / 2 + 1, paint);
        // Only the frame rectangle is invalidated, since the mask and corners do not change
        // between line steps.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 重新开始扫描时清除识别结果图像
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * 在扫描框内显示识别到的图像
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
