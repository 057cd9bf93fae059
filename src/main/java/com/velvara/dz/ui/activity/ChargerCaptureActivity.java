/*
 * Runs a camera QR scan for charging piles, with a typed-number fallback, and opens the booking
 * screen with the pile number either way. onResume attaches to the preview surface: if it already
 * exists the camera opens at once, otherwise surfaceCreated opens it later. initCamera then
 * creates the CaptureActivityHandler, which receives this activity. onPause stops the handler and
 * closes the camera, so each resume builds a fresh handler.
 */
package com.velvara.dz.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velvara.dz.R;
import com.velvara.dz.capture.ViewfinderView;
import com.velvara.dz.capture.camera.CameraCheckUtils;
import com.velvara.dz.capture.camera.CameraManager;
import com.velvara.dz.capture.decoding.CaptureActivityHandler;
import com.velvara.dz.capture.decoding.InactivityTimer;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.view.ScreenUtils;

import custom.base.utils.DelayUtil;
import custom.base.utils.ToastUtil;
import custom.frame.http.data.HttpConstants;
import custom.frame.ui.activity.BaseSlideActivity;

import java.io.IOException;
import java.util.Vector;

/**
 * desc：电桩充电二维码扫描界面
 */
public class ChargerCaptureActivity extends BaseSlideActivity implements SurfaceHolder.Callback,
        View.OnClickListener {
    /**
     * 扫描手柄
     */
    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    /**
     * 扫描帮助提示布局
     */
    @Bind(R.id.top_bar_help)
    RelativeLayout helpLayout;

    /**
     * 控制灯光按钮
     */
    @Bind(R.id.act_charger_capture_control_light)
    Button btnControlLight;

    /**
     * 确认按钮
     */
    @Bind(R.id.act_charger_capture_enter)
    Button btnEnter;

    /**
     * 输入框
     */
    @Bind(R.id.act_charger_capture_input_num)
    EditText inputNumEt;

    /**
     * 根布局
     */
    @Bind(R.id.act_charger_capture_root_view)
    RelativeLayout reLayoutRoot;

    /**
     * 输入框架
     */
    @Bind(R.id.act_charger_capture_input_num_laytout)
    LinearLayout linLayoutInput;

    /**
     * surfaceView
     */
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;

    /**
     * Non-null only between a successful initCamera and the next onPause; handleDecode also uses
     * it to restart scanning after a rejected code.
     */
    private CaptureActivityHandler handler;
    /**
     * Tracks whether the preview surface exists, set by surfaceCreated and cleared by
     * surfaceDestroyed, so onResume knows whether to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume: false when the ringer is silent or vibrate-only, which suppresses
     * both creating the player and playing the beep.
     */
    private boolean playBeep;
    private static final long VIBRATE_DURATION = 200L;
    private boolean vibrate;

    /**
     * 蜂鸣音量
     */
    private float BEEP_VOLUME = 0.1f;

    /**
     * 灯光是否打开
     */
    private boolean isLightOpen = false;
    private String characterSet;

    /**
     * Both this and characterSet are reset to null on each resume and passed to the handler when
     * initCamera creates it.
     */
    private Vector<BarcodeFormat> decodeFormats;

    @Override
    public int getLayoutID() {
        return R.layout.act_charger_capture;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CameraManager.init(getApplication());
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On a fresh start the surface does not exist yet, so the first onResume registers the
        // callback instead of opening the camera.
        hasSurface = false;

        /*监听键盘的弹出*/
        ScreenUtils.controlKeyboardLayout(reLayoutRoot, linLayoutInput);

        /*隐藏键盘*/
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(findViewById(R.id.act_charger_capture_input_num_laytout)
                .getWindowToken(), 0);
    }

    @Override
    public void initListener() {
        inactivityTimer = new InactivityTimer(this);
        helpLayout.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        btnControlLight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceHolder = surfaceView.getHolder();
        // After a pause that kept the surface, no surfaceCreated arrives, so the camera must be
        // opened here; otherwise the registered callback opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type was needed for camera preview on older Android versions; newer
            // versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops decoding before the camera closes; nulling the field lets initCamera build a
            // new handler on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // Turns the flashlight off on exit only if the user left it on.
        if (isLightOpen) {
            isLightOpen = true;
            CameraManager.get().offLight();
        }
        if (mediaPlayer != null) {
            // The player is null when the ringer was silent or loading the beep failed.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == helpLayout.getId()) {
            //帮助
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("web_view_url", HttpConstants.getBaseUrl("http://203.0.113.10/appserver/") + "static/charger.html");
            intent.putExtra("web_view_title", "电桩使用");
            startActivity(intent);
        } else if (v.getId() == btnControlLight.getId()) {
            //电灯打开关闭按钮
            if (isLightOpen) {
                CameraManager.get().offLight();        //关闭闪光灯
                btnControlLight.setText("开灯");
                isLightOpen = false;
            } else {
                btnControlLight.setText("关灯");
                CameraManager.get().openLight();       //开启闪光灯
                isLightOpen = true;
            }
        } else if (v.getId() == btnEnter.getId()) {
            String input = inputNumEt.getText().toString().trim();
            // Codes must be exactly 12 characters after trimming; an 11-character entry is
            // rejected and the field cleared.
            if (TxtUtil.isEmpty(input) || input.length() != 12) {
                ToastUtil.releaseShow(this, "请输入正确的二维码编号");
                inputNumEt.setText("");
            } else {
                //数字键盘输入二维码后进入预约充电界面
                Intent intent = new Intent(this, BookingChargingActivity.class);
                intent.putExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.CAPTURE_PAGE);
                intent.putExtra(ConstantsBookCharge.DANZHUANG_KEY, input);
                startActivity(intent);
                finish();
            }
        }
    }

    private SurfaceHolder surfaceHolder;

    @TargetApi(Build.VERSION_CODES.M)
    private void initCamera(SurfaceHolder surfaceHolder) {
        /*检查摄像头模式是否可用*/
        if (!CameraCheckUtils.canCameraUse(this, CameraCheckUtils.FINISH_ACTIVITY)) {
            return;
        }
        try {
            // Any open failure returns without creating a handler, leaving no decoding running.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused or when the camera failed to open, since only initCamera sets the
     * field and onPause clears it.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Takes each decoded code with its snapshot: draws that image on the viewfinder, beeps and
     * vibrates, then accepts or rejects the code.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        playBeepSoundAndVibrate();
        try {
            /*取二维码内容最后一段作为电桩编号，其余部分作为地址前缀*/
            String result = rawResult.getText();
            // Text after the last slash is the pile number and text before it the prefix: for
            // "x/y/ABC" qrCode is "ABC" and web is "x/y". With no slash, lastIndexOf gives -1 and
            // substring(0, -1) throws, which the catch turns into the failure toast and finish.
            String qrCode = result.substring(result.lastIndexOf("/") + 1, result.length()).trim();
            String web = result.substring(0, result.lastIndexOf("/"));
            /*判断是否是自己的二维码*/
            if (web.equals(ConstantsBookCharge.HTML_VERIFY_KEY)) {
                /*跳转到预约充电界面*/
                Intent intent = new Intent(this, BookingChargingActivity.class);
                intent.putExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.CAPTURE_PAGE);
                intent.putExtra(ConstantsBookCharge.DANZHUANG_KEY, qrCode);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.releaseShow(this, "请扫描正确的电桩二维码");
                /*延迟重新识别*/
                DelayUtil delayUtil = new DelayUtil();
                delayUtil.delay(500L, new DelayUtil.OnDelayListener() {
                    @Override
                    public void onDelayFinish() {
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                    }

                    @Override
                    public void onDealing() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.releaseShow(this, "二维码验证失败!");
            finish();
        }

    }

    /**
     * 蜂鸣初始化
     */
    private void initBeepSound() {
        // A player is built only when none exists, so later resumes reuse it; a silent ringer
        // leaves it null.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so playBeepSoundAndVibrate skips the sound but
                // still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 蜂鸣侦听器
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the next start replay the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放蜂鸣和震动
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrate is set true on every resume, so each decoded code vibrates for 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
