/*
 * Sends game events to analytics back ends. onEventUpLoad and its onEvent wrappers send an event
 * name and string map to MobclickAgent with the player uid added. The Parse helpers build one
 * ParseObject per event, tag it with the uid and, when present, the game server sid, and save it
 * asynchronously. Most themed loggers only assemble string fields and a Parse class name before
 * handing off to parseUploadNojson. taskLog instead feeds UMengPlugin and UMGameAgent.
 */
package com.galderex.ageofembattle;

import android.util.Log;

import com.parse.ParseObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class GameEventPlugin {
    public static final String TAG = "GameEventPlugin";
    public static final String EVENT_TAG = "Event";

    /**
     * The caller's map is changed in place: "uid" is added after logFacebookEvent sees it, and it
     * replaces any "uid" the caller set. A null or unmodifiable map fails at the put.
     */
    public static void onEventUpLoad(String event, Map<String, String> params) {
        logFacebookEvent(event, params);

        params.put("uid", PlaystrapPlugin.getUid());

        MobclickAgent.onEvent(MainActivity.s_instance, event, params);
    }

    public static void onEvent(String event, String key, String value) {
        Log.d(TAG, "onEvent eventId:" + event + ",key:" + key + ",value:" + value);
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        onEventUpLoad(event, params);
    }

    /**
     * With an empty map, Umeng receives only the added uid.
     */
    public static void onEvent(String event) {
        Log.d(TAG, "onEvent eventId:" + event);
        Map<String, String> params = new HashMap<String, String>();
        onEventUpLoad(event, params);
    }

    /**
     * Every call goes to the single "Event" class, with the event name in eventId and params
     * nested under "event". A null or empty map leaves "event" unset.
     */
    public static void parseUpload(String event, Map<String, String> params) {
        ParseObject record = ParseObject.create(EVENT_TAG);
        if (!"".equals(GameHelper.getGameServerSid())) {
            record.put("sid", GameHelper.getGameServerSid());
        }
        record.put("uid", PlaystrapPlugin.getUid());
        record.put("eventId", event);
        if (params != null && params.size() > 0) {
            record.put("event", params);
        }
        // saveInBackground returns at once, and the result of the write is not checked here.
        record.saveInBackground();
    }

    public static void logFacebookEvent(String eventName, Map<String, String> param) {
    }

    /**
     * Here the class name is eventName, and each param becomes its own top-level column. Params
     * are put after sid and uid, so a param key "uid" or "sid" overwrites those values. For
     * example, {"level":"12"} under "PlayerGrade" yields the columns sid, uid and level.
     */
    public static void parseUploadNojson(String eventName, Map<String, String> param) {
        ParseObject record = ParseObject.create(eventName);
        if (!"".equals(GameHelper.getGameServerSid())) {
            record.put("sid", GameHelper.getGameServerSid());
        }
        record.put("uid", PlaystrapPlugin.getUid());
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                record.put(entry.getKey(),entry.getValue());
            }
        }
        record.saveInBackground();
    }

    public static void appLifeLog(String event) {
    }

    /**
     * Shares the "UnionLog" class with buyUnionShopGoods, and the "action" column tells the two
     * apart. Ints are stored as decimal strings, for example 150 becomes "150".
     */
    public static void buyUnionShop(String commodity_code, int honor_price, int num, int after_honor, int old_honor) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "buyUnionShop");
        params.put("code", commodity_code);
        params.put("honorPrice", String.valueOf(honor_price));
        params.put("num", String.valueOf(num));
        params.put("afterHonor", String.valueOf(after_honor));
        params.put("oldHonor", String.valueOf(old_honor));
        parseUploadNojson("UnionLog", params);
    }

    public static void buyUnionShopGoods(String commodity_code, int scorePrice, int num, int after_score, int oldScore) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "buyGoods");
        params.put("code", commodity_code);
        params.put("scorePrice", String.valueOf(scorePrice));
        params.put("num", String.valueOf(num));
        params.put("afterScore", String.valueOf(after_score));
        params.put("oldScore", String.valueOf(oldScore));
        parseUploadNojson("UnionLog", params);

    }

    public static void setUserLevel(int level) {
        Log.d(TAG, "setUserLevel level:" + level);
        Map<String, String> action = new HashMap<String, String>();
        action.put("level", String.valueOf(level));
        parseUploadNojson("PlayerGrade", action);
    }

    public static void casterGradeLog(int level) {
        Map<String, String> action = new HashMap<String, String>();
        action.put("level", String.valueOf(level));
        // This matches parseUploadNojson with the fixed class "CastleGrade".
        ParseObject record = ParseObject.create("CastleGrade");
        if (!"".equals(GameHelper.getGameServerSid())) {
            record.put("sid", GameHelper.getGameServerSid());
        }
        record.put("uid", PlaystrapPlugin.getUid());
        if (action.size() > 0) {
            for (Map.Entry<String, String> entry : action.entrySet()) {
                record.put(entry.getKey(), entry.getValue());
            }
        }
        record.saveInBackground();
    }

    public static void giftPackagePush(String pushAction) {
        HashMap<String, String> action = new HashMap<String, String>();
        action.put("action", pushAction);
        parseUploadNojson("GiftPackagePush", action);
    }

    public static void showConversation() {
    }

    /**
     * String.valueOf leaves a String unchanged but turns null into the text "null", so a missing
     * id or money is stored as that text.
     */
    public static void payInitRecord(String id, String money) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", String.valueOf(money));
        params.put("productId", String.valueOf(id));
        params.put("action", "init");
        parseUploadNojson("PayLog", params);
    }

    /**
     * Writes to "hwPayData" with uid but no sid. Any Exception while building or queuing the
     * record is caught here and does not reach the caller.
     */
    public static void hwRecordPayData(String payData, String result) {
        try {
            ParseObject record = ParseObject.create("hwPayData");
            record.put("uid", PlaystrapPlugin.getUid());
            record.put("result", result);
            record.put("payData", payData);
            record.saveInBackground();
        } catch (Exception e){

        }

    }

    public static void zfbRecordPayData(String params) {
        try {
            ParseObject record = ParseObject.create("zfbPayData");
            record.put("uid", PlaystrapPlugin.getUid());
            record.put("payData", params);
            record.saveInBackground();
        } catch (Exception e){

        }

    }

    /**
     * The JSON is flattened by toHashMap and stored as one nested map under "content". Malformed
     * JSON gives an empty map, so the record is still created, holding only the uid and an empty
     * content.
     */
    public static void reportChat(String params) {
        HashMap<String, String> param = toHashMap(params);
        ParseObject record = ParseObject.create("Report");
        record.put("uid", PlaystrapPlugin.getUid());
        record.put("content", param);
        record.saveInBackground();
    }

    /**
     * Flattens one level of a JSON object, passing each value through String.valueOf, so
     * {"n":3,"o":{"k":1}} becomes n="3" and o="{"k":1}". A JSONException prints a stack trace, and
     * any other Throwable is dropped. Either way, the entries collected so far are returned, which
     * is an empty map when parsing fails.
     */
    public static HashMap<String, String> toHashMap(String string) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = String.valueOf(jsonObject.get(key));
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ignore) {
        }
        return map;
    }

    /**
     * The step ids go only to logFacebookEvent, not to Umeng or Parse.
     */
    public static void finishSubStep(int guideId, int subStepId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("step", String.valueOf(guideId));
        params.put("substep", String.valueOf(subStepId));
        logFacebookEvent("GuideLog", params);
    }

    /**
     * Besides the task-log hooks, the exact values "push" and "finish" start and finish a
     * UMGameAgent level named after the task. Any other action records no level change.
     */
    public static void taskLog(String task, String action) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("task", task);
        param.put("action", action);
        UMengPlugin.finishTaskLog(task, action);
        logFacebookEvent("TaskLog", param);

        if ("push".equals(action)) {
            UMGameAgent.startLevel(task);
        } else if ("finish".equals(action)) {
            UMGameAgent.finishLevel(task);
        }
    }

    public static void buyLog(String id, int type, float money, int num) {
    }

    public static void useLog(String id, int type, float money, int num) {
    }

    public static void onEventBegin(String event) {
    }

    public static void onEventEnd(String event) {
    }

    /**
     * Each call creates a new web view. The same false value is passed both as the scale-to-fit
     * setting and as loadUrl's background flag.
     */
    public static void onOpenWebView(String url) {
        int webViewId = Cocos2dxWebViewHelper.createWebView();
        boolean loadOnBackground = false;
        Cocos2dxWebViewHelper.setScalesPageToFit(webViewId, loadOnBackground);
        Cocos2dxWebViewHelper.loadUrl(webViewId, url, loadOnBackground);
    }
}
