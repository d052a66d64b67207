/*
 * Collects content URIs of images in external MediaStore storage into uriArray, newest first by
 * date added, keeping only rows whose size is at least 5120 bytes. mContentResolver must be set
 * before doJob calls process. doJob then posts mTaskData through sendData, while the URIs stay in
 * uriArray, not in mTaskData.
 */
package cn.com.pelvitia.net;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 获取所有图片任务
 */
 public class SelectPhotoTask extends BaseTask{
    public ContentResolver mContentResolver;
    public ArrayList<String> uriArray = new ArrayList<String>();

     public SelectPhotoTask(TaskData p_TaskData) {
         mTaskData = p_TaskData;

     }

     @Override
     String getMD5() {
        // A random UUID means that no two instances return the same value.
        return UUID.randomUUID().toString();
     }

     @Override
     void getData() {}

     @Override
     void doJob() {
         process();// 处理事情
         sendData();
     }

     @Override
     boolean process() {
         mTaskData.retStatus = 1;
         String[] projection = new String[]{
                 BaseColumns._ID,
         };
         String selection = MediaStore.Video.Media.SIZE + ">=?";
         // 5 * 1024 + "" binds the string "5120".
         String[] selectionArgs = new String[]{5 * 1024 + ""};
         String sortOrder = MediaStore.Video.Media.DATE_ADDED + " desc";

         Cursor cursor = MediaStore.Images.Media.query(mContentResolver,
                 MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                 projection, selection, selectionArgs, sortOrder);

         int columnIndexOrThrow_ID = cursor.getColumnIndexOrThrow(BaseColumns._ID);

         int num = 0;
         // moveToPosition(num) puts the cursor back on the row just read, so the next moveToNext
         // advances by one row. Each row is read once, and num equals the number of rows read.
         while (cursor.moveToNext() && (num < cursor.getCount())) {
             long id = cursor.getLong(columnIndexOrThrow_ID);
             uriArray.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id).toString());
             cursor.moveToPosition(num);
             num++;
         }

         cursor.close();
         // retStatus goes from 1 to 2 only after the whole cursor has been read and closed.
         mTaskData.retStatus = 2;
         return true;
     }
}
