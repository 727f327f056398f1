/*
 * Static helpers that log payment, item, bonus, level and guide events by building a string-keyed
 * parameter map and passing it to UMGameAgent, ParseAnalytics or GameEventPlugin. The three
 * six-argument payment methods share one PayLog layout and differ in the action value: open, send
 * or finish. All three split a pipe-separated transactionData string to fill productId, orderId
 * and purchaseTime. Integer source and trigger codes become label strings through GetPaySource and
 * GetTrigger before upload, while UMGameAgent is given the raw numbers.
 */
package com.galderex.ageofembattle;

import android.util.Log;

import com.parse.ParseAnalytics;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class UMengPlugin {
	
	public static final String TAG = "UMengPlugin";
	
	public static final String EVENT_TAG = "Event";

	public static String DEVICE_UUID = "";
	
	/**
	 * Records the start of a purchase with action open; like the six-argument pay, it reports
	 * nothing to UMGameAgent.
	 */
	public static void payStart(final float money, String productId, final float coin,
			final int source, String customInfo, String transactionData) {
		Log.d(TAG, "pay money Start:" + money + ", coin:" + coin+ ",source:" + source);	
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("money", String.valueOf(money));
		parameters.put("productId",String.valueOf(productId));//对应充值商品
		parameters.put("coin",String.valueOf(coin));
		// Example: source 3 gives "unionpay", while 2 or any code outside 1 and 3 to 8 gives an
		// empty label.
		parameters.put("source",GetPaySource(source));
		parameters.put("action","open");
		// customInfo is merged after the fixed keys, so a customInfo key such as money or action
		// replaces the value set above. productId is only set again below when the split yields
		// more than three parts.
		parameters.putAll(GameEventPlugin.toHashMap(customInfo));
		// The pipe is escaped because split takes a regex and a bare | would split between every
		// character. A null transactionData throws NullPointerException. Example: "p1|o9|t5|sig"
		// gives four parts, so productId p1, orderId o9 and purchaseTime t5. "p1|o9|t5" has only
		// three parts and leaves these keys unset. String.split also drops trailing empty parts,
		// so "p1|o9|t5|" counts as three.
		String[] array = transactionData.split("\\|");//订单编号用来连接查询订单
		if(array.length > 3)
		{
			parameters.put("productId",array[0]);//对应充值商品
			parameters.put("orderId",array[1]);//记录orderId	
			parameters.put("purchaseTime",array[2]);
		}
		// Written last, so the raw string wins over any purchaseData key from customInfo.
		parameters.put("purchaseData",transactionData);//记录purchaseData	
		GameEventPlugin.parseUploadNojson("PayLog",parameters);	
	}
	
	//赠送付费
	public static void paySendGift(final float money, String productId, final float coin,
			final int source, String customInfo, String transactionData) {
		
		// Same PayLog record with action send. After the upload it also reports money, coin and
		// the numeric source to UMGameAgent.pay.
		Log.d(TAG, "paySendGift pay money:" + money + ", coin:" + coin + ",source:" + source);		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("money", String.valueOf(money));
		parameters.put("productId",String.valueOf(productId));//对应充值商品
		parameters.put("coin",String.valueOf(coin));
		parameters.put("source",GetPaySource(source));
		parameters.put("action","send");//send标识送付费
		parameters.put("purchaseData",transactionData);//记录purchaseData	
		parameters.putAll(GameEventPlugin.toHashMap(customInfo));
		//订单编号用来连接查询订单
		String[] array = transactionData.split("\\|");
		if(array.length > 3)
		{
			parameters.put("productId",array[0]);//对应充值商品
			parameters.put("orderId",array[1]);//记录orderId	
			parameters.put("purchaseTime",array[2]);
		}
		parameters.put("purchaseData",transactionData);//记录purchaseData	
		
		GameEventPlugin.parseUploadNojson("PayLog",parameters);	
		// UMGameAgent gets the source code itself, not the label from GetPaySource.
		UMGameAgent.pay(money, coin, source);
	}
	
	public static void pay(final float money, String productId, final float coin,
			final int source, String customInfo, String transactionData) {
		
		// Completion record with action finish, built the same way as paySendGift but without the
		// UMGameAgent call.
		Log.d(TAG, "pay money:" + money + ", coin:" + coin + ",source:" + source);		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("money", String.valueOf(money));
		parameters.put("productId",String.valueOf(productId));//对应充值商品
		parameters.put("coin",String.valueOf(coin));
		parameters.put("source",GetPaySource(source));
		parameters.put("action","finish");
		parameters.put("purchaseData",transactionData);//记录purchaseData	
		parameters.putAll(GameEventPlugin.toHashMap(customInfo));
		//订单编号用来连接查询订单
		String[] array = transactionData.split("\\|");
		if(array.length > 3)
		{
			parameters.put("productId",array[0]);//对应充值商品
			parameters.put("orderId",array[1]);//记录orderId	
			parameters.put("purchaseTime",array[2]);
		}
		// Re-put after the customInfo merge so purchaseData keeps the raw transaction string.
		parameters.put("purchaseData",transactionData);//记录purchaseData	
		
		GameEventPlugin.parseUploadNojson("PayLog",parameters);	
	}
	
	public static void pay(final float money, String item, final int num,
			final float price, final int source) {
		
		// Overload that only forwards to UMGameAgent.pay with item details and writes no PayLog
		// record.
		Log.d(TAG, "pay money:" + money + ", item:" + item + ",num:"+ num + ",price:" + price + ",source:" + source);
		UMGameAgent.pay(money, item, num, price, source);
	}
	
	public static void buy(String item, final int num, final float price, final int reason) {
		Log.d(TAG, "buy item:" + item + ",num:"+ num + ",coin:" + price + ",index:" + reason);
		// reason is not passed to UMGameAgent; it goes only to GameEventPlugin.buyLog.
		UMGameAgent.buy(item, num, price);
		GameEventPlugin.buyLog(item, num, price, reason);
		
	}
	
	public static void use(String item, final int num, final float price, final int reason) {
		Log.d(TAG, "use item:" + item + ",num:"+ num + ",coin:" + price);
		// As in buy, reason reaches only GameEventPlugin.useLog, and the debug line omits it.
		UMGameAgent.use(item, num, price);
		GameEventPlugin.useLog(item, num, price, reason);
	}
	
	public static void bonus(final int coin, final int trigger) {
		Log.d(TAG, "bonus coin:" + coin + ",trigger:"+ trigger );
		// The coin bonus goes to UMGameAgent with the numeric trigger and to the bonus_coin event
		// with its label. Example: trigger 6 is sent as "TaskReward".
		UMGameAgent.bonus(coin, trigger);
		
		//记录免费金币
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("coin",String.valueOf(coin));
		parameters.put("trigger",GetTrigger(trigger));
		GameEventPlugin.onEventUpLoad("bonus_coin", parameters);
	}
	
	public static void bonus(String item, final int num, final float price,
			final int trigger) {
		Log.d(TAG, "bonus item:" + item + ",num:"+ num + ",price:"
				+ price + ",trigger:" + trigger );
		// The item id is uploaded under the key id, and the trigger is converted by GetTrigger as
		// for coin bonuses.
		UMGameAgent.bonus(item,num,price,trigger);
		
		//记录免费物品
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("id",item);
		parameters.put("num",String.valueOf(num));
		parameters.put("price",String.valueOf(price));
		parameters.put("trigger",GetTrigger(trigger));
		GameEventPlugin.onEventUpLoad("bonus_item", parameters);

	}
	
	public static void setCastleLevel(final int level) {
		Log.d(TAG, "setCastleLevel level:" + level);
		// The level is reported three ways: as the UMGameAgent player level, as a ParseAnalytics
		// event named by EVENT_TAG, and through GameEventPlugin.casterGradeLog.
		UMGameAgent.setPlayerLevel(level);
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("level",String.valueOf(level));
		ParseAnalytics.trackEventInBackground(EVENT_TAG, parameters);
		
		GameEventPlugin.casterGradeLog(level);
	}
	
	public static void errorLog(final String error){
	}
	/**
	 * Maps payment source codes 1 and 3 to 8 to labels. Any other code, including 2, falls through
	 * the switch and returns the initial empty string.
	 */
	static String GetPaySource(final int sourceId)
	{
		String source="";
        switch (sourceId)
        {
            case 1:
                source = "App Store/Google Play";
                break;
            case 3:
                source = "unionpay";
                break;
            case 4:
                source = "tenpay";
                break;
            case 5:
                source = "mobliepay";
                break;
            case 6:
                source = "unicompay";
                break;
            case 7:
                source = "telecompay";
                break;
            case 8:
                source = "paypal";
                break;
        }
        return source;
	}
	

	/**
	 * Maps trigger codes 1 to 8 to labels for the bonus events. Unmatched codes return an empty
	 * string.
	 */
	static String GetTrigger(final int triggerId)
	  {//中低层代码ID需要与策划定制已有Trigger_ID对应
		String trigger = "";
		switch (triggerId)
		{
		   case 1:
		       trigger = "system default";
		       break;
		   case 2:
		        trigger = "Player buy";
		        break;
		   case 3:
		       trigger = "MonthCard";
		       break;
		   case 4:
		       trigger = "MailSend";
		       break;
		   case 5:
		       trigger = "OtherMail";
		       break;
		   case 6:
		       trigger = "TaskReward";
		       break;
		   case 7:
		       trigger = "AchievementReward";
		       break;
		   case 8:
		       trigger = "GoldGoods";
		       break;
		}
		return trigger;
	    }
	
    
	public static void touchSceneBuyOneSendOne(String item, final int num) {
	}
	
	public static void startGuideLevel(String guideId) {
		// Guide ids are reported to UMGameAgent as level names. Start, finish and fail are matched
		// by the same guideId string.
		Log.d(TAG,"startLevel level:"+guideId);
		UMGameAgent.startLevel(guideId);
	}
	
	public static void finishGuideLevel(String guideId) {
		Log.d(TAG,"finishLevel level:"+guideId);
		UMGameAgent.finishLevel(guideId);
	}
	
	public static void failGuideLevel(String guideId) {
		Log.d(TAG,"failLevel level:"+guideId);
		UMGameAgent.failLevel(guideId);
	}
	
	public static void NewPlayerDoLog(String step,String tips,String citySteel,String cityTimber,
			String cityGrain,String cityMana) {
	}
	
	public static void PackageSiteLog(String mainLine,String subLine,String ocIndex,String webPos,
			String dataShow,String dataRead) {
	}
	
	public static void uiLog(String sceneid,String posisionX,String posisionY,String posisionZ,
			String nguiClass,String clickCount) {
	}


	public static void joinGroupEvent(int groupId) {
	}
	
	
	public static void receiveGoldEvent(int gold) {
	}
	
	public static void consumeGoldEvent(String pos, int gold) {
	}
	
	public static void firstChargetEvent(String productId) {
	}
	
	public static void ecommercePurchaseEvent(int numUnit, int costNum) {
	}
	
	public static void unlockAchievementEvent(String id) {
	}
	
	public static void firstPackageIconTouchEvent(String type) {
		// type must be non-null.
		type.equals("");
	}
	
	public static void firstPackageFormTouchEvent(String type) {
		type.equals("");
	}
	
	public static void firstPackageSitIconTouchEvent(String type, int pos) {
		type.equals("");
	}
	
	public static void firstPackageSitFormTouchEvent(String type, int pos) {
		type.equals("");
	}
	
	public static void finishTaskLog(String id, String action) {
	}
}
