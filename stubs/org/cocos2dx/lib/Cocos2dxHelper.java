// Stand-in for the cocos2dx engine's helper: hands out the engine's current activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	static Activity sActivity;

	public static Activity getActivity() {
		return sActivity;
	}
}
