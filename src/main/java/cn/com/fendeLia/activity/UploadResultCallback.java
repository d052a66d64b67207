package cn.com.fendeLia.activity;

import android.text.TextUtils;
import android.util.Log;

import cn.com.fendeLia.constants.BridgeKeys;
import cn.com.myjsbridge.BridgeCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the response from js after the picked image has been sent over the bridge.
 * When js answers with cmd "ok", the picture-picker popup window is dismissed.
 * <p>
 *
 */
class UploadResultCallback implements BridgeCallback {
    final ToumiEntryActivity activity;
    UploadResultCallback(ToumiEntryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCallBack(String data) {
        Log.w(ToumiEntryActivity.LOG_TAG, "upload image, back data from js: " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject result = new JSONObject(data);
                if (result.getString(BridgeKeys.cmdKey).equals(BridgeKeys.okCmd)) {
                    activity.dismissPickerPopup();
                }
            } catch (JSONException jsex) {
                jsex.printStackTrace();
            }
        }
    }
}
