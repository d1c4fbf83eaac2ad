/*
 * Page view event that writes the page as "pi" and the referrer as "rf", and adds the duration as
 * "du" only when it is not null.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import statutil.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class h_2 extends d_2 {

	Long a = null;
	String n;
	String m;
			
	public h_2(Context context, String referrer, String page,
			int sid, Long duration, com.tencent.wxop.stat.e_2 cfg) {
		super(context, sid, cfg);
		this.n = referrer;
		this.m = page;
		this.a = duration;
	}

	@Override
	public boolean a(JSONObject jsonObject) throws JSONException {
		StatUtils.putString(jsonObject, "pi", this.m);
		StatUtils.putString(jsonObject,"rf", this.n);
		if (this.a != null) {
			jsonObject.put("du", this.a);
		}
		return true;
	}

	@Override
	public f_2 b() {
		return f_2.PAGE_VIEW;
	}
	
}
