/*
 * Handler bound to the main looper. It takes the TaskData stored in the message Bundle under
 * "taskDate" and passes it to that task's callBack, so ThreadCallBack.onResult runs on the UI
 * thread.
 */
package cn.com.pelvitia.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把任务结果交给它的回调
 */
class ResultHandler extends Handler {

    ResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        TaskData data = (TaskData) msg.getData().getSerializable("taskDate");
        // Messages without task data or without a callback are dropped.
        if (data != null && data.callBack != null) {
            data.callBack.onResult(data);
        }
    }
}
