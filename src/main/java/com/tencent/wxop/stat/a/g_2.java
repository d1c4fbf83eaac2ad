/*
 * Network monitor event that writes the operator as "op", the b() value of
 * com.tencent.wxop.stat.f_2 as "cn", and a name set later through a(String) as "sp".
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import statutil.CommonUtils;
import statutil.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class g_2 extends d_2 {
	/**
	 * Operator read on first construction and then shared by all instances.
	 */
	private static String a = null;
	private String m = null;
	private String n = null; 

	public g_2(Context context, int sid, com.tencent.wxop.stat.e_2 cfg) {
		super(context, sid, cfg);
		m = com.tencent.wxop.stat.f_2.a(context).b();
        if (g_2.a == null) {
        	g_2.a = CommonUtils.getOperator(context);
        }	
	}
	
	public void a(String spName) {
		this.n = spName;
	}

	@Override
	public boolean a(JSONObject jsonObject) throws JSONException {
		 StatUtils.putString(jsonObject, "op", g_2.a);
		 StatUtils.putString(jsonObject, "cn", this.m);
		 // org.json removes the key when the value is null, so "sp" is left out until a(String)
		 // sets it.
		 jsonObject.put("sp", this.n);			
		return true;
	}

	@Override
	public f_2 b() {
		return f_2.NETWORK_MONITOR;
	}
}
