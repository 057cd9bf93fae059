/*
 * Shows chargers as list rows. onCreateViewHolder inflates view_item_charger_sample_info into a
 * ChargerInfoHolder. onBindViewHolder lets the base class run first, then calls showView with the
 * row's Charger. showView turns the charger's type code, and its PileDevice's port type and power,
 * into label text and icons.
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
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能描述：电桩所有电枪
 */
public class ChargeInfoAdapter extends BaseRecyclerAdapter<Charger> {


    public ChargeInfoAdapter(List<Charger> items) {
        super(items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params and the list adds the
        // view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_charger_sample_info, parent, false);
        return new ChargerInfoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Charger item) {
        super.onBindViewHolder(holder, position, item);
        // Runs on every bind, so a reused holder is repainted from its current item.
        holder.showView(position, item);
    }

    public class ChargerInfoHolder extends BaseViewHolder<Charger> {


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

        public ChargerInfoHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void showView(int position, Charger item) {
            // May be null; each use below checks for that first.
            PileDevice pileDevice = item.getDeviceType();
            // A null device or a code other than "1" or "2" shows the port views as the layout does.
            tvPortType.setText("");
            ivPortImg.setImageResource(R.mipmap.icon_chargingportr_guobiao);
            if(pileDevice!=null){
                if("1".equals(pileDevice.getChargePortType())){
                    tvPortType.setText("国标接口");
                    ivPortImg.setImageResource(R.mipmap.icon_chargingportr_guobiao);
                }else if("2".equals(pileDevice.getChargePortType())){
                    tvPortType.setText("特斯拉接口");
                    ivPortImg.setImageResource(R.mipmap.icon_chargingport_tesla);
                }
            }

            // When TxtUtil.isEmpty reports the serial empty, the row shows "0 号桩". Otherwise it
            // shows the serial, a space and 号桩.
            tvChargerNo.setText((TxtUtil.isEmpty(item.getSerialNo()) ? "0" : item.getSerialNo())+" 号桩");
            // Type "1" picks the DC text and fast-charge icons, and "2" the AC text and
            // slow-charge icons. Any other code leaves the type, image and power views as they
            // were last set on this holder.
            if ("1".equals(item.getChargerType())) {
                tvChargerType.setText("直流电桩");
                ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_dc);
                ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_fastcharge);
                if(pileDevice!=null){
                    // Power is truncated to a whole number: "7.5" becomes 7 and the text "7kw快充".
                    // An empty value gives just "快充", and a value Float.parseFloat cannot read
                    // throws NumberFormatException.
                    tvChargerPower.setText((TxtUtil.isEmpty(pileDevice.getChargeP()) ? "" : (int)Float.parseFloat(pileDevice.getChargeP()) + "kw")+"快充");
                }else {
                    tvChargerPower.setText("快充");
                }
            } else if ("2".equals(item.getChargerType())) {
                tvChargerType.setText("交流电桩");
                ivChargeImg.setImageResource(R.mipmap.icon_stationinfo_ac);
                ivPowerImg.setImageResource(R.mipmap.icon_stationinfo_slowcharge);
                if(pileDevice!=null){
                    tvChargerPower.setText((TxtUtil.isEmpty(pileDevice.getChargeP()) ? "" : (int)Float.parseFloat(pileDevice.getChargeP()) + "kw")+"慢充");
                }else {
                    tvChargerPower.setText("慢充");
                }
            }
        }
    }
}
