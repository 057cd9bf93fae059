package custom.base.data;

/**
 * 描述：操作充电操作的状态的标记
 */
public enum ChargeCurrentStatus {
    //执行启动充电操作
    DO_OPEN_CHARGE,
    //执行关闭充电操作
    DO_CLOSE_CHARGE,
    //支付订单操作
    DO_PAY_ORDER
}
