/*
 * Network detector event sent with a fixed shared config whose key is set once in a static block.
 * It adds the context's app key as "actky".
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import statutil.StatUtils;

import org.json.JSONObject;

public class e_2 extends d_2 {
	
	/**
	 * Passed to every instance, so its valid values override the context-derived ones in d_2.
	 */
	public final static com.tencent.wxop.stat.e_2 a = new com.tencent.wxop.stat.e_2();
	
	// fixed app key under which detector events are reported
	static {
		a.a("APP_KEY_PLACEHOLDER");
	}
	
	public e_2(Context context) {
		super(context, 0, a);
	}

	@Override
	public boolean a(JSONObject jsonObject) {
		StatUtils.putString(jsonObject, "actky", com.tencent.wxop.stat.b_2.b(l));
        return true;
	}

	@Override
	public f_2 b() {
		return f_2.NETWORK_DETECTOR;
	}

}
