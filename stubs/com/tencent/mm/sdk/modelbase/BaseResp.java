// Stand-in for the old WeChat OpenSDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 成功，-1 错误，-2 用户取消 */
    public int errCode;

    /** ConstantsAPI.COMMAND_* */
    public abstract int getType();
}
