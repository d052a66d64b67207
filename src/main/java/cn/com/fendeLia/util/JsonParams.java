/*
 * Builds the strings sent to the JS side. buildProperty makes a one-key object, and buildMessage
 * parses that text back into an object that becomes the data member beside cmd and msgId. Each
 * method gives "" on JSONException.
 */
package cn.com.fendeLia.util;

import cn.com.fendeLia.constants.BridgeKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装发给 JS 的消息：{"cmd":..., "msgId":..., "data":{...}}
 */
public class JsonParams {

    private static final String msgIdKey = "msgId";

    /** 单个属性的 JSON 对象，如 {"img":"..."} */
    public static String buildProperty(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** props 为 buildProperty 的结果，作为 data 放入消息 */
    public static String buildMessage(String cmd, String msgId, String props) {
        try {
            // props must be the text of a JSON object: the "" from a failed buildProperty makes
            // new JSONObject throw, so the whole message also becomes "". A null cmd or msgId
            // drops that key, because org.json's put removes a key when given null.
            return new JSONObject().put(BridgeKeys.cmdKey, cmd).put(msgIdKey, msgId)
                    .put(BridgeKeys.dataKey, new JSONObject(props)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
