/*
 * Collects client identity either as query parameters appended to a URL or as a JSON object:
 * device ids, channel, OS, screen, storage root, user id, a fresh session id, and network operator
 * and IP. buildRequestBody also wraps request data into a signed body. It takes the client object
 * from getClientInfo, sorts it and the data by key with buildSortedParams, and passes their string
 * forms with a time-based rid to buildSign. The static clientInfoCache is shared state: the first
 * getClientInfo call fills its device fields, and every call rewrites its session and network
 * fields in place.
 */
package com.gartavel.global.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.FileNameUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to build request urls and request bodies.
 */
public class RequestBuilder {

    //JSONObject 缓存
    private static JSONObject clientInfoCache = null;

    /**
     * Build request url of client info
     */
    public static String buildUrlWithParams(Context context,String url){
        // Recomputes every value on each call, with no cache; appendQueryParameter percent-encodes
        // each key and value and keeps any query the URL already has.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("imei", DeviceUtil.getImei(context));
        builder.appendQueryParameter("imsi", DeviceUtil.getImsi(context));
        builder.appendQueryParameter("channel", String.valueOf(DeviceUtil.getChannel(context)));
        builder.appendQueryParameter("os","Android");
        builder.appendQueryParameter("os_id", DeviceUtil.getOsId(context));
        builder.appendQueryParameter("os_version", (Build.VERSION.RELEASE == null) ? "UNKNOWN" : Build.VERSION.RELEASE);
        builder.appendQueryParameter("brand", (Build.BRAND == null) ? "UNKNOWN" : Build.BRAND);
        builder.appendQueryParameter("model", (Build.MODEL == null) ? "UNKNOWN" : Build.MODEL);
        builder.appendQueryParameter("app",DeviceUtil.getApp(context));
        builder.appendQueryParameter("dpi", String.valueOf(DeviceUtil.getDpi(context)));
        builder.appendQueryParameter("height",String.valueOf(DeviceUtil.getScreenHeight(context)));
        builder.appendQueryParameter("width",String.valueOf(DeviceUtil.getScreenWidth(context)));
        builder.appendQueryParameter("root", StoragePaths.getAppDir(context));
        builder.appendQueryParameter("site", DeviceUtil.getSite());
        builder.appendQueryParameter("cid", DeviceUtil.getCid(context));

        builder.appendQueryParameter("uid", String.valueOf(AppSession.getInstance().getUid()));
        builder.appendQueryParameter("sessionid", UUID.randomUUID().toString());

        // 2: mobile network, 1: wifi
        int networkState = DeviceUtil.getNetworkType(context);
        // A network type other than 2 or 1 adds neither operator nor ip.
        if(networkState == 2){
            builder.appendQueryParameter("operator","gprs");
            builder.appendQueryParameter("ip", DeviceUtil.getMobileIp());
        }else if(networkState == 1){
            builder.appendQueryParameter("operator","wifi");
            builder.appendQueryParameter("ip", DeviceUtil.getWifiIp(context));
        }

        return builder.build().toString();
    }

