/*
 * Builds charger rows with a status badge. onCreateViewHolder inflates row_charger_detail_list
 * into a ChargerListHolder, and onBindViewHolder calls showView after the base class binding.
 * showView derives the badge from the charger's plug statuses, using the ConstantsPlugStatus
 * values. It then fills serial, port, type and power as ChargeInfoAdapter does, except that the
 * port views are not reset first.
 */
package com.velvara.dz.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.Charger;
import custom.base.entity.PileDevice;
import custom.base.entity.base.Plug;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能描述：电桩所有电枪
 */
public class ChargerListAdapter extends BaseRecyclerAdapter<Charger> implements ConstantsPlugStatus {


    public ChargerListAdapter(List<Charger> items) {
        super(items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent supplies layout params and the list adds the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_charger_detail_list, parent, false);
        return new ChargerListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Charger item) {
        super.onBindViewHolder(holder, position, item);
        // Runs on every bind, so reused holders are repainted from the current item.
        holder.showView(position, item);
    }

    public class ChargerListHolder extends BaseViewHolder<Charger> {


        @Bind(R.id.row_charger_detail_list_charger_no)
        TextView tvChargerNo;
        @Bind(R.id.row_charger_detail_list_charger_status)
        TextView tvChargerStatus;
        @Bind(R.id.row_charger_detail_list_charger_type)
        TextView tvChargerType;
        @Bind(R.id.row_charger_detail_list_charger_type_img)
        ImageView ivChargeImg;
        @Bind(R.id.row_charger_detail_list_charger_power)
        TextView tvChargerPower;
        @Bind(R.id.row_charger_detail_list_charger_power_img)
        ImageView ivPowerImg;
        @Bind(R.id.row_charger_detail_list_port_type)
        TextView tvPortType;
        @Bind(R.id.row_charger_detail_list_charger_port_img)
        ImageView ivPortImg;

        public ChargerListHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void showView(int position, Charger item) {
            // A null or empty plug list falls to the else branch and shows 故障 on a gray
            // background.
            List<Plug> plugs=item.getPlugNoList();
            if(plugs!=null&&plugs.size()>0){
                // With one plug, its status maps to one of five labels and backgrounds. A status
                // that matches none leaves the badge as it was last set on this holder.
                if (plugs.size() == 1) {
                    String plugStatus=plugs.get(0).getChargeStatus();
                    if (PLUG_SATUS_FREE.equals(plugStatus)) {
                        tvChargerStatus.setText("空闲");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_green_bg);
                    }else if(PLUG_SATUS_BOOKING.equals(plugStatus)){
                        tvChargerStatus.setText("预约");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                    }else if(PLUG_SATUS_CHARGING.equals(plugStatus)){
                        tvChargerStatus.setText("充电");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                    }else if(PLUG_SATUS_ERROR.equals(plugStatus)){
                        tvChargerStatus.setText("故障");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_gray_bg);
                    }else if(PLUG_SATUS_OFFLINE.equals(plugStatus)){
                        tvChargerStatus.setText("离线");
                        tvChargerStatus.setBackgroundResource(R.drawable.corner_gray_bg);
                    }
                } else {
                    // With several plugs, the badge shows 空闲 as soon as any plug is free and the
                    // loop stops. Each non-free plug before that writes 无空闲, so the badge ends on
                    // 无空闲 only if no plug is free. Example: statuses charging then free first
                    // write 无空闲, then overwrite it with 空闲 and break.
                    for (int i=0;i<plugs.size();i++){
                        String plugStatus=plugs.get(i).getChargeStatus();
                        if (PLUG_SATUS_FREE.equals(plugStatus)) {
                            tvChargerStatus.setText("空闲");
                            tvChargerStatus.setBackgroundResource(R.drawable.corner_green_bg);
                            break;
                        }else {
                            tvChargerStatus.setText("无空闲");
                            tvChargerStatus.setBackgroundResource(R.drawable.corner_red_bg);
                        }
                    }

                }
            }else{
                tvChargerStatus.setText("故障");
                tvChargerStatus.setBackgroundResource(R.drawable.corner_gray_bg);
            }

            // An empty serial shows as "0 号桩".
            tvChargerNo.setText((TxtUtil.isEmpty(item.getSerialNo()) ? "0" : item.getSerialNo())+" 号桩");
            PileDevice pileDevice = item.getDeviceType();
                // No reset comes before this, so a null device, or a port code other than "1" or
                // "2", leaves the port text and icon from the item this holder last showed.
                if(pileDevice!=null){
                    if("1".equals(pileDevice.getChargePortType())){
                        tvPortType.setText("国标接口");
                        ivPortImg.setImageResource(R.mipmap.icon_chargingportr_guobiao);
                    }else if("2".equals(pileDevice.getChargePortType())){
                        tvPortType.setText("特斯拉接口");
                        ivPortImg.setImageResource(R.mipmap.icon_chargingport_tesla);
                    }
                }
            // Type "1" gives DC text with fast-charge icons, and "2" AC text with slow-charge
            // icons. Other codes leave the type, image and power views unchanged.
            if ("1".equals(item.getChargerType())) {
                tvChargerType.setText("直流电桩");
                ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_dc);
                ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_fastcharge);
                if(pileDevice!=null){
                    // The power value is cut to an int, so "60.0" becomes "60kw快充". An empty value
                    // gives "快充", and unparsable text throws NumberFormatException from
                    // Float.parseFloat.
                    tvChargerPower.setText((TxtUtil.isEmpty(pileDevice.getChargeP()) ? "" : (int) Float.parseFloat(pileDevice.getChargeP()) + "kw")+"快充");
                }else {
                    tvChargerPower.setText("快充");
                }
            } else if ("2".equals(item.getChargerType())) {
                tvChargerType.setText("交流电桩");
                ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_ac);
                ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_slowcharge);
                if(pileDevice!=null){
                    tvChargerPower.setText((TxtUtil.isEmpty(pileDevice.getChargeP()) ? "" : (int) Float.parseFloat(pileDevice.getChargeP()) + "kw")+"慢充");
                }else {
                    tvChargerPower.setText("慢充");
                }
            }
        }
    }
}
