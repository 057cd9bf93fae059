/*
 * The codes are strings, so compare them to a received code with equals, not with ==.
 */
package custom.base.data;

/**
 * 描述：令牌失效的状态码，收到这些码时结束登录
 */
public interface ConstantsTokenStatus {
    String TOKEN_INVALID = "10401001";
    String TOKEN_ERROR = "10401003";
    String TOKEN_EXPIRED = "10401004";
    String TOKEN_OTHER_LOGIN = "10401005";
    String TOKEN_USER_DISABLED = "10401006";
}
