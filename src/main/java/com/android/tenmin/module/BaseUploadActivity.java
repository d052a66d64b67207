/*
 * Uploads picked images to UrlConstant.Upload as PNG files. Both overloads send the same form
 * fields, with uid and token read from LoginUser. Each queues one TaskData whose reply is parsed
 * into Upload and tagged with requestCode TASK_UPLOAD, so that response can be told apart by its
 * code.
 */
package com.android.tenmin.module;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseSelectFileActivity;

import com.android.tenmin.LoginUser;
import com.android.tenmin.bean.Upload;
import com.android.tenmin.http.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseUploadActivity extends BaseSelectFileActivity {
    @Override
    public void upLoadImgData(String path){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("fileType", "1");
        paramMap.put("fileExtName", "png");
        // The "" + prefix turns both ids into text, so a null token would be sent as the text
        // "null".
        paramMap.put("uid", "" + LoginUser.getInstance().getUserId());
        paramMap.put("token", "" + LoginUser.getInstance().getToken());
        TaskData taskData = new TaskData();
        taskData.prio = 2;
        taskData.url = UrlConstant.Upload;
        taskData.uploadFileType = 1;
        taskData.paramMap = paramMap;
        taskData.uploadPathList = new ArrayList<String>();
        // A single path is wrapped in a new one-element list.
        taskData.uploadPathList.add(path);
        taskData.resultType = Upload.class;
        taskData.requestCode = TASK_UPLOAD;
        startRequestTask(2, taskData, true, 2);
    }


    public void upLoadImgData(ArrayList<String> uploadlist) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("fileType", "1");
        paramMap.put("fileExtName", "png");
        paramMap.put("uid", "" + LoginUser.getInstance().getUserId());
        paramMap.put("token", "" + LoginUser.getInstance().getToken());
        TaskData taskData = new TaskData();
        taskData.prio = 2;
        taskData.url = UrlConstant.Upload;
        taskData.uploadFileType = 1;
        taskData.paramMap = paramMap;
        // The caller's list object itself is stored, not a copy.
        taskData.uploadPathList = uploadlist;
        taskData.resultType = Upload.class;
        taskData.requestCode = TASK_UPLOAD;
        startRequestTask(2, taskData, true, 2);
    }

}
