/*
 * Shows a loading message with an optional countdown in seconds. In timer mode, show starts a
 * java.util.Timer whose task, on its own thread, posts to a Handler and then lowers currTime once
 * a second. The Handler shows the remaining seconds on the thread that built the dialog. At zero
 * it stops the timer and calls onTimeOut. dismiss cancels both the timer and its task.
 */
package com.velvara.dz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvara.dz.R;

import java.util.Timer;
import java.util.TimerTask;

public class WaitDialog extends Dialog {
	private Context context = null;
	private TextView content;
	private TextView time;
	private String contentString = "加载中...";
	private boolean haveTimer = false;
	/**
	 * Countdown start in seconds, copied into currTime on each timed show.
	 */
	private int overTime = 20;
	/**
	 * Written by the timer thread and read by the handler.
	 */
	private int currTime = 0;

	private OnTimeOutListener onTimeOutListener = null;

	public WaitDialog(Context context) {
		super(context, R.style.normal_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.dialog_wait);
		this.setCanceledOnTouchOutside(true);
		initWidget();
	}

	private void initWidget() {
		this.content = findViewById(R.id.dialog_wait_content);
		this.time = findViewById(R.id.dialog_wait_time);
	}

	public void setContent(String contentString) {
		this.contentString = contentString;
		// The null check covers calls made before the first show, when onCreate has not yet found
		// the view; show applies the text again anyway.
		if (this.content != null) {
			this.content.setText(this.contentString);
		}
	}

	@Override
	public void show() {
		super.show();

		if (this.haveTimer) {
			this.time.setVisibility(View.VISIBLE);
			// A repeated show cancels the earlier Timer so only one countdown runs, and currTime
			// restarts from overTime.
			if (this.timer != null) {
				this.timer.cancel();
			}
			this.currTime = this.overTime;
			this.timer = new Timer();
			this.timerTask = new DescTimerTask();
			// The first tick runs at once, then one every 1000 ms. With overTime 20, currTime
			// reaches 0 on the twentieth tick, about 19 s after show.
			this.timer.schedule(this.timerTask, 0, 1000);
			setTime(this.currTime);
			// Timed mode turns off cancelling by back or outside touch, so the dialog stays until
			// dismiss is called.
			setCancelable(false);
		} else {
			this.time.setVisibility(View.GONE);
		}

		this.content.setText(this.contentString);
	}

	/**
	 * 是否需要计时器功能
	 */
	public void setHaveTimer(boolean haveTimer) {
		this.haveTimer = haveTimer;
	}

	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}

	private void setTime(int currTime) {
		this.time.setText(currTime + "秒");
	}

	/**
	 * Touches the views without a null check, so call it only after the first show has created
	 * them.
	 */
	public void setTimeTxt(int visibility, String txt) {
		time.setVisibility(visibility);
		content.setText(txt);
	}

	Timer timer;
	DescTimerTask timerTask;

	/**
	 * Built with the looper of the thread that constructs the dialog, so setTime updates the view
	 * there and not on the Timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTime(currTime);
			// The handler reads currTime when it runs, not when the message was posted.
			if (currTime <= 0 && timer != null && timerTask != null) {
				timer.cancel();
				timerTask.cancel();
				if (onTimeOutListener != null) {
					onTimeOutListener.onTimeOut();
				}
			}
		}
	};

	class DescTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
			currTime--;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling here stops further ticks once the dialog has closed.
		if (this.timer != null) {
			this.timer.cancel();
		}
		if (this.timerTask != null) {
			this.timerTask.cancel();
		}
	}

	public void setOnTimeOutListener(OnTimeOutListener onTimeOutListener) {
		this.onTimeOutListener = onTimeOutListener;
	}

	public interface OnTimeOutListener{
		void onTimeOut();
	}

}
