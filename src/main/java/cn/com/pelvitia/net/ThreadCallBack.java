package cn.com.pelvitia.net;

import java.io.Serializable;

/**
 * 任务回调接口
 */
public interface ThreadCallBack extends Serializable {

    /***
     * 处理完业务之后结果
     * @param p_TaskData  TaskData类型
     */
    void onResult(TaskData p_TaskData);

}
