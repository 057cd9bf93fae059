/*
 * Serializable pair of lists holding the active reservations and charges.
 */
package custom.base.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进行中的预约和充电
 */
public class OngoingOperation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists are null until set, so check for null before iterating or reading their size.
     * Here an empty list and an unset one are different things.
     */
    private ArrayList<ReservationDetail> reservationList;
    private ArrayList<ChargeDetail> chargeList;

    public ArrayList<ReservationDetail> getReservationList() {
        return reservationList;
    }

    public void setReservationList(ArrayList<ReservationDetail> reservationList) {
        this.reservationList = reservationList;
    }

    public ArrayList<ChargeDetail> getChargeList() {
        return chargeList;
    }

    public void setChargeList(ArrayList<ChargeDetail> chargeList) {
        this.chargeList = chargeList;
    }
}
