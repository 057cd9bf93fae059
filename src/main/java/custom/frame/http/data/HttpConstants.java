package custom.frame.http.data;

/**
 * Status and page-size values are strings, so compare them as text, not as numbers.
 */
public interface HttpConstants {
    /**
     * 请求失败提示
     */
    String ResponseErrorHint = "请求失败";
    String NULLTag = "Object null";
    String HttpTag = "HttpRequest";
    String HttpBaseUrl = "http://203.0.113.31/appserver/";
    /**
     * 提交方式
     */
    enum Method {
        POST, GET, PUT,
        DELETE
    }
    String REQUEST_SUCCESS = "200";
    String PageSize = "20";

    /**
     * The server base: the system property dz.server when it is set, else HttpBaseUrl.
     */
    static String getBaseUrl() {
        return getBaseUrl(HttpBaseUrl);
    }

    /**
     * The base for an address the code names on another host (the static pages): dz.server when it
     * is set, else that address.
     */
    static String getBaseUrl(String address) {
        return System.getProperty("dz.server", address);
    }
}
