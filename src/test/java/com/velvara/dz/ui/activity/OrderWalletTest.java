/*
 * Exercises the order list, order detail, payment, cost breakdown and wallet screens against the
 * test server, with a user logged in by setUp for each test. Orders come from the charge helper,
 * which opens a one-minute charge and closes it through IRequest, so the server leaves an unpaid
 * order behind. pay, orders and balance call the same API directly to set up or check the server
 * state that the screens must reflect. request returns each call's result, which the helpers cast
 * to the type the API delivers. FAST and SLOW fix the prices: 2 kWh at 2.00 元 is 4.00, and 1 kWh
 * gives 1.20 + 0.80 = 2.00.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.awaitToast;
import static com.velvara.dz.AppTestSupport.click;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.request;
import static com.velvara.dz.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.OrderAdapter;
import com.velvara.dz.ui.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import custom.base.entity.OngoingOperation;
import custom.base.entity.OrderDetails;
import custom.base.entity.User;
import custom.base.entity.UserBalance;
import custom.base.entity.base.OrderBase;
import custom.frame.http.IRequest;
import custom.frame.ui.adapter.BaseViewHolder;

/** J25-J28: the order list, an order and its payment, its cost breakdown, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class OrderWalletTest {
    /** 120 kW at 1.20 + 0.80 元/度: a one-minute charge costs 4.00元. */
    private static final String FAST = "510104000102";
    /** 60 kW: 1.20元 charging and 0.80元 service, 2.00元. */
    private static final String SLOW = "510104000101";

    private Context context;
    private IRequest req;
    private User user;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        req = IRequest.getInstance(context);
        // Later asserts take this user's starting wallet balance as 200.00 and its order list as
        // empty.
        user = AppTestSupport.login(context);
    }

    @Test
    public void orderListPagesShowsOngoingAndOpensOrder() throws Exception {
        // 21 closed orders: page 1 takes 20 of them, since the list's first 21 rows are the
        // ongoing charge plus 20 orders, and one is left for page 2.
        for (int i = 0; i < 21; i++) {
            charge(FAST);
        }
        // Paying the newest order makes row 1 completed and leaves row 2 unpaid at 4.00.
        pay(orders(1).get(0));
        // A charge that is never closed shows as the head row with status 充电中.
        request(l -> req.openCharging(user.getToken(), "510115000101", user.getUserCard(), "1", l));
        ActivityController<MyOrderListActivity> screen = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        MyOrderListActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.act_order_auto_load_recycler_view);
        // 21 is the ongoing row plus page 1's 20 orders. Waiting for more than two children makes
        // sure rows 0 to 2 are laid out before they are read.
        idleUntil(() -> list.getAdapter().getItemCount() == 21 && list.getChildCount() > 2);
        View head = list.getChildAt(0);
        assertEquals("充电中", text(head, R.id.view_item_order_simple_info_payment_status));
        assertEquals("已完成", text(list.getChildAt(1), R.id.view_item_order_simple_info_payment_status));
        assertEquals("待支付", text(list.getChildAt(2), R.id.view_item_order_simple_info_payment_status));
        assertEquals("4.00" + context.getString(R.string.txt_rmb), text(list.getChildAt(2), R.id.view_item_order_simple_info_total_price));

        // Scrolling to the end loads page 2, which adds the 21st order: 22 rows.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 22);
        // 看过一单回来，列表从第1页重新载入，不重复
        screen.pause().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 21);
        // 加载更多时连不上服务端：转圈停下，页码退回
        SwipeRefreshLayout swipe = activity.findViewById(R.id.act_order_swipe_refresh_layout);
        // With the server property changed, the next request cannot reach the server; the test
        // waits only for the spinner to stop.
        System.setProperty("dz.server", "http://127.0.0.1:1/appserver/");
        activity.loadMore();
        idleUntil(() -> !swipe.isRefreshing());
        AppTestSupport.server();
        // With the server restored, this load must return page 2's one order. Had the failed call
        // left the page number advanced, it would ask for page 3, which is empty, and the count
        // would stay at 21.
        activity.loadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A refresh drops back to page 1: 21 rows.
        activity.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(0);
        idleUntil(() -> list.getChildCount() > 2);
        // Row 2 is the second order of page 1, because row 0 is the ongoing charge, so the intent
        // must carry orders(1).get(1).
        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orders(1).get(1).getOrderNo(), ((OrderBase) next.getSerializableExtra("order_base")).getOrderNo());
    }

    @Test
    public void walletPaysOrder() throws Exception {
        charge(SLOW);
        MyOrderInfoActivity activity = openOrder(orders(1).get(0));
        // Tapping the wallet layout picks wallet payment; the confirm dialog then names the SLOW
        // order's 2.00.
        click(activity.findViewById(R.id.act_order_info_wallet_pay_layout));
        click(activity.findViewById(R.id.act_order_info_pay_or_evaluate));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("将通过钱包支付2.00元?", text(dialog, R.id.dialog_hint_content));
        click(dialog.findViewById(R.id.dialog_hint_enter));
        TextView payInfo = activity.findViewById(R.id.act_order_info_pay_info);
        idleUntil(() -> payInfo.getText().toString().startsWith("已成功通过"));
        assertEquals("已成功通过 钱包支付2.00元", payInfo.getText().toString());
        assertEquals("支付已成功", ShadowToast.getTextOfLatestToast());
        // 200.00 minus the 2.00 order.
        assertEquals("198.00", balance());
    }

    @Test
    public void walletRefusesTooSmallBalance() throws Exception {
        // 51 orders of 4.00 each; with 20 per page, three requests (20 + 20 + 11) gather them all.
        for (int i = 0; i < 51; i++) {
            charge(FAST);
        }
        List<OrderBase> all = orders(1);
        all.addAll(orders(2));
        all.addAll(orders(3));
        // Paying every order but the newest costs 50 × 4.00 = 200.00, the whole starting balance,
        // so the 51st order meets 0.00.
        for (int i = 1; i < 51; i++) {
            pay(all.get(i));
        }
        MyOrderInfoActivity activity = openOrder(all.get(0));
        click(activity.findViewById(R.id.act_order_info_wallet_pay_layout));
        click(activity.findViewById(R.id.act_order_info_pay_or_evaluate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_enter));
        awaitToast("余额不足，请充值或选择其他支付方式");
        // The refusal must leave the balance at 0.00 and the newest order still at status 0.
        assertEquals("0.00", balance());
        assertEquals("0", orders(1).get(0).getStatus());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        charge(SLOW);
        MyOrderInfoActivity activity = openOrder(orders(1).get(0));
        // Without the wallet option tapped, the screen takes its other payment route. Its unpaid
        // answer must keep the pay button shown, the order at status 0 and the balance at 200.00.
        click(activity.findViewById(R.id.act_order_info_pay_or_evaluate));
        awaitToast("支付未完成");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_order_info_pay_or_evaluate).getVisibility());
        assertEquals("0", orders(1).get(0).getStatus());
        assertEquals("200.00", balance());
    }

    @Test
    public void orderOpensItsCostBreakdown() throws Exception {
        charge(SLOW);
        MyOrderInfoActivity activity = openOrder(orders(1).get(0));
        click(activity.findViewById(R.id.act_order_info_more_cost_details));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CostDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The breakdown receives the SLOW order's total and its two fees in list order: 1.20
        // charging, 0.80 service.
        assertEquals("2.00", next.getStringExtra("order_total_price"));
        List<OrderDetails> fees = (List<OrderDetails>) next.getSerializableExtra("order_detail_list_key");
        assertEquals("1.20", fees.get(0).getRealTotalPrice());
        assertEquals("0.80", fees.get(1).getRealTotalPrice());
    }

    @Test
    public void myTabWalletShowsBalanceAndBill() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches MyFragment and builds its view before the click, so findViewById
        // finds the wallet entry.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        click(host.findViewById(R.id.fragment_my_wallet));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, next).setup().get();
        TextView balance = wallet.findViewById(R.id.act_my_wallet_balance_text);
        // The balance arrives from the server, hence the wait.
        idleUntil(() -> "200.00".equals(balance.getText().toString()));
        click(wallet.findViewById(R.id.act_my_wallet_bill));
        assertEquals(MyOrderListActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noOrdersAndUnknownOrder() throws Exception {
        // The user from setUp has no orders, so the list shows its empty-state text.
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        TextView zero = list.findViewById(R.id.view_dz_detail_request_zero_txt);
        idleUntil(() -> "暂无订单数据".equals(zero.getText().toString()));

        OrderBase unknown = new OrderBase();
        // An order number the server has no detail for.
        unknown.setOrderNo("404");
        Intent intent = new Intent(context, MyOrderInfoActivity.class).putExtra("order_base", unknown);
        MyOrderInfoActivity activity = Robolectric.buildActivity(MyOrderInfoActivity.class, intent).setup().get();
        // Waiting for a dialog that contains the simple-hint content view keeps any other dialog
        // that happens to be latest from ending the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_hint_content) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("账单详情获取失败", text(dialog, R.id.dialog_simple_hint_content));
        click(dialog.findViewById(R.id.dialog_simple_hint_enter));
        // Confirming the failure dialog closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reusedOrderRowShowsItsOwnStatus() {
        // One holder shown twice, the way RecyclerView reuses a row. Status 1 gets no label, so
        // text left by the status-0 order must be cleared.
        BaseViewHolder row = new OrderAdapter(new ArrayList<>()).onCreateViewHolder(new FrameLayout(context));
        row.showView(0, order("0"));
        row.showView(0, order("1"));
        assertEquals("", text(row.itemView, R.id.view_item_order_simple_info_payment_status));
    }

    private static OrderBase order(String status) {
        OrderBase order = new OrderBase();
        order.setStatus(status);
        // An empty detail list rather than none, so showView has a list to read.
        order.setOrderDetails(new ArrayList<>());
        return order;
    }

    /** Opens the order screen as the list does and waits for its detail. */
    private MyOrderInfoActivity openOrder(OrderBase order) throws Exception {
        Intent intent = new Intent(context, MyOrderInfoActivity.class).putExtra("order_base", order);
        MyOrderInfoActivity activity = Robolectric.buildActivity(MyOrderInfoActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.act_order_info_order_total);
        // The total appears only after the detail request answers, and it must equal the order's
        // own calculated total followed by 元.
        idleUntil(() -> total.getText().toString().equals(order.getCaculatedTotalPrice() + "元"));
        return activity;
    }

    /** A one-minute charge through the server, which closes it into an unpaid order. */
    private void charge(String chargerId) throws Exception {
        request(l -> req.openCharging(user.getToken(), chargerId, user.getUserCard(), "1", l));
        OngoingOperation ongoing = (OngoingOperation) request(
                l -> req.getOngoingOperation(user.getUserCard(), user.getToken(), l));
        // The last charge in the ongoing list is taken as the one just opened. Closing it by its
        // serial number makes the server create the unpaid order.
        String sn = ongoing.getChargeList().get(ongoing.getChargeList().size() - 1).getChargeSn();
        request(l -> req.closeCharging(user.getToken(), sn, l));
    }

    private void pay(OrderBase order) throws Exception {
        request(l -> req.payOrder(user.getUserId(), order.getOrderNo(), user.getToken(), l));
    }

    private List<OrderBase> orders(int page) throws Exception {
        // Copied into a new ArrayList so callers can addAll several pages together.
        return new ArrayList<>((List<OrderBase>) request(
                l -> req.requestFundList(user.getToken(), user.getUserId(), page, l)));
    }

    private String balance() throws Exception {
        // The balance is returned as the server's string, which the tests compare in two-decimal
        // form.
        return ((UserBalance) request(
                l -> req.getUserBalance(user.getToken(), user.getUserCard(), l))).getBalance();
    }
}
