/*
 * Wraps every server reply as code, message and data. IRequest fills data with a String, an
 * entity, an ArrayList of entities, or the raw parsed value. Callers therefore cast it according
 * to the request they made.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：code为"200"时成功，data由各接口决定
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;//状态码
    private String msg;//提示信息
    private Object data;//数据实体

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
