/*
 * Tests the two ways ChargerCaptureActivity accepts a charger: a scanned code and a typed number.
 * For scanning, the fake surface's callbacks are run by hand so the camera opens. The camera is
 * taken from CameraManager by reflection, and preview frames holding a QR code are pushed through
 * the shadow camera. A code from the wrong host must only raise a toast, while the right one
 * finishes the screen and starts BookingChargingActivity with the code. That screen then opens
 * charging, and the server's plug status is polled until it changes. For typing, an 11-character
 * number is rejected and cleared, and a 12-character one is passed on at once.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.awaitToast;
import static com.velvara.dz.AppTestSupport.mediaPlayerReady;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.login;
import static com.velvara.dz.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvara.dz.R;
import com.velvara.dz.capture.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import custom.base.entity.PlugStatus;
import custom.frame.http.IRequest;

/**
 * J21 扫码或输入编号开启充电
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerCaptureActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scanningTheChargerCodeStartsCharging() throws Exception {
        login(app);
        mediaPlayerReady();
        ChargerCaptureActivity capture = Robolectric.buildActivity(ChargerCaptureActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that changes the holder's list
        // during surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The private field "camera" of the CameraManager singleton is read by reflection, because
        // the frames must reach the camera that the screen itself opened.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());

        frame(camera, "http://other.example/510104000101");
        awaitToast("请扫描正确的电桩二维码");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        frame(camera, "http://id.qrcode.example/510104000101");
        idleUntil(capture::isFinishing);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Page mode 1 marks a start from a scanned or typed code; the code itself travels under
        // "qr_code_key".
        assertEquals(1, intent.getIntExtra("page_mode_key", 0));
        assertEquals("510104000101", intent.getStringExtra("qr_code_key"));

        // 1号桩只有A枪空闲，自动选中；开启充电
        BookingChargingActivity screen = Robolectric.buildActivity(BookingChargingActivity.class, intent).setup().get();
        TextView plug = (TextView) screen.findViewById(R.id.act_booking_charging_pile_no);
        idleUntil(() -> "1 号桩 - A枪口".equals(plug.getText().toString()));
        assertEquals("春熙路充电站", ((TextView) screen.findViewById(R.id.act_booking_charging_station_name)).getText().toString());
        screen.findViewById(R.id.act_booking_charging_charging_control).performClick();
        IRequest req = IRequest.getInstance(app);
        // The server is polled until port "1" reports charge status "2", which shows the click
        // reached the server and not just the screen.
        idleUntil(() -> "2".equals(((PlugStatus) request(l -> req.getPlugStatus("510104000101", "1", l))).getChargeStatus()));
    }

    @Test
    public void typedCodeMustHaveTwelveCharacters() throws Exception {
        login(app);
        mediaPlayerReady();
        ChargerCaptureActivity capture = Robolectric.buildActivity(ChargerCaptureActivity.class).setup().get();
        EditText input = (EditText) capture.findViewById(R.id.act_charger_capture_input_num);
        // Eleven characters are rejected with a toast and the field is cleared; the
        // twelve-character number below is accepted and the screen finishes.
        input.setText("51010400010");
        capture.findViewById(R.id.act_charger_capture_enter).performClick();
        assertEquals("请输入正确的二维码编号", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());

        input.setText("510104000103");
        capture.findViewById(R.id.act_charger_capture_enter).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BookingChargingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("510104000103", intent.getStringExtra("qr_code_key"));
        assertTrue(capture.isFinishing());
    }

    /** 相机送来一帧预览：画面上是内容为text的二维码（只需亮度平面） */
    private static void frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // The buffer has the size of a YUV 4:2:0 preview frame: for 640×480 that is 307200 luma
        // bytes followed by 153600 chroma bytes, which stay zero.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Rows are laid out one after another, so pixel (x, y) sits at y × width + x; dark
                // modules become 0 and light ones 255.
                data[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Hands the buffer to whatever preview callback the screen registered, as if the camera
        // had produced the frame.
        shadowOf(camera).invokePreviewCallback(data);
    }
}
