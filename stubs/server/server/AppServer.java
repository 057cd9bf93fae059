/*
 * Every POST to /appserver/ is parsed as a URL-encoded form and dispatched by reflection to the
 * private method of the same name that takes the form map and returns {msg, data}; a Refusal
 * thrown inside it becomes the reply's code and message, and any other failure becomes a 500.
 * handle is synchronized, so all in-memory accounts, bookings, charges, orders and posts are
 * changed by one request at a time. Before each dispatch, expireBookings frees plugs whose hold
 * has run out and bills them. Pushes queued by the handler are sent only after the reply has been
 * written.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.velvara.dz.push.analysis.PushAction;
import com.velvara.dz.push.domain.ChargeDto;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.push.domain.ReservationDto;

import custom.base.entity.BannerInfo;
import custom.base.entity.BookingDetail;
import custom.base.entity.CarBaseInfo;
import custom.base.entity.CarLocationInfo;
import custom.base.entity.ChargeDetail;
import custom.base.entity.Charger;
import custom.base.entity.ChargerFriends;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.ChargingDetail;
import custom.base.entity.Comment;
import custom.base.entity.DzFriends;
import custom.base.entity.DzNews;
import custom.base.entity.FreeChargerNum;
import custom.base.entity.LabelInfo;
import custom.base.entity.NewsLabel;
import custom.base.entity.OngoingOperation;
import custom.base.entity.OrderAllDetail;
import custom.base.entity.OrderDetails;
import custom.base.entity.PlugStatus;
import custom.base.entity.ReservationDetail;
import custom.base.entity.ShareLabel;
import custom.base.entity.SharesCommentInfos;
import custom.base.entity.StationComment;
import custom.base.entity.User;
import custom.base.entity.UserBalance;
import custom.base.entity.UserSimpleInfo;
import custom.base.entity.Version;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.Images;
import custom.base.entity.base.Plug;
import custom.base.entity.base.UserBase;
import custom.base.entity.base.UserCard;

import cn.jpush.android.api.JPushInterface;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the app server behind HttpConstants.HttpBaseUrl (…/appserver/), which can't be had.
 * One POST path per IRequest method, named as the method, taking its parameters as form fields and
 * answering {"code","msg","data"}: "200" with data built from the app's own entities, "10401004" for
 * an unknown token, "400" with a Chinese message for a refused request. Stations, chargers, plugs,
 * labels, banners, news, dynamics, cars, audited station comments and the version come from
 * appserver.json beside this class; users, SMS codes, tokens, cards, reservations, charges, orders,
 * comments and likes are made by requests and kept in memory. GET serves the APK (dianzhuang.apk),
 * news pages and pictures (img/<key>, and /uploadfiles/… at the root): an uploaded one, else a
 * placeholder.
 * Bookings, charges and the orders that charges end in are pushed, after the reply, to the JPush
 * registration id that the user logged in with, through the JPush stand-in (in-process only).
 * Tests call {@link #start()}; {@link #main} runs it alone.
 */
public class AppServer implements HttpHandler {
    private static final int PAGE = 20;
    private static final String EXPIRED = "10401004";
    private static final int PUSH_SECONDS = 600;//推送的有效期

    private final String base;
    private final JSONObject data;
    private final Random random = new Random();
    private long seq = 1000;

    private final Map<String, Account> accounts = new LinkedHashMap<>();//按手机号
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();//手机号 -> 短信验证码
    private final List<Station> stations = new ArrayList<>();
    private final Map<String, Station> chargerStations = new HashMap<>();//电桩ID -> 所在充电站
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Charge> charges = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, UserBase> authors = new HashMap<>();
    private final List<String[]> pushes = new ArrayList<>();//本次请求要发的推送：注册ID、消息、extras

    /** 用户：登录信息、一张卡和卡上余额 */
    static class Account {
        User user;
        String pwd;
        String jpushRegId = "";//登录时的极光推送注册ID
        UserCard card;
        BigDecimal balance;
    }

    /** 充电站及其电桩、价格和评论 */
    static class Station {
        ChargerStationDetail detail;
        List<Charger> chargers = new ArrayList<>();
        BigDecimal chargePrice, servicePrice, bookingPrice;//元/度，元/度，元/小时
        List<StationComment> comments = new ArrayList<>();
    }

    /** 预约：占住一个枪口直到取消、开始充电或过期 */
    static class Booking {
        ReservationDetail detail;
        Account account;
        Charger charger;
        Plug plug;
    }

    /** 充电：从开始到结束，结束时生成订单 */
    static class Charge {
        ChargeDetail detail;
        Account account;
        Charger charger;
        Plug plug;
        Booking booking;//由预约转来的充电，预约费并入订单
    }

    static class Order {
        OrderAllDetail detail;
        Account account;
    }

    /** 动态，按电友圈和热门话题两种形式输出 */
    static class Post {
        int id;
        String userId, time, content;
        List<String> labels = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<String> likes = new ArrayList<>();//点赞的用户ID
        List<Comment> comments = new ArrayList<>();
    }

