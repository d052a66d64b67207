// Stand-in for the old WeChat OpenSDK's BaseReq (com.tencent.mm.sdk.modelbase): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** ConstantsAPI.COMMAND_* */
    public abstract int getType();
}
