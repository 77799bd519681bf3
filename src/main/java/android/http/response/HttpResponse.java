package android.http.response;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装的http响应对象
 */
public abstract class HttpResponse<T> {
    /** 响应头 */
    private Map<String, String> headers = new HashMap<>();
    /** 响应内容 */
    protected T data;
    /** 通信响应码 */
    private int code;

    private String message;

    public T getData() {
        return data;
    }

    /**
     * @description 通信是否成功
     */
    public boolean isSuccess() {
        // Only 200 and 201 count as success; any other code, including other 2xx values and the
        // default 0 before setCode is called, reports failure.
        return code == 200 || code == 201;
    }

    /**
     * @return 获取code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code 要设置的 code
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public abstract OutputStream openOutputStream();

    /**
     * @description 获取 指定 header
     * @param key the key
     * @return 响应header
     */
    public String getHeader(String key) {
        // Returns null both when the header was never put and when it was stored with a null
        // value; lookup is case-sensitive, so keys must match exactly as put.
        return headers.get(key);
    }

    /**
     * @description 保存一个响应头
     * @param key the key
     * @param value the value
     * @return 该key之前的值
     */
    public String putHeader(String key, String value) {
        // Replaces any earlier value for the same key, so each header name holds a single value.
        return headers.put(key, value);
    }

    /**
     * @description 释放相关资源
     */
    public abstract void release();

    @Override
    public String toString() {
        // Message is not included in this text.
        return "HttpResponse [headers=" + headers + ", data=" + data + ", code=" + code + "]";
    }

}