    /** A refused request: its code and the message the app toasts. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private AppServer(String base, JSONObject data) {
        this.base = base;
        this.data = data;
        for (Object o : data.getJSONArray("authors")) {
            JSONObject json = (JSONObject) o;
            UserBase author = new UserBase();
            author.setNickName(json.getString("nickName"));
            author.setHeadImage(image(json.getString("headImage")));
            authors.put(json.getString("userId"), author);
        }
        for (Object o : data.getJSONArray("stations")) {
            JSONObject json = (JSONObject) o;
            Station station = new Station();
            station.detail = json.toJavaObject(ChargerStationDetail.class);
            station.detail.setStationImages(images(json.getJSONArray("stationImages").toJavaList(String.class)));
            station.chargePrice = json.getBigDecimal("chargePrice");
            station.servicePrice = json.getBigDecimal("servicePrice");
            station.bookingPrice = json.getBigDecimal("bookingPrice");
            station.detail.setChargePriceDescription(station.chargePrice + "元/度");
            station.detail.setServicePriceDescription(station.servicePrice + "元/度");
            int direct = 0, alternate = 0;
            for (Charger charger : json.getJSONArray("chargers").toJavaList(Charger.class)) {
                charger.setStationId(station.detail.getStationId());
                charger.getDeviceType().setChargerType(charger.getChargerType());
                if ("1".equals(charger.getChargerType()))
                    direct++;
                else
                    alternate++;
                station.chargers.add(charger);
                chargerStations.put(charger.getChargerId(), station);
            }
            station.detail.setDirectNum(String.valueOf(direct));
            station.detail.setAlternateNum(String.valueOf(alternate));
            station.detail.setTotalCharger(String.valueOf(direct + alternate));
            station.detail.setStationType(alternate == 0 ? "1" : direct == 0 ? "2" : "3");
            for (Object c : json.getJSONArray("comments")) {
                JSONObject seeded = (JSONObject) c;
                StationComment comment = seeded.toJavaObject(StationComment.class);
                comment.setUser(person(seeded.getString("userId")));
                station.comments.add(comment);
            }
            grade(station);
            stations.add(station);
        }
        for (Object o : data.getJSONArray("dynamics")) {
            JSONObject json = (JSONObject) o;
            Post post = new Post();
            post.id = posts.size() + 1;
            post.userId = json.getString("userId");
            post.time = json.getString("time");
            post.content = json.getString("content");
            post.labels = json.getJSONArray("labels").toJavaList(String.class);
            post.images = images(json.getJSONArray("images").toJavaList(String.class));
            posts.add(post);
        }
    }

    /**
     * Starts a fresh server on a free port of 127.0.0.1.
     *
     * @return its base URL, ending in '/', for the system property dz.server
     */
    public static String start() throws IOException {
        return start(0);
    }

