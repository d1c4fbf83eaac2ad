/*
 * Error event: captures a Throwable's full stack trace text as "er" and the error id as "ea".
 * Error ids 2 and 3 also add environment data from EnvReporter, including the thread passed to the
 * second constructor.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import statutil.EnvReporter;
import statutil.StatUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends d_2 {	
	private String a;
	private int m;
	private int n = 100;
	private Thread o = null;
	
	public c_2(Context context, int sid, int errorId, Throwable error, com.tencent.wxop.stat.e_2 cfg) {		
		super(context, sid, cfg);
		this.a(errorId, error);
	}

	public c_2(Context context, int sid, int errorId, Throwable error, Thread thread, com.tencent.wxop.stat.e_2 cfg) {		
		super(context, sid, cfg);
		this.a(errorId, error);
		this.o = thread;
	}
	private void a(int errorId, Throwable error) {
		// A null error leaves the trace null and the id 0, so "ea" is written as 0.
		if (error == null)
			return;
	     StringWriter stringWriter = new StringWriter();  
	     PrintWriter printWriter = new PrintWriter(stringWriter);  
	     // printStackTrace writes the complete trace, including causes, into the string buffer.
	     error.printStackTrace(printWriter);  
	  
	     this.a = stringWriter.toString();    
		
		 this.m = errorId;
	    
	     printWriter.close();  
	}
	@Override
	public boolean a(JSONObject jsonObject) throws JSONException {
		
		StatUtils.putString(jsonObject, "er", this.a);
		jsonObject.put("ea", this.m);

		// error types 2 and 3 also report the environment
		if (this.m == 2 || m == 3) {
			EnvReporter er = new EnvReporter(this.l);
			// The thread is null when the first constructor was used.
			er.report(jsonObject, o);
		}
		
		return true;
	}

	@Override
	public f_2 b() {
		return f_2.ERROR;
	}

}
