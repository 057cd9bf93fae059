/*
 * Fills a list of charging stations, one row per ChargerStation. onCreateViewHolder inflates the
 * station sample layout into a ChargerStaionListHolder, and onBindViewHolder runs the base binding
 * before asking the holder to show the entity. The holder writes the name, address, distance and
 * fast and slow charger counts, and its booking text opens BookingDetailActivity for that station.
 * Every holder shares the constructor's Context for string resources and for starting the
 * activity.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.ui.activity.BookingDetailActivity;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.base.ChargerStation;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 类描述：充电站采样信息
 */
public class ChargerStaionListAdapter extends BaseRecyclerAdapter<ChargerStation> implements
        ConstantsPlugStatus {
    /**
     * The inner holder class reads this, so it must be a usable Context before any row is shown.
     */
    private Context context;
    public ChargerStaionListAdapter(Context context,List<ChargerStation> entities) {
        super(entities);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the row gets layout params from parent while the list itself
        // adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_charger_station_sample_info,
                parent, false);
        return new ChargerStaionListHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, ChargerStation entity) {
        super.onBindViewHolder(holder, position, entity);
        holder.showView(position, entity);
    }


    public class ChargerStaionListHolder extends BaseViewHolder<ChargerStation>{

        @Bind(R.id.view_item_charger_station_sample_info_station_name)
        TextView tvStationName;
        @Bind(R.id.view_item_charger_station_sample_info_address)
        TextView tvStationAddress;
        @Bind(R.id.view_item_charger_station_sample_info_distance)
        TextView tvStationDistance;
        @Bind(R.id.view_item_charger_station_sample_info_fast_num)
        TextView tvStationFastNum;
        @Bind(R.id.view_item_charger_station_sample_info_slow_num)
        TextView tvStationSlowNum;
        @Bind(R.id.view_item_charger_station_sample_info_book_status)
        TextView tvStationBooking;
        @Bind(R.id.view_item_charger_station_sample_info_status)
        TextView tvStationStatus;

        public ChargerStaionListHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, final ChargerStation item) {
            // A null item leaves the row as it was, including the texts and click listener from a
            // recycled earlier binding.
            if (item != null) {
                tvStationName.setText(item.getStationName());
                tvStationAddress.setText(item.getAddress());
                // Distance is treated as metres: 2345 becomes 2.345, is formatted by
                // TxtUtil.get2PlaceAfterRadix and gets km appended.
                tvStationDistance.setText(TxtUtil.get2PlaceAfterRadix(item.getDistance()/1000.0)+"km");

                tvStationFastNum.setText(String.format(context.getResources().getString(R.string.txt_fast_charge_num),item.getDirectNum()));
                tvStationSlowNum.setText(String.format(context.getResources().getString(R.string.txt_slow_charge_num),item.getAlternateNum()));

                // A new listener that captures this item is set on each bind, so a recycled row
                // opens the station it now shows.
                tvStationBooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BookingDetailActivity.class);
                        intent.putExtra(ConstantsBookCharge.STATION_NAME_KEY, item.getStationName());
                        // The fast-booking flag is sent as true for every station.
                        intent.putExtra(ConstantsBookCharge.IS_FAST_BOOKING_KEY,true);
                        intent.putExtra(ConstantsBookCharge.STATION_ID_KEY, item.getStationId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