    public static String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/appserver/";
        InputStream in = AppServer.class.getResourceAsStream("appserver.json");
        JSONObject data = JSON.parseObject(new String(readAll(in), "UTF-8"));
        in.close();
        http.createContext("/appserver/", new AppServer(base, data));
        // 服务器根下的上传文件，地址里重复的斜杠当作一个（应用里的示例头像是 …//uploadfiles/…）
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString().replaceAll("/+", "/");
            if (path.startsWith("/uploadfiles/"))
                picture(exchange, path.substring(path.lastIndexOf('/') + 1));
            else
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        });
        http.start();
        return base;
    }

    /**
     * Runs the server alone: port from the first argument, 8080 when none.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                get(exchange, path.substring("/appserver/".length()), name);
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            Method method;
            try {
                method = getClass().getDeclaredMethod(name, Map.class);
            } catch (NoSuchMethodException e) {
                method = null;
            }
            if (method == null || method.getReturnType() != Object[].class) {
                send(exchange, 404, "text/plain", "no such request".getBytes("UTF-8"));
                return;
            }
            expireBookings();
            pushes.clear();
            JSONObject reply = new JSONObject(true);
            try {
                Object[] result = (Object[]) method.invoke(this, form);
                reply.put("code", "200");
                reply.put("msg", result[0]);
                reply.put("data", result[1]);
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof Refusal))
                    throw e.getCause();
                reply.put("code", ((Refusal) e.getCause()).code);
                reply.put("msg", e.getCause().getMessage());
                reply.put("data", null);
            }
            send(exchange, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
            for (String[] push : pushes) {
                try {
                    JPushInterface.send(push[0], push[1], push[2]);
                } catch (LinkageError e) {
                    break;//单独运行时没有应用可推送
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** GET: the APK, a news page, or a solid placeholder image coloured by its name. */
    private void get(HttpExchange exchange, String path, String name) throws IOException {
        if (name.equals("dianzhuang.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(Paths.get(data.getJSONObject("version").getString("apk"))));
        } else if (path.startsWith("news/")) {
            JSONObject news = data.getJSONArray("news").getJSONObject(Integer.parseInt(name.replace(".html", "")) - 1);
            send(exchange, 200, "text/html; charset=UTF-8", ("<html><body><h1>" + news.getString("title") + "</h1><p>"
                    + news.getString("intro") + "</p></body></html>").getBytes("UTF-8"));
        } else if (path.startsWith("img/")) {
            picture(exchange, name);
        } else if (path.equals("static/sale.html")) {
            send(exchange, 200, "text/html; charset=UTF-8", servicePage(query(exchange)).getBytes("UTF-8"));
        } else if (path.equals("static/charger.html")) {
            send(exchange, 200, "text/html; charset=UTF-8", ("<html><body><h1>电桩使用</h1><ol>"
                    + "<li>扫描电桩上的二维码，或输入电桩上的12位编号</li><li>选择空闲枪口，插好枪头后开始充电</li>"
                    + "<li>充电结束后在订单中支付</li></ol></body></html>").getBytes("UTF-8"));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /**
     * An uploaded picture, kept by the QiNiu stand-in under its key in the folder named by dz.uploads
     * (by default dz-uploads in the temporary folder); else a solid placeholder coloured by the name.
     */
    private static void picture(HttpExchange exchange, String name) throws IOException {
        String bucket = System.getProperty("dz.uploads", new File(System.getProperty("java.io.tmpdir"), "dz-uploads").getPath());
        File uploaded = new File(bucket, name);
        if (uploaded.isFile()) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(uploaded.toPath()));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * 服务网点页：serviceType 1销售点 2救援点 3维修点；有经纬度时由近到远，pageNo从1开始，每页20条
     */
    private String servicePage(Map<String, String> form) {
        String type = str(form, "serviceType");
        final double lat = form.containsKey("latitude") ? Double.parseDouble(form.get("latitude")) : Double.NaN;
        final double lng = form.containsKey("longitude") ? Double.parseDouble(form.get("longitude")) : Double.NaN;
        List<JSONObject> points = new ArrayList<>();
        for (Object o : data.getJSONArray("servicePoints"))
            if (((JSONObject) o).getString("serviceType").equals(type))
                points.add((JSONObject) o);
        if (!Double.isNaN(lat))
            points.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        form.put("page", form.get("pageNo"));
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(type.equals("1") ? "销售点" : type.equals("2") ? "救援点" : "维修点").append("</h1><ul>");
        for (JSONObject point : page(points, form)) {
            html.append("<li>").append(point.getString("name")).append(" ").append(point.getString("address"))
                    .append(" ").append(point.getString("telNo"));
            if (!Double.isNaN(lat))
                html.append(" ").append(new BigDecimal(km(point, lat, lng)).setScale(2, RoundingMode.HALF_UP)).append("km");
            html.append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** 两点间的大圆距离，公里 */
    private static double km(JSONObject point, double lat, double lng) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(point.getDoubleValue("latitude"));
        double dl = Math.toRadians(point.getDoubleValue("longitude") - lng);
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return form;
    }

    // ---------------------------------------------------------------- 用户

    private Object[] getVerifyCode(Map<String, String> form) {
        String phone = need(form, "phone", "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return ok("验证码已发送", code);
    }

    private Object[] checkVerifyCode(Map<String, String> form) {
        checkCode(form.get("phone"), form.get("verifyCode"));
        return ok("验证成功", null);
    }

    private Object[] checkPhoneExists(Map<String, String> form) {
        if (!accounts.containsKey(form.get("phone")))
            throw refuse("该手机号未注册");
        return ok("该手机号已注册", null);
    }

    private Object[] doRegister(Map<String, String> form) {
        String phone = need(form, "phone", "请输入正确的手机号");
        if (accounts.containsKey(phone))
            throw refuse("该手机号已注册");
        String pwd = need(form, "pwd", "请输入密码");
        return ok("注册成功", login(newAccount(phone, pwd)));
    }

    private Object[] doLogin(Map<String, String> form) {
        Account account = accounts.get(form.get("phone"));
        if (account == null)
            throw refuse("该手机号未注册");
        if (account.pwd.isEmpty() || !account.pwd.equals(form.get("pwd")))
            throw refuse("密码错误");
        account.jpushRegId = str(form, "jpushRegId");
        return ok("登录成功", login(account));
    }

    /** 验证码登录，未注册的手机号直接开户 */
    private Object[] doQuickLogin(Map<String, String> form) {
        String phone = form.get("phone");
        checkCode(phone, form.get("verifyCode"));
        Account account = accounts.get(phone);
        if (account == null)
            account = newAccount(phone, "");
        account.jpushRegId = str(form, "jpushRegId");
        return ok("登录成功", login(account));
    }

    private Object[] doCheckOutToken(Map<String, String> form) {
        return ok("登录有效", user(form).user);
    }

    private Object[] resetPassword(Map<String, String> form) {
        checkCode(form.get("phone"), form.get("verifyCode"));
        Account account = accounts.get(form.get("phone"));
        if (account == null)
            throw refuse("该手机号未注册");
        account.pwd = form.get("newPwd");
        account.user.setSetPasswordFlag("1");
        return ok("密码已重置", null);
    }

    private Object[] updatePassWord(Map<String, String> form) {
        Account account = user(form);
        if (!account.pwd.equals(form.get("oldPwd")))
            throw refuse("原密码错误");
        account.pwd = form.get("newPwd");
        account.user.setSetPasswordFlag("1");
        return ok("密码修改成功", null);
    }

    private Object[] updateUserInfo(Map<String, String> form) {
        User user = user(form).user;
        user.setNickName(need(form, "nickName", "请设置昵称"));
        user.setSex(str(form, "sex"));
        user.setSignature(str(form, "signature"));
        if (!str(form, "headImage").isEmpty())
            user.setHeadImage(image(form.get("headImage")));
        return ok("修改成功", user);
    }

    /** 七牛上传凭证 */
    private Object[] getQiNiuToken(Map<String, String> form) {
        user(form);
        return ok("获取成功", UUID.randomUUID().toString().replace("-", ""));
    }

    private Object[] getUserCard(Map<String, String> form) {
        List<UserCard> cards = new ArrayList<>();
        cards.add(user(form).card);
        return ok("获取成功", cards);
    }

    private Object[] getUserBalance(Map<String, String> form) {
        Account account = cardOwner(form, form.get("cardNo"));
        UserBalance balance = new UserBalance();
        balance.setBalance(account.balance.toPlainString());
        return ok("获取成功", balance);
    }

    // ---------------------------------------------------------------- 充电站

    private Object[] requestChargerStationList(Map<String, String> form) {
        List<ChargerStation> list = new ArrayList<>();
        for (Station station : stations)
            list.add(JSON.toJavaObject((JSONObject) JSON.toJSON(station.detail), ChargerStation.class));
        return ok("获取成功", list);
    }

    private Object[] requestChargerStationDetail(Map<String, String> form) {
        return ok("获取成功", station(form.get("stationId")).detail);
    }

    /** 有空闲枪口的直流、交流电桩数 */
    private Object[] requestFreeChargerNum(Map<String, String> form) {
        int direct = 0, alternate = 0;
        for (Charger charger : station(form.get("stationId")).chargers) {
            for (Plug plug : charger.getPlugNoList()) {
                if ("0".equals(plug.getChargeStatus())) {
                    if ("1".equals(charger.getChargerType()))
                        direct++;
                    else
                        alternate++;
                    break;
                }
            }
        }
        FreeChargerNum num = new FreeChargerNum();
        num.setFreeDirectNum(String.valueOf(direct));
        num.setFreeAlternateNum(String.valueOf(alternate));
        return ok("获取成功", num);
    }

    private Object[] requestChrgerList(Map<String, String> form) {
        return ok("获取成功", station(form.get("stationId")).chargers);
    }

    /** 二维码编号即电桩ID */
    private Object[] getChargerDetailByDZqrCode(Map<String, String> form) {
        Charger charger = charger(form.get("qrCode"));
        return ok("获取成功", charger);
    }

    private Object[] getPlugStatus(Map<String, String> form) {
        Plug plug = plug(charger(form.get("chargerId")), form.get("portNo"));
        PlugStatus status = new PlugStatus();
        status.setChargeStatus(plug.getChargeStatus());
        for (Booking booking : bookings.values()) {
            if (booking.plug == plug && "2".equals(booking.detail.getStatus())) {
                status.setUserCard(booking.account.card.getCardNo());
                status.setReservationSn(booking.detail.getReservationSn());
            }
        }
        for (Charge charge : charges.values()) {
            if (charge.plug == plug && "1".equals(charge.detail.getStatus())) {
                Station station = chargerStations.get(charge.charger.getChargerId());
                BigDecimal kwh = kwh(charge);
                boolean direct = "1".equals(charge.charger.getChargerType());
                int volt = direct ? 400 : 220;
                status.setUserCard(charge.account.card.getCardNo());
                status.setChargeSn(charge.detail.getChargeSn());
                status.setChargerKwh(kwh.toPlainString());
                status.setChargerV(String.valueOf(volt));
                status.setChargerI(String.valueOf(new BigDecimal(charge.charger.getDeviceType().getChargeP()).multiply(new BigDecimal(1000))
                        .divide(new BigDecimal(volt), 0, RoundingMode.HALF_UP)));
                status.setChargerFee(money(kwh.multiply(station.chargePrice.add(station.servicePrice))).toPlainString());
                //按电池容量50度、接入时电量30%估算
                status.setSoc(String.valueOf(Math.min(100, 30 + kwh.multiply(new BigDecimal(2)).intValue())));
            }
        }
        return ok("获取成功", status);
    }

    private Object[] getStationCommentList(Map<String, String> form) {
        return ok("获取成功", page(station(form.get("stationId")).comments, form));
    }

    /** 新评论待审核；站点评分为全部评论的平均分 */
    private Object[] publishStationComment(Map<String, String> form) {
        Account account = null;
        for (Account a : accounts.values())
            if (a.user.getUserId().equals(form.get("userId")))
                account = a;
        if (account == null)
            throw refuse("请先登录");
        Station station = station(form.get("stationId"));
        StationComment comment = new StationComment();
        comment.setUser(userBase(account.user));
        comment.setAuditFlag("0");
        comment.setContent(need(form, "content", "请输入评论内容"));
        comment.setCommentTime(now());
        comment.setGrade(String.valueOf(integer(form.get("grade"), 0)));
        station.comments.add(0, comment);
        grade(station);
        return ok("评论成功，等待审核", comment);
    }

    // ---------------------------------------------------------------- 预约、充电、订单

    private Object[] doReservation(Map<String, String> form) {
        Account account = cardOwner(form, form.get("cardNo"));
        Charger charger = charger(form.get("chargerId"));
        Plug plug = plug(charger, form.get("portNo"));
        if (!"0".equals(plug.getChargeStatus()))
            throw refuse("该枪口当前不可预约");
        for (Booking b : bookings.values())
            if (b.account == account && "2".equals(b.detail.getStatus()))
                throw refuse("您已有一个进行中的预约");
        Booking booking = new Booking();
        booking.account = account;
        booking.charger = charger;
        booking.plug = plug;
        booking.detail = new ReservationDetail();
        booking.detail.setReservationSn(sn());
        booking.detail.setStatus("2");
        booking.detail.setStartTime(String.valueOf(System.currentTimeMillis()));
        booking.detail.setPlugNo(plug.getPortNo());
        bookings.put(booking.detail.getReservationSn(), booking);
        plug.setChargeStatus("1");
        push(account, PushAction.BOOK, "预约成功", reservation("1", booking));
        return ok("预约成功", null);
    }

    private Object[] doCancelReservation(Map<String, String> form) {
        Booking booking = booking(form);
        if (!"2".equals(booking.detail.getStatus()))
            throw refuse("该预约已结束");
        booking.detail.setStatus("1");
        booking.plug.setChargeStatus("0");
        push(booking.account, PushAction.BOOK, "取消预约成功", reservation("2", booking));
        return ok("取消预约成功", null);
    }

    private Object[] getReservationDetailByReservationSn(Map<String, String> form) {
        Booking booking = booking(form);
        BookingDetail detail = new BookingDetail();
        detail.setChargerId(booking.charger.getChargerId());
        detail.setUserCard(booking.account.card.getCardNo());
        detail.setPlugNo(booking.plug.getPortNo());
        detail.setStartTime(booking.detail.getStartTime());
        detail.setChargerDetail(booking.charger);
        detail.setStationDetail(chargerStations.get(booking.charger.getChargerId()).detail);
        return ok("获取成功", detail);
    }

    /** 空闲枪口，或本人预约的枪口（预约随之结束，预约费并入充电订单） */
    private Object[] openCharging(Map<String, String> form) {
        Account account = user(form);
        Charger charger = charger(form.get("chargerId"));
        Plug plug = plug(charger, form.get("plugNo"));
        Booking booked = null;
        for (Booking b : bookings.values())
            if (b.plug == plug && "2".equals(b.detail.getStatus()))
                booked = b;
        if (booked != null && booked.account != account)
            throw refuse("该枪口已被他人预约");
        if (booked == null && !"0".equals(plug.getChargeStatus()))
            throw refuse("该枪口当前不可充电");
        if (booked != null)
            booked.detail.setStatus("1");
        Charge charge = new Charge();
        charge.account = account;
        charge.charger = charger;
        charge.plug = plug;
        charge.booking = booked;
        charge.detail = new ChargeDetail();
        charge.detail.setChargeSn(sn());
        charge.detail.setStatus("1");
        charge.detail.setStartTime(String.valueOf(System.currentTimeMillis()));
        charges.put(charge.detail.getChargeSn(), charge);
        plug.setChargeStatus("2");
        push(account, PushAction.CHARGE, "开启充电成功", charging("1", charge));
        return ok("开启充电成功", null);
    }

    /** 结束充电，按充电时长、功率和站点价格生成待支付订单 */
    private Object[] closeCharging(Map<String, String> form) {
        Charge charge = charge(form);
        if (!"1".equals(charge.detail.getStatus()))
            throw refuse("该充电已结束");
        Station station = chargerStations.get(charge.charger.getChargerId());
        BigDecimal kwh = kwh(charge);
        charge.detail.setStatus("2");
        charge.plug.setChargeStatus("0");
        Order order = order(charge.account, charge.charger, charge.booking);
        order.detail.setChargeDetail(charge.detail);
        fee(order, "100002", kwh.multiply(station.chargePrice));
        fee(order, "100001", kwh.multiply(station.servicePrice));
        if (charge.booking != null)
            fee(order, "100003", bookingFee(charge.booking, Long.parseLong(charge.detail.getStartTime())));
        push(charge.account, PushAction.CHARGE, "结束充电成功", charging("2", charge));
        OrderDto orderDto = new OrderDto();
        orderDto.setOrderNo(order.detail.getOrderNo());
        push(charge.account, PushAction.ORDER, "您有一笔新订单", orderDto);
        return ok("结束充电成功", null);
    }

    private Object[] getChargeDetailByChargeSn(Map<String, String> form) {
        Charge charge = charge(form);
        ChargingDetail detail = new ChargingDetail();
        detail.setChargerId(charge.charger.getChargerId());
        detail.setUserCard(charge.account.card.getCardNo());
        detail.setPortNo(charge.plug.getPortNo());
        detail.setStartTime(charge.detail.getStartTime());
        detail.setChargerDetail(charge.charger);
        detail.setStationDetail(chargerStations.get(charge.charger.getChargerId()).detail);
        return ok("获取成功", detail);
    }

    private Object[] getOngoingOperation(Map<String, String> form) {
        Account account = cardOwner(form, form.get("cardNo"));
        OngoingOperation operation = new OngoingOperation();
        operation.setReservationList(new ArrayList<ReservationDetail>());
        operation.setChargeList(new ArrayList<ChargeDetail>());
        for (Booking booking : bookings.values())
            if (booking.account == account && "2".equals(booking.detail.getStatus()))
                operation.getReservationList().add(booking.detail);
        for (Charge charge : charges.values())
            if (charge.account == account && "1".equals(charge.detail.getStatus()))
                operation.getChargeList().add(charge.detail);
        return ok("获取成功", operation);
    }

    /** 本人订单，新的在前 */
    private Object[] requestFundList(Map<String, String> form) {
        Account account = user(form);
        List<OrderAllDetail> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--)
            if (orders.get(i).account == account)
                list.add(orders.get(i).detail);
        return ok("获取成功", page(list, form));
    }

    private Object[] getFundDetail(Map<String, String> form) {
        return ok("获取成功", order(user(form), form.get("orderNo")).detail);
    }

    /** 钱包支付：从卡余额扣除订单金额 */
    private Object[] payOrder(Map<String, String> form) {
        Account account = user(form);
        OrderAllDetail order = order(account, form.get("orderNo")).detail;
        if (!"0".equals(order.getStatus()))
            throw refuse("该订单无需支付");
        BigDecimal total = new BigDecimal(order.getCaculatedTotalPrice());
        if (account.balance.compareTo(total) < 0)
            throw refuse("余额不足，请充值或选择其他支付方式");
        account.balance = account.balance.subtract(total);
        order.setStatus("7");
        order.setPayType("钱包支付");
        return ok("支付成功", null);
    }

    // ---------------------------------------------------------------- 资讯、标签、动态

    private Object[] getBannerUrl(Map<String, String> form) {
        List<BannerInfo> list = new ArrayList<>();
        for (Object o : data.getJSONArray("banners")) {
            JSONObject json = (JSONObject) o;
            if (json.getString("type").equals(form.get("type"))) {
                BannerInfo banner = new BannerInfo();
                banner.setUrl(base + "img/" + json.getString("url"));
                list.add(banner);
            }
        }
        return ok("获取成功", list);
    }

    private Object[] getHotLabelList(Map<String, String> form) {
        return ok("获取成功", labels(integer(form.get("type"), 0)));
    }

    private Object[] getChargerNewsList(Map<String, String> form) {
        return ok("获取成功", page(news(null), form));
    }

    private Object[] getChargerNewsGroupList(Map<String, String> form) {
        return ok("获取成功", page(news(form.get("labelId")), form));
    }

    private Object[] getChargerFriendsCircleList(Map<String, String> form) {
        List<ChargerFriends> list = new ArrayList<>();
        for (Post post : posts) {
            ChargerFriends item = new ChargerFriends();
            item.setId(post.id);
            item.setUserInfo(person(post.userId));
            item.setUserId(post.userId);
            item.setShareTime(post.time);
            item.setContent(post.content);
            item.getLabels().addAll(shareLabels(post));
            for (String url : post.images)
                item.getImages().add(new Images().setSmallImage(url).setMiddleImage(url).setBigImage(url));
            for (String userId : post.likes)
                item.getThumbUpUserList().add(person(userId));
            for (Comment comment : post.comments) {
                SharesCommentInfos info = new SharesCommentInfos();
                info.setId(comment.getId());
                info.setUserId(comment.getUser_id());
                //commentUserInfo为评论人，回复时replyUserInfo为被回复的用户
                info.setCommentUserInfo(person(comment.getUser_id()));
                info.setReplyUserInfo("0".equals(comment.getParentuserid()) ? null : person(comment.getParentuserid()));
                info.setContent(comment.getContent());
                item.getSharesCommentInfos().add(info);
            }
            list.add(item);
        }
        return ok("获取成功", page(list, form));
    }

    /** 带某个热门话题标签的动态 */
    private Object[] getHotTopicGroupList(Map<String, String> form) {
        List<DzFriends> list = new ArrayList<>();
        for (Post post : posts)
            if (post.labels.contains(form.get("labelId")))
                list.add(dzFriends(post, post.comments));
        return ok("获取成功", page(list, form));
    }

    /** 动态及其一页评论；已删除的动态没有数据 */
    private Object[] getSingleDynamicDetail(Map<String, String> form) {
        Post post = post(integer(form.get("themeID"), -1));
        return ok(post == null ? "该动态已删除" : "获取成功", post == null ? null : dzFriends(post, page(post.comments, form)));
    }

    private Object[] getSingleDynamicInfo(Map<String, String> form) {
        Post post = post(integer(form.get("id"), -1));
        return ok(post == null ? "该动态已删除" : "获取成功", post == null ? null : dzFriends(post, post.comments));
    }

    /** 点赞，同一用户再点一次取消 */
    private Object[] chargerFriendsCircleLike(Map<String, String> form) {
        Post post = livePost(form.get("id"));
        String userId = str(form, "userId");
        if (post.likes.remove(userId))
            return ok("已取消点赞", null);
        post.likes.add(userId);
        return ok("点赞成功", null);
    }

    private Object[] deleteDynamic(Map<String, String> form) {
        posts.remove(livePost(form.get("id")));
        return ok("删除成功", null);
    }

    /** parentUserId为"0"时直接评论动态，否则回复该用户 */
    private Object[] chargerFriendsComment(Map<String, String> form) {
        Post post = livePost(form.get("id"));
        String parent = str(form, "parentUserId").isEmpty() ? "0" : form.get("parentUserId");
        UserBase person = person(str(form, "userId"));
        Comment comment = new Comment();
        comment.setId(sn());
        comment.setUser_id(str(form, "userId"));
        comment.setNickname(person.getNickName());
        comment.setProfile_image_url(person.getHeadImage().getSmallImage());
        comment.setParentuserid(parent);
        comment.setParentNickname("0".equals(parent) ? "" : person(parent).getNickName());
        comment.setAddtime(now());
        comment.setContent(need(form, "content", "请填写评论！"));
        post.comments.add(comment);
        return ok("评论成功", null);
    }

    /** 只能删除自己的评论 */
    private Object[] chargerFriendsDeleteComment(Map<String, String> form) {
        for (Post post : posts) {
            for (Iterator<Comment> it = post.comments.iterator(); it.hasNext(); ) {
                Comment comment = it.next();
                if (comment.getId().equals(form.get("commentId"))) {
                    if (!comment.getUser_id().equals(form.get("userId")))
                        throw refuse("只能删除自己的评论");
                    it.remove();
                    return ok("删除成功", null);
                }
            }
        }
        throw refuse("该评论不存在");
    }

    /** 发布动态：话题为热门话题名，图片为各张大图的上传名，都以逗号分隔；新动态排在最前 */
    private Object[] publishDynamic(Map<String, String> form) {
        Post post = new Post();
        post.id = (int) ++seq;
        post.userId = user(form).user.getUserId();
        post.time = now();
        post.content = str(form, "content");
        List<String> names = Arrays.asList(str(form, "labels").split(","));
        for (LabelInfo label : labels(1))
            if (names.contains(label.getLabel_name()))
                post.labels.add(label.getLabel_id());
        if (!str(form, "images").isEmpty())
            post.images = images(Arrays.asList(form.get("images").split(",")));
        if (post.content.trim().isEmpty() && post.images.isEmpty())
            throw refuse("请输入内容或添加图片");
        posts.add(0, post);
        return ok("发布成功", null);
    }

    // ---------------------------------------------------------------- 车辆、版本

    private Object[] userCarList(Map<String, String> form) {
        return ok("获取成功", data.getJSONArray("cars").toJavaList(CarBaseInfo.class));
    }

    private Object[] getCarLocation(Map<String, String> form) {
        return ok("获取成功", car(form.get("vin")).toJavaObject(CarLocationInfo.class));
    }

    private Object[] findCar(Map<String, String> form) {
        return ok(car(form.get("vin")).getString("plateNo") + "已鸣笛闪灯", null);
    }

    /** action：1开锁 2上锁 */
    private Object[] lockCar(Map<String, String> form) {
        car(form.get("vin"));
        return ok(str(form, "action").equals("1") ? "车辆已解锁" : "车辆已上锁", null);
    }

    private Object[] getNewestVersion(Map<String, String> form) {
        Version version = data.getJSONObject("version").toJavaObject(Version.class);
        version.setDownloadUrl(base + "dianzhuang.apk");
        return ok("获取成功", version);
    }

    // ---------------------------------------------------------------- 意见反馈

    private Object[] submitFeedBack(Map<String, String> form) {
        user(form);
        need(form, "content", "给点意见吧");
        return ok("感谢您的反馈，我们会尽快处理！", null);
    }

    // ---------------------------------------------------------------- helpers

    /** 推送给用户登录时的注册ID：extras为{"action","timeout","data"}，timeout是过期的秒数 */
    private void push(Account account, String action, String msg, Object dto) {
        JSONObject extras = new JSONObject(true);
        extras.put("action", action);
        extras.put("timeout", System.currentTimeMillis() / 1000 + PUSH_SECONDS);
        extras.put("data", dto);
        pushes.add(new String[]{account.jpushRegId, msg, extras.toJSONString()});
    }

    private static ReservationDto reservation(String actionType, Booking booking) {
        ReservationDto dto = new ReservationDto();
        dto.setActionType(actionType);
        dto.setReservationSn(booking.detail.getReservationSn());
        dto.setChargerId(booking.charger.getChargerId());
        dto.setPlugNo(booking.plug.getPortNo());
        return dto;
    }

    private static ChargeDto charging(String actionType, Charge charge) {
        ChargeDto dto = new ChargeDto();
        dto.setActionType(actionType);
        dto.setChargeSn(charge.detail.getChargeSn());
        dto.setChargerId(charge.charger.getChargerId());
        dto.setPlugNo(charge.plug.getPortNo());
        return dto;
    }

    private static Object[] ok(String msg, Object data) {
        return new Object[]{msg, data};
    }

    private static Refusal refuse(String msg) {
        return new Refusal("400", msg);
    }

    private static String str(Map<String, String> form, String key) {
        return form.get(key) == null ? "" : form.get(key);
    }

    private static String need(Map<String, String> form, String key, String msg) {
        if (str(form, key).trim().isEmpty())
            throw refuse(msg);
        return form.get(key);
    }

    private static int integer(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** page从1开始，每页20条 */
    private static <T> List<T> page(List<T> list, Map<String, String> form) {
        int from = Math.max(0, (integer(form.get("page"), 1) - 1) * PAGE);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String sn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    private Images image(String name) {
        String url = name.isEmpty() ? "" : base + "img/" + name;
        return new Images().setSmallImage(url).setMiddleImage(url).setBigImage(url);
    }

    private ArrayList<String> images(List<String> names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names)
            urls.add(base + "img/" + name);
        return urls;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone)))
            throw refuse("验证码错误");
    }

    private Account newAccount(String phone, String pwd) {
        Account account = new Account();
        account.pwd = pwd;
        account.card = new UserCard();
        account.card.setCardNo(String.format("88%010d", accounts.size() + 1));
        account.balance = new BigDecimal(data.getString("cardBalance"));
        User user = new User();
        user.setUserId(String.valueOf(10001 + accounts.size()));
        user.setUserType("1");
        user.setPhone(phone);
        user.setNickName("用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.setSex("1");
        user.setSignature("");
        user.setAddress("");
        user.setLatitude("");
        user.setLongitude("");
        user.setHeadImage(image(""));
        user.setUserCard(account.card.getCardNo());
        user.setSetPasswordFlag(pwd.isEmpty() ? "0" : "1");
        account.user = user;
        accounts.put(phone, account);
        return account;
    }

    /** 每次登录换新令牌，旧令牌作废 */
    private User login(Account account) {
        tokens.remove(account.user.getToken());
        account.user.setToken(UUID.randomUUID().toString().replace("-", ""));
        tokens.put(account.user.getToken(), account);
        return account.user;
    }

    private Account user(Map<String, String> form) {
        Account account = tokens.get(form.get("token"));
        if (account == null)
            throw new Refusal(EXPIRED, "登录信息已过期，请重新登录");
        return account;
    }

    private Account cardOwner(Map<String, String> form, String cardNo) {
        Account account = user(form);
        if (!account.card.getCardNo().equals(cardNo))
            throw refuse("卡号错误");
        return account;
    }

    private static UserBase userBase(User user) {
        UserBase base = new UserBase();
        base.setNickName(user.getNickName());
        base.setHeadImage(user.getHeadImage());
        return base;
    }

    /** 注册用户、数据文件里的作者，或只知道ID的桩友 */
    private UserBase person(String userId) {
        for (Account account : accounts.values())
            if (account.user.getUserId().equals(userId))
                return userBase(account.user);
        if (authors.containsKey(userId))
            return authors.get(userId);
        UserBase stranger = new UserBase();
        stranger.setNickName("桩友" + userId);
        stranger.setHeadImage(image(""));
        return stranger;
    }

    /** 站点评分为全部评论的平均分，没有评论时为0.0 */
    private static void grade(Station station) {
        BigDecimal sum = BigDecimal.ZERO;
        for (StationComment c : station.comments)
            sum = sum.add(new BigDecimal(c.getGrade()));
        station.detail.setGrade(station.comments.isEmpty() ? "0.0"
                : sum.divide(new BigDecimal(station.comments.size()), 1, RoundingMode.HALF_UP).toPlainString());
    }

    private Station station(String stationId) {
        for (Station station : stations)
            if (station.detail.getStationId().equals(stationId))
                return station;
        throw refuse("充电站不存在");
    }

    private Charger charger(String chargerId) {
        Station station = chargerStations.get(chargerId);
        if (station != null)
            for (Charger charger : station.chargers)
                if (charger.getChargerId().equals(chargerId))
                    return charger;
        throw refuse("未找到该电桩");
    }

    private static Plug plug(Charger charger, String portNo) {
        for (Plug plug : charger.getPlugNoList())
            if (plug.getPortNo().equals(portNo))
                return plug;
        throw refuse("未找到该枪口");
    }

    private Booking booking(Map<String, String> form) {
        Account account = user(form);
        Booking booking = bookings.get(form.get("reservationSn"));
        if (booking == null || booking.account != account)
            throw refuse("预约不存在");
        return booking;
    }

    private Charge charge(Map<String, String> form) {
        Account account = user(form);
        Charge charge = charges.get(form.get("chargeSn"));
        if (charge == null || charge.account != account)
            throw refuse("充电记录不存在");
        return charge;
    }

    /** 预约保留bookingHours小时，过期后枪口空闲，预约费生成订单 */
    private void expireBookings() {
        long hold = data.getLongValue("bookingHours") * 3600000L;
        for (Booking booking : bookings.values()) {
            long start = Long.parseLong(booking.detail.getStartTime());
            if ("2".equals(booking.detail.getStatus()) && System.currentTimeMillis() - start >= hold) {
                booking.detail.setStatus("3");
                booking.plug.setChargeStatus("0");
                fee(order(booking.account, booking.charger, booking), "100003", bookingFee(booking, start + hold));
            }
        }
    }

    /** 按开始后的整分钟计（不足一分钟按一分钟） */
    private static long minutes(long from, long to) {
        return Math.max(1, (to - from + 59999) / 60000);
    }

    private static BigDecimal kwh(Charge charge) {
        long minutes = minutes(Long.parseLong(charge.detail.getStartTime()), System.currentTimeMillis());
        return new BigDecimal(charge.charger.getDeviceType().getChargeP()).multiply(new BigDecimal(minutes))
                .divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
    }

    private BigDecimal bookingFee(Booking booking, long end) {
        Station station = chargerStations.get(booking.charger.getChargerId());
        return station.bookingPrice.multiply(new BigDecimal(minutes(Long.parseLong(booking.detail.getStartTime()), end)))
                .divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private Order order(Account account, Charger charger, Booking booking) {
        Order order = new Order();
        order.account = account;
        order.detail = new OrderAllDetail();
        order.detail.setOrderNo(sn());
        order.detail.setCreateTime(now());
        order.detail.setStatus("0");
        order.detail.setPayType("");
        order.detail.setCaculatedTotalPrice("0.00");
        order.detail.setChargerDetail(charger);
        order.detail.setStationDetail(chargerStations.get(charger.getChargerId()).detail);
        order.detail.setReservationDetail(booking == null ? null : booking.detail);
        orders.add(order);
        return order;
    }

    /** 加一项费用并重算总价 */
    private static void fee(Order order, String serviceNo, BigDecimal amount) {
        OrderDetails details = new OrderDetails();
        details.setServiceNo(serviceNo);
        details.setRealTotalPrice(money(amount).toPlainString());
        order.detail.getOrderDetails().add(details);
        order.detail.setCaculatedTotalPrice(money(new BigDecimal(order.detail.getCaculatedTotalPrice()).add(amount)).toPlainString());
    }

    private Order order(Account account, String orderNo) {
        for (Order order : orders)
            if (order.account == account && order.detail.getOrderNo().equals(orderNo))
                return order;
        throw refuse("订单不存在");
    }

    private List<LabelInfo> labels(int type) {
        List<LabelInfo> list = new ArrayList<>();
        for (LabelInfo label : data.getJSONArray("labels").toJavaList(LabelInfo.class))
            if (label.getLabel_type() == type)
                list.add(label);
        return list;
    }

    /** 全部资讯，或带某个资讯标签的资讯 */
    private List<DzNews> news(String labelId) {
        List<DzNews> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("news");
        for (int i = 0; i < all.size(); i++) {
            JSONObject json = all.getJSONObject(i);
            List<String> ids = json.getJSONArray("labels").toJavaList(String.class);
            if (labelId != null && !ids.contains(labelId))
                continue;
            DzNews news = new DzNews();
            news.setTitle(json.getString("title"));
            news.setIntro(json.getString("intro"));
            news.setImg(json.getString("img").isEmpty() ? "" : base + "img/" + json.getString("img"));
            news.setUrl(base + "news/" + (i + 1) + ".html");
            news.setInfo_label(new ArrayList<NewsLabel>());
            for (LabelInfo label : labels(0)) {
                if (ids.contains(label.getLabel_id())) {
                    NewsLabel newsLabel = new NewsLabel();
                    newsLabel.setLabel_id(label.getLabel_id());
                    newsLabel.setLabel_name(label.getLabel_name());
                    news.getInfo_label().add(newsLabel);
                }
            }
            list.add(news);
        }
        return list;
    }

    private List<ShareLabel> shareLabels(Post post) {
        List<ShareLabel> list = new ArrayList<>();
        for (LabelInfo label : labels(1)) {
            if (post.labels.contains(label.getLabel_id())) {
                ShareLabel share = new ShareLabel();
                share.setLabel_id(label.getLabel_id());
                share.setLabel_name(label.getLabel_name());
                list.add(share);
            }
        }
        return list;
    }

    private DzFriends dzFriends(Post post, List<Comment> comments) {
        UserBase author = person(post.userId);
        DzFriends item = new DzFriends();
        item.setId(post.id);
        item.setUser_id(post.userId);
        item.setUserphoto(author.getHeadImage().getSmallImage());
        item.setUsername(author.getNickName());
        item.setAddtime(post.time);
        item.setTitle(post.content);
        item.setContent(post.content);
        item.setShare_label(new ArrayList<>(shareLabels(post)));
        item.setLike_count(post.likes.size());
        item.setPinglun_count(post.comments.size());
        List<UserSimpleInfo> likes = new ArrayList<>();
        for (String userId : post.likes) {
            UserSimpleInfo info = new UserSimpleInfo();
            info.setProfile_image_url(person(userId).getHeadImage().getSmallImage());
            likes.add(info);
        }
        item.setDianzanlist(likes);
        item.setPinglunlist(new ArrayList<>(comments));
        return item;
    }

    private Post post(int id) {
        for (Post post : posts)
            if (post.id == id)
                return post;
        return null;
    }

    private Post livePost(String id) {
        Post post = post(integer(id, -1));
        if (post == null)
            throw refuse("该动态已删除");
        return post;
    }

    private JSONObject car(String vin) {
        for (Object o : data.getJSONArray("cars"))
            if (((JSONObject) o).getString("vin").equals(vin))
                return (JSONObject) o;
        throw refuse("未找到该车辆");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1)
            bytes.write(buffer, 0, len);
        return bytes.toByteArray();
    }
}