    /**
     * Build the client info object. The device fields are cached,
     * the session and network fields are refreshed on every call.
     */
    public static JSONObject getClientInfo(Context context){
        try {
            // Device fields are read only while the cache is still null; later calls reuse them.
            // With Android's JSONObject, putting a null object value removes the key, so a null id
            // leaves that key out.
            if(clientInfoCache == null) {
                clientInfoCache = new JSONObject();
                clientInfoCache.put("imei", DeviceUtil.getImei(context));
                clientInfoCache.put("imsi", DeviceUtil.getImsi(context));
                clientInfoCache.put("channel", DeviceUtil.getChannel(context));
                clientInfoCache.put("os","Android");
                clientInfoCache.put("os_id", DeviceUtil.getOsId(context));
                clientInfoCache.put("os_version", (Build.VERSION.RELEASE == null) ? "UNKNOWN" : Build.VERSION.RELEASE);
                clientInfoCache.put("brand", (Build.BRAND == null) ? "UNKNOWN" : Build.BRAND);
                clientInfoCache.put("model", (Build.MODEL == null) ? "UNKNOWN" : Build.MODEL);
                clientInfoCache.put("app",DeviceUtil.getApp(context));
                clientInfoCache.put("dpi", DeviceUtil.getDpi(context));
                clientInfoCache.put("height",DeviceUtil.getScreenHeight(context));
                clientInfoCache.put("width",DeviceUtil.getScreenWidth(context));
                clientInfoCache.put("root", StoragePaths.getAppDir(context));
                clientInfoCache.put("site", DeviceUtil.getSite());
                clientInfoCache.put("cid", DeviceUtil.getCid(context));
            }

            AppSession appSession = AppSession.getInstance();
            // uid and sessionid are overwritten on each call, so every caller gets the same object
            // holding the newest values.
            clientInfoCache.put("uid", appSession.getUid());
            clientInfoCache.put("sessionid", UUID.randomUUID().toString());

            int networkState = DeviceUtil.getNetworkType(context);
            if(networkState == 2){
                clientInfoCache.put("operator","gprs");
                clientInfoCache.put("ip",DeviceUtil.getMobileIp());
            }else if(networkState == 1){
                clientInfoCache.put("operator","wifi");
                clientInfoCache.put("ip",DeviceUtil.getWifiIp(context));
            }else{
                // Removing the keys drops an operator and ip left over from an earlier call made
                // while connected.
                clientInfoCache.remove("operator");
                clientInfoCache.remove("ip");
            }
        }catch (Exception e){
            // A failure is only printed; the object is still returned, possibly partly filled.
            e.printStackTrace();
        }

        return clientInfoCache;
    }

    /**
     * Build sign of request
     */
    public static String buildSign(String reqBody, String clientInfo, String rid) {
        // The signed string is reqBody, clientInfo, rid and the session app key joined by '&',
        // then digested as UTF-8. With an empty reqBody it begins with '&', as in '&' + clientInfo
        // + '&' + rid + '&' + appKey.
        String appKey = AppSession.getInstance().getAppKey();
        StringBuilder builder = new StringBuilder();
        builder.append(reqBody);
        builder.append("&").append(clientInfo);
        builder.append("&").append(rid);
        builder.append("&").append(appKey);
        return FileNameUtils.digest(builder.toString(),"utf-8");
    }

    /**
     * Build request body of request.
     */
    public static JSONObject buildRequestBody(JSONObject data,Context ctx) {
        JSONObject requestBody = new JSONObject();

        // rid is the current time in milliseconds as a decimal string, and the same value goes
        // into both the body and the signature.
        final String rid = String.valueOf(System.currentTimeMillis());
        final JSONObject xClient = RequestBuilder.getClientInfo(ctx);
        // The signature uses the key-sorted string forms, while the body carries the JSONObjects
        // themselves.
        JsonParams xClientParams = RequestBuilder.buildSortedParams(xClient);
        JsonParams reqParams = RequestBuilder.buildSortedParams(data);

        try {
            requestBody.put("rid", rid);
            requestBody.put("xClient", xClient);
            // buildSortedParams returns null for null data, so reqParams is only used on this
            // branch. Without data the body has no data key, and an empty string is signed in its
            // place.
            if(data != null) {
                requestBody.put("data", data);
                requestBody.put("sign",
                        RequestBuilder
                                .buildSign(reqParams.toString(),xClientParams.toString(),rid));
            }else
                requestBody.put("sign",
                        RequestBuilder
                                .buildSign("",xClientParams.toString(),rid));
        } catch (JSONException e) {
            // On a JSON failure the body is returned with whatever keys were put before it.
            e.printStackTrace();
        }

        return requestBody;
    }

    /**
     * Sort request params by key
     */
    public static JsonParams buildSortedParams(JSONObject jsonObject){
        // Null input yields null, not an empty JsonParams.
        JsonParams params = null;

        if(jsonObject != null){
            Iterator<String> iterator = jsonObject.keys();
            List<String> keys = new LinkedList<>();
            while(iterator.hasNext()){
                keys.add(iterator.next());
            }

            // Keys sort by String's natural order, code unit by code unit, so uppercase precedes
            // lowercase: keys uid, app, Dpi come out as Dpi, app, uid.
            Collections.sort(keys);

            params = new JsonParams();

            for(String key:keys){
                params.put(key,jsonObject.opt(key));
            }
        }

        return params;
    }
}
