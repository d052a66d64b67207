/*
 * Uploads form fields and files as one multipart/form-data POST to mTaskData.url, then reads the
 * reply into resultData and parses it with parseBean. Fields from paramMap are written first. Each
 * path in uploadPathList follows as a part named myFile, and images are first replaced by a copy
 * from BasicApplication.compressor. Progress goes out through sendMessage: status 2 while bytes
 * are written, 3 with 100 once the body is closed, and 6 when mCancel is seen. The final status
 * and retStatus are set before doJob sends the data again.
 */
package cn.com.pelvitia.net;

import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.util.FileUtil;
import cn.com.pelvitia.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 多文件上传任务
 */
public class MultUploadTask extends FileBaseTask {

    public MultUploadTask(TaskData p_TaskData) {
        mTaskData = p_TaskData;
    }

    @Override
    boolean process() {
        // Each part starts with CRLF, "--" and this string. The body ends with the same text
        // followed by "--".
        String BOUNDARY = "---------------------------123821742118716"; //boundary就是request头和上传文件内容的分隔符
        HttpURLConnection con = null;
        DataInputStream in = null;
        try {
            URL url = new URL(mTaskData.url);
            con = (HttpURLConnection) url.openConnection();
            // These fixed 5-second connect and 30-second read timeouts are used instead of the
            // inherited connectTimeout and readTimeout.
            con.setConnectTimeout(5000);
            con.setReadTimeout(30 * 1000); //设置从主机读取数据超时（单位：毫秒）
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST"); //Post方式
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            OutputStream out = new DataOutputStream(con.getOutputStream());
            if (mTaskData.paramMap != null) {
                StringBuffer strBufParams = new StringBuffer();
                for (Map.Entry<String, String> entry : mTaskData.paramMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null value are left out entirely, so that field name never
                    // reaches the server.
                    if (value != null) {
                        strBufParams.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                        strBufParams.append("Content-Disposition: form-data; name=\""
                                + key + "\"\r\n\r\n");
                        strBufParams.append(value);
                    }
                }
                // getBytes uses the platform default charset, so non-ASCII names and values are
                // encoded in that charset.
                out.write(strBufParams.toString().getBytes());
            }

            File file = null;
            if (mTaskData.uploadPathList != null) {
                int len = 0;
                for (String filePath : mTaskData.uploadPathList) {
                    //文件参数
                    String filePathTemp= filePath.substring(filePath.lastIndexOf("/") + 1);
                    if (FileUtil.isImage(filePathTemp)) {
                        file = BasicApplication.compressor.compress(new File(filePath));
                    } else {
                        file = new File(filePath);
                    }
                    StringBuffer strBufFile = new StringBuffer();
                    strBufFile.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBufFile.append("Content-Disposition: form-data; name=\"myFile\"; filename=\""
                            + filePathTemp + "\"\r\n");
                    // Every file part is labelled image/pjpeg, whatever the file actually holds.
                    strBufFile.append("Content-Type:image/pjpeg\r\n\r\n");
                    out.write(strBufFile.toString().getBytes());
                    // Cancel is checked after the part header is written but before the file is
                    // opened.
                    if (mCancel) {
                        sendMessage(6, 0);
                        return false;
                    }
                    in = new DataInputStream(new FileInputStream(file));
                    int count = 0;
                    // For a file stream, available gives the remaining bytes, which serves as the
                    // total. An empty file reads -1 at once, so the division by total below never
                    // runs for it.
                    int total = in.available();
                    LogUtils.log(TAG, "--------total=" + total/1024+";filePathTemp="+filePathTemp);
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        if (mCancel) {
                            sendMessage(6, 0);
                            in.close();
                            return false;
                        }
                        out.write(bufferOut, 0, bytes);
                        count += bytes;
                        // Finished files and the current one each count for an equal share.
                        // Example with 4 files, on the second file (len 1) halfway through:
                        // 1*100/4 + 50/4 = 25 + 12 = 37.
                        int pro = len * 100 / mTaskData.uploadPathList.size() + (int) (count * 100L / total) / mTaskData.uploadPathList.size();
                        LogUtils.log(TAG, "---------upload-----pro=" + pro);
                        // A progress message is posted after every read of up to 1024 bytes.
                        sendMessage(2, pro);

                    }
                    // len counts the files fully written and feeds the progress formula above.
                    len++;
                    in.close();
                }
            }

            //添加参数结束符
            String endParam = "\r\n--" + BOUNDARY + "--\r\n";
            out.write(endParam.getBytes());

            out.flush();
            out.close();
            // Status 3 with progress 100 is reported once the body is written, before the server's
            // reply is read.
            sendMessage(3, 100);

            StringBuffer strBufParse = new StringBuffer();
            // Lines are joined again with "\n", so the reply's own line endings are replaced.
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                strBufParse.append(line).append("\n");
            }
            mTaskData.resultData = strBufParse.toString();
            reader.close();
            // retStatus becomes 2 when the reply parses and 4 when Gson rejects it.
            boolean result = parseBean();
            if (result) {
                mTaskData.retStatus = 2;
            } else {
                mTaskData.retStatus = 4;
            }
            LogUtils.log(TAG, "------retStatus=" + mTaskData.retStatus + ";mResult=" + mTaskData.resultData);
            mTaskData.status = 4;

        } catch (Exception e) {
            // Any failure sets retStatus 4 and status 5. doJob still sends the data afterwards.
            e.printStackTrace();
            mTaskData.retStatus = 4;
            mTaskData.status = 5;
            return false;
        } finally {
            // Runs on every exit, including the cancel returns, so the connection is closed and
            // the last file stream is released.
            if (con != null) {
                con.disconnect();
            }
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
        return true;
    }
}
