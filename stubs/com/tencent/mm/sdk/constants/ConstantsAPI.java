// Stand-in for the old WeChat OpenSDK's ConstantsAPI (com.tencent.mm.sdk.constants): the command types used.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
