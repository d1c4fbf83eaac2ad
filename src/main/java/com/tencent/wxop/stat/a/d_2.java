/*
 * Base for stat events. The constructor captures common fields from the context and the optional
 * config: creation time in seconds, session id, app key, channel, app version, user info, index
 * and a shared mid. b(JSONObject) writes these fields, then calls the subclass a(JSONObject) for
 * type-specific ones and returns its result. It returns false if anything throws, and g wraps this
 * into a JSON string. Subclass b() runs during this constructor before subclass fields are set, so
 * it must not depend on them.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.s_2;

import statutil.CommonUtils;
import statutil.StatUtils;
import statutil.UserInfo;

import textutil.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d_2 {
	protected Context l;
	protected long c;
	protected int d;
	protected int f;
	protected String b = null;
	protected UserInfo e = null;
	protected String g = null;
	protected String h = null;
	protected String i = null;
	protected boolean k = false;
	private com.tencent.wxop.stat.e_2 a = null;
	/**
	 * Static mid shared by every event instance once loaded.
	 */
	protected static String j = null;
	
	d_2(Context context, int sid, com.tencent.wxop.stat.e_2 cfg) {
		super();
		
        this.l = context;
        // Creation time in Unix seconds, written later as "ts".
        this.c = System.currentTimeMillis()/1000;
        this.d = sid;
        
        h =  com.tencent.wxop.stat.b_2.c(context);
        i = CommonUtils.getAppVersion(context);
        b = com.tencent.wxop.stat.b_2.b(context);
        
        // Config values replace the context-derived ones only when CommonUtils.isValid accepts
        // them.
        if (cfg != null) {
        	this.a = cfg;
        	
        	if (CommonUtils.isValid(cfg.c())) {
        		b = cfg.c();
        	}
        	
        	if (CommonUtils.isValid(cfg.d())) {
        		h = cfg.d();
        	}
        	
        	if (CommonUtils.isValid(cfg.b())) {
        		this.i = cfg.b();
        	}
        	
            this.k = cfg.e();
        }
        	
    	g = com.tencent.wxop.stat.b_2.e(context);
    	this.e = s_2.a(context).b(context);
    	// Calls the subclass b() during construction. Network detector events get the negative of
    	// their type code as the index.
    	if (this.b() != f_2.NETWORK_DETECTOR) {
    		this.f = CommonUtils.getIndex(context);
        } else {
        	this.f = - (f_2.NETWORK_DETECTOR.a());
        }
        
        // reload the mid when the cached one is not usable, fall back to "0"
        if (StringUtils.isValidMid(j) == true || CommonUtils.isValid(j = com.tencent.wxop.stat.b_2.f(context)) == true) {
    	} else {
    		j = "0";
    	}
			
	}

	public abstract boolean a(JSONObject jsonobject) throws JSONException;
	
	public abstract f_2 b();
	
	public boolean b(JSONObject json) {
		try {
			StatUtils.putString(json, "ky", this.b);
			
			// Event type code taken from the subclass.
			json.put("et", this.b().a());		
			
			if (this.e != null) {
				json.put("ui", this.e.getUserId());			
	    		StatUtils.putString(json, "mc", this.e.getMc());	
	    		int ut = e.getType();
	    		
	    		json.put("ut", ut);
	    		if (ut == 0 && CommonUtils.getNetworkType(this.l) == 1) {
	    			json.put("ia", 1);
	    		}
			}
			
			StatUtils.putString(json, "cui", this.g);
			
			// Session env events leave out app version and channel.
			if (this.b() != f_2.SESSION_ENV) {
				StatUtils.putString(json, "av", this.i);
				StatUtils.putString(json, "ch", this.h);
	    	}
			
	    	if (this.k) {
	    		json.put("impt", 1);
	    	}	    	
			StatUtils.putString(json, "mid", j);
			json.put("idx", f);
			
			json.put("si", this.d);
			
			json.put("ts", this.c);
			json.put("dts", CommonUtils.getDts(l, false));	
			return a(json);
			
		} catch(Throwable e) {
		}
		return false;
	}
	
	public long c() {
		return this.c;
	}
	
	public com.tencent.wxop.stat.e_2 d() {
		return this.a;
	}
	
	public Context e() {
		return this.l;
	}
	
	public boolean f() {
		return this.k;
	}
	
	public String g() {
		String s = "";
		try {
			JSONObject json = new JSONObject();
			// The boolean result is ignored, so a partly filled object is still returned as text;
			// only an exception gives "".
			this.b(json);
			s = json.toString();
		} catch (Throwable e) {
		}
		return s;
	}
}
