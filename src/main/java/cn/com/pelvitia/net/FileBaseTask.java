package cn.com.pelvitia.net;

import android.os.Message;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;

import java.util.UUID;

/**
 * 上传文件
 */
public abstract class FileBaseTask extends BaseTask {

    static final String TAG = "FileBaseTask";

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 该任务是否取消
     */
    public boolean mCancel;

    @Override
    String getMD5() {
        // Tasks with a file path are keyed by the file's hash. Tasks without one get a random
        // UUID, so they never share a key.
        String md5="";
        if(!StringUtils.isEmpty(mTaskData.filePath)){
            md5=StringUtils.fileMD5(mTaskData.filePath);
        }else{
            md5= UUID.randomUUID().toString();
        }
        return md5;
    }

    @Override
    void getData() {

    }

    @Override
    void doJob() {
        // The task is marked running before the upload. The final sendData posts whatever state
        // process() left.
        mTaskData.retStatus = 1;
        process();// 处理事情
        sendData();
    }

    /***
     * 消息回调
     * @param p_Status 当前任务状态
     * @param p_Pro 当前任务执行进度
     */
    public void sendMessage(int p_Status, int p_Pro) {
       LogUtils.log(TAG, " --------sendMessage--- status=" + p_Status+";progress="+p_Pro);
        // Every call posts one handler message, and uploads call this once per 1 KB chunk.
        mTaskData.status = p_Status;
        mTaskData.progress = p_Pro;
        sendData();
    }

    /**
     * Posts a copy of the task data, so a queued message keeps the status it was sent with and
     * only the last one carries the final status.
     */
    @Override
    public void sendData() {
        TaskData copy = new TaskData();
        copy.url = mTaskData.url;
        copy.filePath = mTaskData.filePath;
        copy.requestCode = mTaskData.requestCode;
        copy.callBack = mTaskData.callBack;
        copy.showNetError = mTaskData.showNetError;
        copy.resultData = mTaskData.resultData;
        copy.responseBean = mTaskData.responseBean;
        copy.retStatus = mTaskData.retStatus;
        copy.status = mTaskData.status;
        copy.progress = mTaskData.progress;
        Message msg = new Message();
        msg.getData().putSerializable("taskDate", copy);
        resultHandler.sendMessage(msg);
    }
}
