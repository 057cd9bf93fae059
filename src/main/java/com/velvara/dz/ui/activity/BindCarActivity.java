/*
 * Collects a car model, plate number and frame number from three text fields. When the user is
 * authorised and all three fields are filled, it saves the model in preferences, shows a success
 * toast and closes the screen. The fields are filled by the view binder before the single click
 * handler can run.
 */
package com.velvara.dz.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.utils.ToastUtil;
import custom.frame.ui.activity.BaseSlideActivity;

/**
 * 绑定车辆界面
 */
public class BindCarActivity extends BaseSlideActivity {

    @Bind(R.id.act_bind_car_type)
    EditText etCarType;
    @Bind(R.id.act_bind_car_plate_no)
    EditText etCarPlateNo;
    @Bind(R.id.act_bind_car_vehicle_no)
    EditText etCarVehicleNo;
    @Bind(R.id.act_bind_car_complete_bind)
    Button btnCompleteBind;


    @Override
    public int getLayoutID() {
        return R.layout.act_bind_car;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    /**
     * The checks run in order and stop at the first failure. An unauthorised user returns with no
     * message from this method. Each empty field then shows its own toast, so the user only sees
     * the first missing field. The plate and frame numbers have to be non-empty, but only the
     * model is written, under the key "bind_car_type".
     */
    @OnClick(R.id.act_bind_car_complete_bind)
    void OnClick() {
        //先判断用户是否登录。
        if (!AuthManager.getInstance(this).isAuthorisedToLogin()) {
            return;
        }
        //获取车型号。
        String carType = etCarType.getText().toString();
        //获取车牌号
        String carPlateNo = etCarPlateNo.getText().toString();
        //获取车架号
        String carVehicleNo = etCarVehicleNo.getText().toString();

        if (TxtUtil.isEmpty(carType)) {
            ToastUtil.releaseShow(this, "车辆型号不能为空");
            return;
        }
        if (TxtUtil.isEmpty(carPlateNo)) {
            ToastUtil.releaseShow(this, "车牌号不能为空");
            return;
        }
        if (TxtUtil.isEmpty(carVehicleNo)) {
            ToastUtil.releaseShow(this, "车架号不能为空");
            return;
        }

        //存储绑定车辆信息（目前仅存储车辆型号）
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        preferencesManager.putString("bind_car_type", carType);

        showToast("车辆已绑定成功");
        finish();

    }

}
