/*
 * Handles callbacks from the push library's receiver base class. A successful bind or unbind is
 * stored as a flag through PushSettings, and a tapped notification opens DetailActivity with the
 * notification's custom content. The message and tag callbacks have empty bodies, so those events
 * are dropped.
 */
package com.telrono.healthof99.bpush;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.telrono.healthof99.layout.DetailActivity;

import java.util.List;

import unnamed.PushSettings;

/**
 * Push消息处理receiver。
 * onBind、onUnbind成功（errorCode为0）时记录绑定状态；
 * onNotificationClicked在通知被点击时打开详情页。
 */
public class PushMessageReceiver extends com.baidu.frontia.api.FrontiaPushMessageReceiver {
    @Override
    public void onMessage(Context context, String message, String customContentString) {

    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        // Any nonzero error code leaves the stored bound flag as it was.
        if (errorCode == 0) {
            PushSettings.setBound(context, true);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        if (errorCode == 0) {
            PushSettings.setBound(context, false);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        // The payload is also kept in a static field that outlives this call and is overwritten by
        // the next click; the same string goes into the intent as the "json" extra.
        PushSettings.pendingJson = customContentString;
        
        Intent intent = new Intent();
        intent.putExtra("json", customContentString);
        intent.setClass(context, DetailActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from a non-Activity context; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.getApplicationContext().startActivity(intent);
    }

    
}
