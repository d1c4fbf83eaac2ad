/*
 * Session environment event that writes the user type, the optional config object as "cfg" and an
 * "ncts" flag when enabled. It then adds environment data from EnvReporter without a thread. d_2
 * omits app version and channel for this type.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import statutil.CommonUtils;
import statutil.EnvReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class i_2 extends d_2 {
	private JSONObject m = null;
	private EnvReporter a;

	public i_2(Context context, int sid, JSONObject config, com.tencent.wxop.stat.e_2 cfg) {
		super(context, sid, cfg);
		this.a = new EnvReporter(context);
		this.m = config;
	}
	
	@Override
	public boolean a(JSONObject jsonObject) throws JSONException {
		if (this.e != null) {
			// User type is written only when user info was available when the event was created.
			jsonObject.put("ut", e.getType());
		}
		
		if (m != null) {
			jsonObject.put("cfg", m);
		}
		
		if (CommonUtils.isNctsEnabled(this.l)) {
			jsonObject.put("ncts", 1);
		}
		
		a.report(jsonObject, null);
		
		return true;
	}

	@Override
	public f_2 b() {
		return f_2.SESSION_ENV;
	}
}
