package custom.frame.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import custom.base.entity.BannerInfo;
import custom.base.entity.BookingDetail;
import custom.base.entity.CarBaseInfo;
import custom.base.entity.CarLocationInfo;
import custom.base.entity.Charger;
import custom.base.entity.ChargerFriends;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.ChargingDetail;
import custom.base.entity.DzFriends;
import custom.base.entity.DzNews;
import custom.base.entity.FreeChargerNum;
import custom.base.entity.LabelInfo;
import custom.base.entity.NormImage;
import custom.base.entity.OngoingOperation;
import custom.base.entity.OrderAllDetail;
import custom.base.entity.PlugStatus;
import custom.base.entity.StationComment;
import custom.base.entity.User;
import custom.base.entity.UserBalance;
import custom.base.entity.Version;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.OrderBase;
import custom.base.entity.base.UserCard;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseListener;
import custom.frame.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求。Each method POSTs its form to the server base plus its own name on a background thread;
 * the reply's data arrives already turned into the entity (or ArrayList of entities) the caller
 * casts to. Callbacks go only to the listener that made the request, on the main thread.
 */
public class IRequest {
    private static IRequest instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, HttpConstants.HttpTag);
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Requests whose end has not been delivered yet, so cancel can find them.
     */
    private final List<Call> calls = new ArrayList<Call>();

    private IRequest() {
    }

    public static synchronized IRequest getInstance(Context context) {
        if (instance == null)
            instance = new IRequest();
        return instance;
    }

    public void doLogin(String phone, String pwd, String jpushRegId, ResponseListener<BaseResponse> listener) {
        post(Tasks.USER_LOGIN, "doLogin", User.class, listener,
                "phone", phone, "pwd", pwd, "jpushRegId", jpushRegId);
    }

    public void getUserCard(String token, String userId, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_USER_CARD, "getUserCard", UserCard.class, listener, "token", token, "userId", userId);
    }

    public void checkPhoneExists(String phone, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHECK_PHONE_EXISTS, "checkPhoneExists", null, listener, "phone", phone);
    }

    /**
     * data: the SMS code as a String
     */
    public void getVerifyCode(String phone, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_VERIFY_CODE, "getVerifyCode", String.class, listener, "phone", phone);
    }

    public void checkVerifyCode(String phone, String verifyCode, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHECK_VERIFY_CODE, "checkVerifyCode", null, listener,
                "phone", phone, "verifyCode", verifyCode);
    }

    /**
     * The four extra values are sent as extra1 to extra4.
     */
    public void doRegister(String phone, String pwd, String extra1, String extra2, String extra3,
                           String extra4, ResponseListener<BaseResponse> listener) {
        post(Tasks.REGISTER_USER, "doRegister", User.class, listener, "phone", phone, "pwd", pwd,
                "extra1", extra1, "extra2", extra2, "extra3", extra3, "extra4", extra4);
    }

    public void doQuickLogin(String phone, String verifyCode, String jpushRegId, ResponseListener<BaseResponse> listener) {
        post(Tasks.QUICK_LOGIN, "doQuickLogin", User.class, listener,
                "phone", phone, "verifyCode", verifyCode, "jpushRegId", jpushRegId);
    }

    public void resetPassword(String verifyCode, String phone, String newPwd, String newPwdAgain,
                              ResponseListener<BaseResponse> listener) {
        post(Tasks.RESET_PASSWORD, "resetPassword", null, listener, "verifyCode", verifyCode,
                "phone", phone, "newPwd", newPwd, "newPwdAgain", newPwdAgain);
    }

    public void updatePassWord(String userId, String oldPwd, String newPwd, String confirmPwd, String token,
                               ResponseListener<BaseResponse> listener) {
        post(Tasks.UPDATE_PASSWORD, "updatePassWord", null, listener, "userId", userId, "oldPwd", oldPwd,
                "newPwd", newPwd, "confirmPwd", confirmPwd, "token", token);
    }

    /**
     * Sends the user's editable fields; headImage is the uploaded head image's key (its big image
     * name) when headImg is given.
     */
    public void updateUserInfo(User user, NormImage headImg, ResponseListener<BaseResponse> listener) {
        post(Tasks.UPDATE_USER_INFO, "updateUserInfo", User.class, listener, "userId", user.getUserId(),
                "token", user.getToken(), "nickName", user.getNickName(), "sex", user.getSex(),
                "signature", user.getSignature(), "headImage", headImg == null ? null : headImg.getBigImageName());
    }

    /**
     * data: the upload token as a String
     */
    public void getQiNiuToken(String token, ResponseListener<BaseResponse> listener) {
        post(Tasks.QINIU_KEY, "getQiNiuToken", String.class, listener, "token", token);
    }

    public void doCheckOutToken(String token, String jpushRegId, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHECK_OUT_TOKEN, "doCheckOutToken", User.class, listener,
                "token", token, "jpushRegId", jpushRegId);
    }

    public void requestChargerStationList(ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_STATION_LIST, "requestChargerStationList", ChargerStation.class, listener);
    }

    public void requestChargerStationDetail(String userId, String stationId, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_STATION_DETAIL, "requestChargerStationDetail", ChargerStationDetail.class, listener,
                "userId", userId, "stationId", stationId);
    }

    public void requestFreeChargerNum(String stationId, ResponseListener<BaseResponse> listener) {
        post(Tasks.FREE_CHARGER_NUM, "requestFreeChargerNum", FreeChargerNum.class, listener,
                "stationId", stationId);
    }

    public void requestChrgerList(String stationId, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_LIST, "requestChrgerList", Charger.class, listener, "stationId", stationId);
    }

    public void getChargerDetailByDZqrCode(String qrCode, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_CHARGER_DETAIL_BY_QR_CODE, "getChargerDetailByDZqrCode", Charger.class, listener,
                "qrCode", qrCode);
    }

    public void getPlugStatus(String chargerId, String portNo, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_PLUG_STATUS, "getPlugStatus", PlugStatus.class, listener,
                "chargerId", chargerId, "portNo", portNo);
    }

    public void doReservation(String cardNo, String portNo, String chargerId, String token,
                              ResponseListener<BaseResponse> listener) {
        post(Tasks.DO_RESERVATION, "doReservation", null, listener, "cardNo", cardNo, "portNo", portNo,
                "chargerId", chargerId, "token", token);
    }

    public void doCancelReservation(String reservationSn, String token, ResponseListener<BaseResponse> listener) {
        post(Tasks.DO_CANCEL_RESERVATION, "doCancelReservation", null, listener,
                "reservationSn", reservationSn, "token", token);
    }

    public void openCharging(String token, String chargerId, String userCardNo, String plugNo,
                             ResponseListener<BaseResponse> listener) {
        post(Tasks.OPEN_CHARGE, "openCharging", null, listener, "token", token, "chargerId", chargerId,
                "userCardNo", userCardNo, "plugNo", plugNo);
    }

    public void closeCharging(String token, String chargeSn, ResponseListener<BaseResponse> listener) {
        post(Tasks.CLOSE_CHARGING, "closeCharging", null, listener, "token", token, "chargeSn", chargeSn);
    }

    public void getChargeDetailByChargeSn(String token, String chargeSn, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_CHARGE_DETAIL_BY_CHARGESN, "getChargeDetailByChargeSn", ChargingDetail.class, listener,
                "token", token, "chargeSn", chargeSn);
    }

    public void getReservationDetailByReservationSn(String token, String reservationSn,
                                                    ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_RESERVATION_DETAIL_BY_RESERVATIONSN, "getReservationDetailByReservationSn",
                BookingDetail.class, listener, "token", token, "reservationSn", reservationSn);
    }

    public void getOngoingOperation(String cardNo, String token, ResponseListener<BaseResponse> listener) {
        post(Tasks.ONGOING_OPERATION, "getOngoingOperation", OngoingOperation.class, listener,
                "cardNo", cardNo, "token", token);
    }

    public void requestFundList(String token, String userId, int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.FUND_LIST, "requestFundList", OrderBase.class, listener,
                "token", token, "userId", userId, "page", String.valueOf(page));
    }

    public void getFundDetail(String token, String orderNo, ResponseListener<BaseResponse> listener) {
        post(Tasks.FUND_DETAIL, "getFundDetail", OrderAllDetail.class, listener, "token", token, "orderNo", orderNo);
    }

    public void payOrder(String userId, String orderNo, String token, ResponseListener<BaseResponse> listener) {
        post(Tasks.PAY_ORDER, "payOrder", null, listener, "userId", userId, "orderNo", orderNo, "token", token);
    }

    public void getUserBalance(String token, String cardNo, ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_USER_BALANCE, "getUserBalance", UserBalance.class, listener, "token", token, "cardNo", cardNo);
    }

    public void getStationCommentList(int page, String stationId, ResponseListener<BaseResponse> listener) {
        post(Tasks.STATION_COMMENT_LIST, "getStationCommentList", StationComment.class, listener,
                "page", String.valueOf(page), "stationId", stationId);
    }

    public void publishStationComment(String userId, String stationId, int grade, String address, String content,
                                      ResponseListener<BaseResponse> listener) {
        post(Tasks.STATION_COMMENT, "publishStationComment", StationComment.class, listener, "userId", userId,
                "stationId", stationId, "grade", String.valueOf(grade), "address", address, "content", content);
    }

    public void getCarLocation(String vin, ResponseListener<BaseResponse> listener) {
        post(Tasks.CAR_LOCATION, "getCarLocation", CarLocationInfo.class, listener, "vin", vin);
    }

    public void userCarList(ResponseListener<BaseResponse> listener) {
        post(Tasks.CAR_LIST, "userCarList", CarBaseInfo.class, listener);
    }

    public void findCar(String vin, ResponseListener<BaseResponse> listener) {
        post(Tasks.FIND_CAR, "findCar", null, listener, "vin", vin);
    }

    /**
     * @param action 1、开锁  2、关锁
     */
    public void lockCar(String action, String vin, ResponseListener<BaseResponse> listener) {
        post(Tasks.LOCK_CAR, "lockCar", null, listener, "action", action, "vin", vin);
    }

    /**
     * The reply comes back under the task the caller passes in.
     */
    public void getBannerUrl(int type, Tasks task, ResponseListener<BaseResponse> listener) {
        post(task, "getBannerUrl", BannerInfo.class, listener, "type", String.valueOf(type));
    }

    /**
     * @param type 0 资讯标签，1 热门话题标签; the reply comes back under the task passed in
     */
    public void getHotLabelList(int type, Tasks task, ResponseListener<BaseResponse> listener) {
        post(task, "getHotLabelList", LabelInfo.class, listener, "type", String.valueOf(type));
    }

    public void getChargerNewsList(int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_NEWS_LIST, "getChargerNewsList", DzNews.class, listener, "page", String.valueOf(page));
    }

    public void getChargerNewsGroupList(String labelId, int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_NEWS_GROUP_LIST, "getChargerNewsGroupList", DzNews.class, listener,
                "labelId", labelId, "page", String.valueOf(page));
    }

    public void getChargerFriendsCircleList(int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_FRIENDS_CIRCLE_LIST, "getChargerFriendsCircleList", ChargerFriends.class, listener,
                "page", String.valueOf(page));
    }

    public void getHotTopicGroupList(String labelId, int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.HOT_TOPIC_GROUP_LIST, "getHotTopicGroupList", DzFriends.class, listener,
                "labelId", labelId, "page", String.valueOf(page));
    }

    public void getSingleDynamicDetail(String themeID, int page, ResponseListener<BaseResponse> listener) {
        post(Tasks.SINGLE_DYNAMIC_DETAIL, "getSingleDynamicDetail", DzFriends.class, listener,
                "themeID", themeID, "page", String.valueOf(page));
    }

    public void getSingleDynamicInfo(int id, ResponseListener<BaseResponse> listener) {
        post(Tasks.SINGLE_DYNAMIC_INFO, "getSingleDynamicInfo", DzFriends.class, listener, "id", String.valueOf(id));
    }

    public void chargerFriendsCircleLike(int id, String userId, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_FRIENDS_LIKE, "chargerFriendsCircleLike", null, listener,
                "id", String.valueOf(id), "userId", userId);
    }

    public void deleteDynamic(int id, String userId, ResponseListener<BaseResponse> listener) {
        post(Tasks.DELETE_DYNAMIC, "deleteDynamic", null, listener, "id", String.valueOf(id), "userId", userId);
    }

    public void chargerFriendsDeleteComment(String commentId, String userId, ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_FRIENDS_DELETE_COMMENT, "chargerFriendsDeleteComment", null, listener,
                "commentId", commentId, "userId", userId);
    }

    /**
     * @param parentUserId "0" 表示直接评论动态
     */
    public void chargerFriendsComment(int id, String userId, String parentUserId, String content,
                                      ResponseListener<BaseResponse> listener) {
        post(Tasks.CHARGER_FRIENDS_COMMENT, "chargerFriendsComment", null, listener, "id", String.valueOf(id),
                "userId", userId, "parentUserId", parentUserId, "content", content);
    }

    /**
     * data: the newest Version
     */
    public void getNewestVersion(ResponseListener<BaseResponse> listener) {
        post(Tasks.GET_NEWEST_VERSION, "getNewestVersion", Version.class, listener);
    }

    public void submitFeedBack(String token, String userId, String content, ResponseListener<BaseResponse> listener) {
        post(Tasks.FEED_BACK, "submitFeedBack", null, listener, "token", token, "userId", userId, "content", content);
    }

    /**
     * Drops this listener's pending calls of the task: none of their callbacks is delivered any
     * more, and the listener gets onReponseCancel for each.
     */
    public void cancel(Tasks task, ResponseListener<BaseResponse> listener) {
        synchronized (calls) {
            Iterator<Call> iterator = calls.iterator();
            while (iterator.hasNext()) {
                final Call call = iterator.next();
                if (call.task == task && call.listener == listener) {
                    call.cancelled = true;
                    iterator.remove();
                    call.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            call.listener.onReponseCancel(call.task);
                        }
                    });
                }
            }
        }
    }

    /**
     * Downloads url (GET) into savePath, reporting onReponseLoading(task, false, total, current)
     * and then onReponseFile under DOWNLOAD_FILE.
     *
     * @return the task, for the caller's white list
     */
    public Tasks downloadApk(final String url, final String savePath, ResponseListener<BaseResponse> listener) {
        final Call call = start(Tasks.DOWNLOAD_FILE, listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    final long total = connection.getContentLength();
                    final File file = new File(savePath);
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int len;
                        while (!call.cancelled && (len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            final long loaded = current;
                            deliver(call, new Runnable() {
                                @Override
                                public void run() {
                                    call.listener.onReponseLoading(call.task, false, total, loaded);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            call.listener.onReponseFile(call.task, file);
                        }
                    });
                } catch (final Exception e) {
                    deliverError(call, e);
                }
                end(call);
            }
        });
        return Tasks.DOWNLOAD_FILE;
    }

    /**
     * Sends the form (name, value pairs; null values are left out) to the server base plus method,
     * and delivers the reply with its data turned into type (an ArrayList of it for a JSON array).
     * A null type keeps the data as parsed.
     */
    private void post(Tasks task, final String method, final Class<?> type,
                      ResponseListener<BaseResponse> listener, final String... form) {
        final Call call = start(task, listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < form.length; i += 2) {
                        if (form[i + 1] == null)
                            continue;
                        if (body.length() > 0)
                            body.append('&');
                        body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = open(HttpConstants.getBaseUrl() + method);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    final BaseResponse response = parse(read(connection), type);
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            if (HttpConstants.REQUEST_SUCCESS.equals(response.getCode()))
                                call.listener.onResponseSuccess(call.task, response);
                            else
                                call.listener.onResponseCodeError(call.task, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e);
                }
                end(call);
            }
        });
    }

    private static BaseResponse parse(String json, Class<?> type) {
        JSONObject object = JSON.parseObject(json);
        BaseResponse response = new BaseResponse();
        response.setCode(object.getString("code"));
        response.setMsg(object.getString("msg"));
        Object data = object.get("data");
        if (data == null || type == null)
            response.setData(data);
        else if (type == String.class)
            response.setData(object.getString("data"));
        else if (data instanceof JSONArray)
            response.setData(new ArrayList<Object>(((JSONArray) data).toJavaList(type)));
        else
            response.setData(JSON.toJavaObject((JSONObject) data, type));
        return response;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException(HttpConstants.ResponseErrorHint + ": HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1)
                bytes.write(buffer, 0, len);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private Call start(Tasks task, ResponseListener<BaseResponse> listener) {
        final Call call = new Call(task, listener);
        synchronized (calls) {
            calls.add(call);
        }
        deliver(call, new Runnable() {
            @Override
            public void run() {
                call.listener.onReponseStart(call.task);
            }
        });
        return call;
    }

    private void deliverError(final Call call, final Exception e) {
        MLog.e(HttpConstants.HttpTag, call.task + " " + e);
        deliver(call, new Runnable() {
            @Override
            public void run() {
                call.listener.onResponseError(call.task, e);
            }
        });
    }

    private void end(final Call call) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    calls.remove(call);
                }
                call.listener.onReponseEnd(call.task);
            }
        });
    }

    /**
     * Runs the callback on the main thread unless the call has been cancelled by then.
     */
    private static void deliver(final Call call, final Runnable callback) {
        call.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.cancelled)
                    callback.run();
            }
        });
    }

    /**
     * 一次请求：its task, its listener, and whether it was cancelled
     */
    private static class Call {
        final Tasks task;
        final ResponseListener<BaseResponse> listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        volatile boolean cancelled;

        Call(Tasks task, ResponseListener<BaseResponse> listener) {
            this.task = task;
            this.listener = listener;
        }
    }
}
