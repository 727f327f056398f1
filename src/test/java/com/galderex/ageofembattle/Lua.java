package com.galderex.ageofembattle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the stand-in Lua bridge was handed, read from its log. */
class Lua {
	/** The values that Lua function handle was called with. */
	static List<String> calls(int handle) {
		List<String> values = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG))
			if (item.msg.startsWith("call " + handle + " "))
				values.add(item.msg.substring(("call " + handle + " ").length()));
		return values;
	}

	static boolean released(int handle) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG))
			if (item.msg.equals("release " + handle))
				return true;
		return false;
	}

	/** The first value handle is called with, once it is (20 s at most). */
	static String awaitCall(int handle) throws InterruptedException {
		for (int i = 0; i < 200 && calls(handle).isEmpty(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		if (calls(handle).isEmpty())
			throw new AssertionError("Lua function " + handle + " was not called");
		return calls(handle).get(0);
	}
}
