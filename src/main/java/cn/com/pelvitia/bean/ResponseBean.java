package cn.com.pelvitia.bean;

/**
 * 响应数据bean
 */
public class ResponseBean {
	//返回码
	public int code = -1;
	//返回描述
	public String desc;
	//正文数据
	public AppResData data;
}
