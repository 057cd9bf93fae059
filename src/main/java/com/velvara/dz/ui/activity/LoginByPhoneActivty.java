/*
 * Logs a user in with phone number and password, then fetches and stores that user's cards before
 * closing. initData restores the saved phone number and password from preferences, clears the
 * password whenever the phone text changes, and lets the keyboard's done or enter key submit.
 * doLogin checks the inputs, shows the wait dialog and sends the login request. A successful
 * USER_LOGIN saves the user and chains a GET_USER_CARD request, and only that second success
 * dismisses the dialog, shows the success toast and finishes. Any error dismisses the dialog, and
 * a failed card fetch also finishes the screen after the user has already been added.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.velvara.dz.R;
import com.velvara.dz.db.UserDBManager;
import com.velvara.dz.ui.activity.base.BaseDealCodeWithoutStatuActivity;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.view.ScreenUtils;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;

import java.util.List;

/**
 *          电话密码登录
 *          
 */

public class LoginByPhoneActivty extends BaseDealCodeWithoutStatuActivity
{
	
	@Bind(R.id.act_login_byphone_layout)
	LinearLayout llLoginLayout;
	@Bind(R.id.act_login_byphone_pwd_layout)
	LinearLayout llPwdLayout;
	@Bind(R.id.act_login_byphone_account)
	EditText etAccount;
	@Bind(R.id.act_login_byphone_password)
	EditText etPassword;
	
	private WaitDialog dialog;
	private String phone;
	private String pwd;
	private InputMethodManager inputMethodManager;
	private String jpushRegId;
	private UserDBManager userDBManager;
	
	
	@Override
	public int getLayoutID()
	{
		return R.layout.act_login_byphone;
	}
	
	@Override
	public void initData(@NonNull Bundle savedInstanceState)
	{	
		//测试极光注册Id
		ToastUtil.debugShow(this,"test:" + JPushInterface.getRegistrationID(this));
		// The push registration ID is read once here and sent with every login request.
		jpushRegId = AuthManager.getJPushRegisterID(this);
		dialog = new WaitDialog(this);
		userDBManager = new UserDBManager(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		hideSoftKeyboard();
        ScreenUtils.controlKeyboardLayout(llLoginLayout, llPwdLayout);
		//默认赋值
		etAccount.setText(PreferencesManager.getInstance(this).getString("dianzhuang_login_phone", ""));
		etPassword.setText(PreferencesManager.getInstance(this).getString("dianzhuang_login_password", ""));
		// The listener is added after the saved values are restored, so restoring them does not
		// clear the password; any later edit to the phone number empties it.
		etAccount.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				etPassword.setText("");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// 对于键盘里的换行键(可能是因为没有回车键)，actionId是actionNone，而event.getKeyCode()并不为空。
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN))
				{
					hideSoftKeyboard();
					doLogin();
				}
				// Returning false leaves the event to the default handling as well.
				return false;
			}
		});
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@OnClick({R.id.top_bar_back, R.id.act_login_byphone_register, R.id.act_login_byphone_login,R.id.act_login_byphone_quick_login
	        ,R.id.act_login_byphone_forgot_pwd})
	void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_bar_back:// 返回
			finish();
			break;
		case R.id.act_login_byphone_register:// 注册
			startActivity(new Intent(this, RegisterUserActivity.class));
			break;
		case R.id.act_login_byphone_login:// 登录
			doLogin();
			break;
		case R.id.act_login_byphone_quick_login:
			startActivity(new Intent(this,QuickLoginActivity.class));
			break;
		case R.id.act_login_byphone_forgot_pwd: //忘记密码
			startActivity(new Intent(this,ForgotPwdActivity.class));
			break;
		}
	}
	
	private void doLogin()
	{
		phone=etAccount.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.releaseShow(this, R.string.txt_input_right_phone);
			return;
		}else{
			pwd = etPassword.getText().toString().trim();
			// The password is trimmed first, and anything under six characters is rejected, e.g.
			// "12345" gets the same prompt as an empty password.
			if(TextUtils.isEmpty(pwd) || pwd.length() < 6){
				ToastUtil.releaseShow(this,R.string.txt_input_pwd);
				return;
			}
		}
		dialog.show();
		// The activity is the callback; the result comes back tagged USER_LOGIN.
		mIRequest.doLogin(phone,pwd,jpushRegId,this);
	}
	
	@Override
	public void onResponseCodeError(Tasks task, BaseResponse response)
	{
		super.onResponseCodeError(task, response);
		String errorMsg = response.getMsg();
		if (dialog != null)
			dialog.dismiss();
			
		// A login error shows the server message, while a card error closes the screen.
		switch (task)
		{
		case USER_LOGIN:
			showToast(errorMsg);
			break;
		case GET_USER_CARD:
			finish();
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponseSuccess(Tasks task, BaseResponse response)
	{
		switch (task)
		{
		case USER_LOGIN:
			PreferencesManager.getInstance(this).putString("dianzhuang_login_phone", phone);
			// Only the phone number is kept for the next visit; the stored password is blanked.
			PreferencesManager.getInstance(this).putString("dianzhuang_login_password", "");
			User user = (User) response.getData();
			AuthManager.getInstance(this).addAuthUser(user);
			// The dialog stays open while the card request is chained with the new user's token
			// and ID; its result returns as GET_USER_CARD.
			mIRequest.getUserCard(user.getToken(),user.getUserId(),this);
			break;
		case GET_USER_CARD:
			List<UserCard> cardList = (List)response.getData();
			// An empty or missing card list is simply not saved, and the login still completes.
			if(cardList != null && cardList.size() > 0){
				CardManager.getInstance(this).saveUserCardList(cardList);
			}
			if (dialog != null)
				dialog.dismiss();
			ToastUtil.releaseShow(this, "登录成功");
			finish();
			break;
		}
	}
	
	@Override
	public void onResponseError(Tasks task, Exception e)
	{
		if (dialog != null)
			dialog.dismiss();
		showToast(e.getMessage());
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyboard()
	{
		// Does nothing when the window's soft input mode is already hidden, or when no view has
		// focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
