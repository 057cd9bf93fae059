/*
 * Runs the scan loop between the main thread and a private decode thread. Each cycle asks the
 * camera for one preview frame, which arrives on the decode thread as DECODE. decode() then posts
 * DECODE_SUCCEEDED, with the result and a thumbnail, or DECODE_FAILED back to the main thread. The
 * state field, touched on the main thread, decides what happens next. In PREVIEW, a failure
 * requests another frame and a success is handed to the activity once; SUCCESS waits for
 * restartPreviewAndDecode; DONE drops everything.
 */
package com.velvara.dz.capture.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velvara.dz.capture.camera.CameraManager;
import com.velvara.dz.ui.activity.ChargerCaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的消息处理：开启预览，把预览帧交给解码线程，识别成功后回调界面的handleDecode
 */
public class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ChargerCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread, and decode() resets it after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    /**
     * @param decodeFormats 识别的码制，为空时只识别二维码
     * @param characterSet  字符集，可为空
     */
    public CaptureActivityHandler(ChargerCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // Bound to the main looper, so handleMessage and the activity callback run on the UI
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With null or empty formats only QR codes are searched; otherwise exactly the given
        // formats are.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Frame messages target this handler, so decoding runs on the decode thread and does not
        // block the UI.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        // Starting in SUCCESS lets the restartPreviewAndDecode call below move to PREVIEW and
        // request the first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    Object[] decoded = (Object[]) message.obj;
                    // No frame is requested after a success, so scanning pauses until
                    // restartPreviewAndDecode is called.
                    activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
                }
                break;
            case DECODE_FAILED:
                // Nothing found in this frame: ask for the next one.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    /**
     * 停止预览和解码线程，返回后不会再有识别回调
     */
    public void quitSynchronously() {
        // DONE is set first so that any result already on its way is ignored by handleMessage.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to finish the frame it is working on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results the decode thread queued before it stopped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 识别成功后重新开始预览识别
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    /**
     * 解码一帧预览数据（运行在解码线程）
     */
    private void decode(byte[] data, int width, int height) {
        // The whole frame is searched with no crop; only the leading width×height bytes are read
        // as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // not found in this frame
        } finally {
            // The reader is reset in both outcomes, so state from this frame does not carry into
            // the next.
            reader.reset();
        }
        if (rawResult != null) {
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            // Sent to this main-thread handler, which moves the result off the decode thread.
            obtainMessage(DECODE_SUCCEEDED, new Object[]{rawResult, barcode}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
