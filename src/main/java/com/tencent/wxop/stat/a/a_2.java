/*
 * Custom event that reports an event id as "ei", with "du" only when m is positive. It adds either
 * a.b as "ar" or key/value JSON as "kv". Before "kv" is written, properties stored under the event
 * id are merged into a.c.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 extends d_2 {
	
	protected b_2 a = new b_2();

	public a_2(Context context, int sid, String event_id, com.tencent.wxop.stat.e_2 cfg) {
		super(context, sid, cfg);
		a.a = event_id;
	}
	
	private long m = -1;
	
	// merges the stored properties of this event into its key/value data
	private void h() {
		if (a.a == null) return;
				
		Properties props = com.tencent.wxop.stat.d_2.b(a.a);
		// Returns early when the id has no stored properties.
		if (props == null || props.size() <= 0) return;
		
		if (a.c == null || a.c.length() == 0) {
			// When the key/value object is empty, the stored properties become the whole object.
			a.c = new JSONObject((Map)props);
			return;
		}
		
		Iterator i = props.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry<Object,Object> e = (Map.Entry<Object,Object>)i.next();
			try {
				// Otherwise each property overwrites any key of the same name already present.
				a.c.put(e.getKey().toString(), e.getValue());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		return;
	}
	
	public b_2 a() {
		return this.a;
	}

	@Override
	public boolean a(JSONObject jsonObject) throws JSONException {

		jsonObject.put("ei", a.a);
		if (this.m > 0) {
			jsonObject.put("du", m);
		}
		
		if (a.b != null) {
			jsonObject.put("ar", a.b);
			
		} else {
			// The merge runs only on the key/value path, at serialization time.
			this.h();
			jsonObject.put("kv", a.c);					
		}
		
		return true;
	}

	
	@Override
	public f_2 b() {
		return f_2.CUSTOM;
	}
}
