/*
 * Sends a form POST and parses the reply. paramStr, with the logged-in user's uid and token
 * appended, becomes the UTF-8 body, and the address passes through HttpTools.getUrl. The reply
 * text is kept in resultData and handed to parseBean. doJob marks the task running, runs process
 * and then calls sendData, so retStatus is 2 or 4 by the time the result goes out.
 */
package cn.com.pelvitia.net;

import com.android.tenmin.LoginUser;
import com.android.tenmin.http.HttpTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 表单请求：把 paramStr 和登录用户的 uid、token 以 POST 发出，解析应答
 */
public class URLTask extends BaseTask {

    private static final long serialVersionUID = 1L;

    public URLTask(TaskData data) {
        mTaskData = data;
    }

    @Override
    String getMD5() {
        // The digest covers url and paramStr only, without uid or token, so the same request gives
        // the same value for every user.
        return HttpTools.getMD5ofStr(mTaskData.url + "?" + mTaskData.paramStr);
    }

    @Override
    void getData() {
    }

    @Override
    void doJob() {
        // retStatus 1 marks the task as running before any network work begins.
        mTaskData.retStatus = 1;
        process();
        sendData();
    }

    @Override
    boolean process() {
        HttpURLConnection con = null;
        try {
            // A null paramStr becomes "", giving a body that starts with "&uid="; paramStr "a=1"
            // gives "a=1&uid=<id>&token=<token>".
            String body = (mTaskData.paramStr == null ? "" : mTaskData.paramStr)
                    + "&uid=" + LoginUser.getInstance().getUserId()
                    + "&token=" + LoginUser.getInstance().getToken();
            con = (HttpURLConnection) new URL(HttpTools.getUrl(mTaskData.url)).openConnection();
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = con.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // For status 400 and above the body is read from the error stream, so the server's
            // text is still kept and parsed. When there is no error body, getErrorStream gives
            // null and the read throws into the catch.
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            mTaskData.resultData = bytes.toString("UTF-8");
            // Success depends only on parseBean's result, not on the HTTP status code.
            mTaskData.retStatus = parseBean() ? 2 : 4;
        } catch (Exception e) {
            // A failed connection, or a data field that cannot be parsed, ends as a failure.
            e.printStackTrace();
            // Any failure, whether connecting, writing, reading or parsing, ends here with
            // retStatus 4.
            mTaskData.retStatus = 4;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // The return value mirrors retStatus, so 2 gives true.
        return mTaskData.retStatus == 2;
    }
}
