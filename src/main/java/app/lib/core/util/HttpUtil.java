package app.lib.core.util;

/**
 * 以原始文本返回结果的接口回调
 */
public class HttpUtil {

    public interface ResponseListener {
        void onFailure(String message);

        /**
         * @param state   服务器结果码，0 为成功
         * @param content 整段 JSON 文本
         */
        void onResponse(int state, String content);
    }
}
