// Stand-in for the JS bridge library cn.com.myjsbridge: the answer to a bridge message.
package cn.com.myjsbridge;

public interface BridgeCallback {
    void onCallBack(String data);
}
