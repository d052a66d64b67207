package cn.com.pelvitia.bean;

/**
 * 网络请求数据类
 */
public interface AppReqData {
}
