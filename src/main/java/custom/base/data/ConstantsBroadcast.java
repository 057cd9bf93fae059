package custom.base.data;

/**
 * 描述：广播集合
 */
public interface ConstantsBroadcast {
    /**
     * Names are joined to base with no separator, so EXIT_USER is "com.velvara.dzexit_user".
     */
    String base = "com.velvara.dz";
    //退出用户登录的广播
    String EXIT_USER = base + "exit_user";
    //错误编码的广播回调
    String ERROR_CALLBACK = base + "error_callback";
    //充电操作的广播回调
    String CHARGE_CALLBACK = base + "charge_callback";
    //订单的广播回调
    String ORDER_CALLBACK = base + "order_callback";
    //预定操作的广播回调
    String BOOK_CALLBACK = base + "book_callback";
    //预定成功的广播
    String BRO_BOOK_SUCCESS = "com.velvara.dz.booksuccess";
}
