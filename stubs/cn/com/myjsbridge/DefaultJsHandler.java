// Stand-in for the JS bridge library cn.com.myjsbridge: handles a message the page sent to native code.
package cn.com.myjsbridge;

public interface DefaultJsHandler {
    /** callBack 把答复送回页面 */
    void handle(String data, BridgeCallback callBack);
}
