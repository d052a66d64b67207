package cn.com.pelvitia.bean;

/**
 * 网络请求结果类
 */
public interface AppResData {
}
