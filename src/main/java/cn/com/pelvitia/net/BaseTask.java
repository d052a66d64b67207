/*
 * Base for background tasks. A subclass fills mTaskData, does its work in process, and posts the
 * data to the shared static ResultHandler through sendData, which puts it in a Message bundle
 * under the key "taskDate". parseBean turns the raw resultData string into a ResponseBean: it
 * first replaces stray quotes inside string values, then reads leniently, with an adapter for the
 * data field when one is set. TaskState names status numbers 0 to 3.
 */
package cn.com.pelvitia.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pelvitia.bean.AppResData;
import cn.com.pelvitia.bean.AppResDataAdapter;
import cn.com.pelvitia.bean.ResponseBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.Serializable;
import java.io.StringReader;

/**
 * 网络任务类，所有其他任务类的基类
 */
public abstract class BaseTask implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Gson对象
     */
    static Gson mGson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    public static String TAG = "BaseTask";

    /**
     * 当前任务状态
     */
    public static final class TaskState {
        /**
         * 空闲状态
         */
        public static final int STATE_IDLE = 0;
        /**
         * 运行中
         */
        public static final int STATE_RUNNING = 1;
        /**
         * 执行进度
         */
        public static final int STATE_PROGRESS = 2;
        /**
         * 任务完成状态
         */
        public static final int STATE_DONE = 3;
    }

    /**
     * 任务的一些相关数据
     */
    public TaskData mTaskData;

    /**
     * 接受回调的static Handler
     */
    static Handler resultHandler = new ResultHandler();

    //超时设置，超过一定时间无法连接会网络自动超时
    protected int connectTimeout = 5000;

    //超时设置，超过一定时间无法下载完成会网络自动超时
    protected int readTimeout = 10000;

    abstract String getMD5();

    abstract void getData();

    /**
     * FileBaseTask.doJob and SelectPhotoTask.doJob both call process and then sendData.
     */
    abstract void doJob();

    abstract boolean process();

    /**
     * 主要用于处理后的数据回发
     */
    public void sendData() {
        // A receiver must read the task data back from the bundle under the same key "taskDate".
        Message msg = new Message();
        Bundle data = msg.getData();
        data.putSerializable("taskDate", mTaskData);
        resultHandler.sendMessage(msg);
    }

    /**
     * 解析消息数据
     */
    public boolean parseBean() {
        try {
            // A null resultData throws NullPointerException in jsonString. The catch below does
            // not handle it, so it reaches the caller.
            StringReader stringReader = new StringReader(jsonString(mTaskData.resultData));
            JsonReader reader = new JsonReader(stringReader);
            // Lenient mode accepts input that strict reading rejects, such as unquoted names or
            // single-quoted strings.
            reader.setLenient(true);
            // A new builder on each call keeps the per-task adapter out of the shared static
            // mGson.
            GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping();
            // An adapter is registered only when the task sets resultType. Otherwise no adapter
            // exists for the interface-typed data field, and a data object fails the parse.
            if (mTaskData.resultType != null)
                gsonBuilder.registerTypeAdapter(AppResData.class, new AppResDataAdapter(mTaskData.resultType));
            // ResponseBean has a no-argument constructor, so code stays -1 when the reply has no
            // code field.
            ResponseBean resultBean = gsonBuilder.create().fromJson(reader, ResponseBean.class);
            mTaskData.responseBean = resultBean;
        } catch (JsonParseException e) {
            // When parsing fails, mTaskData.responseBean keeps whatever value it held before.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 把字符串值内部未转义的双引号替换为 \u201D，避免解析出错
     */
    private static String jsonString(String jsonString) {
        // After each :" every later quote becomes U+201D unless a ',' or '}' follows it, whitespace
        // between them aside. Example:
        // {"a":"x"y"} becomes {"a":"x”y"}.
        char[] jsonChar = jsonString.toCharArray();
        int i, j, length = jsonChar.length;
        for (i = 0; i < length; i++) {
            if (jsonChar[i] == ':' && jsonChar[i + 1] == '\"') {
                for (j = i + 2; j < length; j++) {
                    if (jsonChar[j] == '\"') {
                        int k = j + 1;
                        while (Character.isWhitespace(jsonChar[k])) k++;
                        if (jsonChar[k] == ',' || jsonChar[k] == '}') {
                            break;
                        } else {
                            // The replaced quote stays in the parsed value as the character ”. It
                            // is not turned back into '"'.
                            jsonChar[j] = '\u201D';
                        }
                    }
                }
            }
        }
        return new String(jsonChar);
    }

    /**
     * 处理json数据，把JSOnP格式数据变为Json数据
     *
     * @param p_Str
     * @return String
     */
    private static String filterJsonp(String p_Str) {
        String json = p_Str;
        // When the trimmed text ends with ')' or ');', only the text between the first '(' and the
        // last ')' is kept. For example, cb({"a":1}); becomes {"a":1}. Null input and text without
        // that wrapper come back unchanged.
        if (json != null && (json.trim().endsWith(")") || json.trim().endsWith(");"))) {
            int id_left = json.indexOf("(");
            if (id_left != -1) {
                int id_right = json.lastIndexOf(")");
                if (id_right != -1) {
                    json = json.substring(id_left + 1, id_right);
                }
            }
        }
        return json;
    }
}
