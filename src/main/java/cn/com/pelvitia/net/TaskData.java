package cn.com.pelvitia.net;

import cn.com.pelvitia.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个任务的请求参数与结果
 */
public class TaskData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 请求地址 */
    public String url;
    /** 表单参数，如 a=1&b=2 */
    public String paramStr;
    /** 上传时的文本字段 */
    public HashMap<String, String> paramMap;
    /** 上传的文件路径 */
    public ArrayList<String> uploadPathList;
    public int uploadFileType;
    /** 优先级 */
    public int prio;
    /** 下载保存的路径 */
    public String filePath;
    public int requestCode;
    /** data 字段解析成的类型 */
    public Class<?> resultType;
    public ThreadCallBack callBack;
    /** 失败时是否提示 */
    public boolean showNetError;
    /** 0 刷新，1 加载更多，2 静默刷新 */
    public int refreshType;
    /** 服务器返回的原文 */
    public String resultData;
    public ResponseBean responseBean;
    /** 0 空闲，1 运行中，2 成功，4 失败 */
    public int retStatus;
    /** 文件任务的状态：2 进度，3 传输完成，4 服务器已应答，5 失败，6 取消 */
    public int status;
    public int progress;

    public boolean isOk() {
        return retStatus == 2 && responseBean != null && responseBean.code == 0;
    }
}
