/*
 * Lists the plugs of one charger as RecyclerView rows, each showing the pile serial and plug
 * letter, the connector type, the charger kind and its power. Every row shares the charger passed
 * at construction. A plug supplies only its port number, and everything else comes from the
 * charger and its device type. onCreateViewHolder inflates the charger sample row into a
 * PlugInfoHolder, and onBindViewHolder runs the base binding and then calls showView.
 */
package com.velvara.dz.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.Charger;
import custom.base.entity.PileDevice;
import custom.base.entity.base.Plug;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * Des: 枪口信息适配器
 */
public class PlugInfoAdapter extends BaseRecyclerAdapter<Plug> {
    /**
     * May be null, in which case showView sets nothing on the row.
     */
    private Charger charger;

    public PlugInfoAdapter(List<Plug> list,Charger charger) {
        super(list);
        this.charger =charger;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_charger_sample_info, parent, false);
        return new PlugInfoHolder(itemView);
    }

    public class PlugInfoHolder extends BaseViewHolder<Plug> {
        @Bind(R.id.view_item_charger_sample_info_pile_no)
        TextView tvChargerNo;
        @Bind(R.id.view_item_charger_sample_info_type)
        TextView tvChargerType;
        @Bind(R.id.view_item_charger_sample_info_type_img)
        ImageView ivChargeImg;
        @Bind(R.id.view_item_charger_sample_info_power)
        TextView tvChargerPower;
        @Bind(R.id.view_item_charger_sample_info_power_img)
        ImageView ivPowerImg;
        @Bind(R.id.view_item_charger_sample_info_port_type)
        TextView tvPortType;
        @Bind(R.id.view_item_charger_sample_info_port_img)
        ImageView ivPortImg;
        public PlugInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, Plug item) {
            // A null charger skips every assignment below, so the row keeps whatever the layout or
            // an earlier bind put there.
            if(charger!=null) {
                //设置枪头，枪口号 1、2… 显示为 A、B…
                tvChargerNo.setText(charger.getSerialNo() + "号桩 - " + (char) (Integer.parseInt(item.getPortNo())+64) + "枪口");
                //判断充电设备接口类型

                PileDevice deviceType=charger.getDeviceType();
                // Only connector codes "1" and "2" set the text and icon. A null device type or
                // any other code leaves tvPortType and ivPortImg unchanged.
                if(deviceType!=null){
                    if("1".equals(deviceType.getChargePortType())){
                        tvPortType.setText("国标接口");
                        ivPortImg.setImageResource(R.mipmap.icon_chargingportr_guobiao);
                    }else if("2".equals(deviceType.getChargePortType())){
                        tvPortType.setText("特斯拉接口");
                        ivPortImg.setImageResource(R.mipmap.icon_chargingport_tesla);
                    }
                }

                //判断充电桩类型
                if("1".equals(charger.getChargerType())){
                    tvChargerType.setText("直流电桩");
                    ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_dc);
                    ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_fastcharge);
                    if(deviceType!=null) {
                        // getChargeP is parsed as a float and cast to int, which drops the
                        // fraction, so "7.5" gives "7kw快充". An empty value gives just "快充", and a
                        // value that is not numeric throws.
                        tvChargerPower.setText((TxtUtil.isEmpty(deviceType.getChargeP())?"":((int)Float.parseFloat(deviceType.getChargeP()))+"kw") + "快充");
                    }else {
                        tvChargerPower.setText("快充");
                    }

                }else if("2".equals(charger.getChargerType())){
                    tvChargerType.setText("交流电桩");
                    ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_ac);
                    ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_slowcharge);
                    if(deviceType!=null) {
                        tvChargerPower.setText((TxtUtil.isEmpty(deviceType.getChargeP())?"":((int)Float.parseFloat(deviceType.getChargeP()))+"kw") + "慢充");
                    }else {
                        tvChargerPower.setText("慢充");
                    }
                }

            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Plug item) {
        super.onBindViewHolder(holder, position, item);
        holder.showView(position, item);
    }
}
