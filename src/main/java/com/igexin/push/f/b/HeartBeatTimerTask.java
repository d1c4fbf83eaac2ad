/*
 * A singleton task, created on the first getInstance call, whose a step writes the current time
 * into the shared static g_2.F and then checks the shared flag g_2.n. When the flag is set it logs
 * and makes the request call; otherwise it logs and calls h, which passes the i_2 value used by
 * the constructor back to the inherited a, in milliseconds.
 */
package com.igexin.push.f.b;

import com.igexin.push.core.g_2;
import com.igexin.push.core.i_2;

import java.util.concurrent.TimeUnit;

public class HeartBeatTimerTask extends f_2 {

	private static HeartBeatTimerTask instance;

	public static HeartBeatTimerTask getInstance() {
		if (instance == null) {
			instance = new HeartBeatTimerTask();
		}
		return instance;
	}

	public HeartBeatTimerTask() {
		super(i_2.a().b());
		o = true;
	}

	@Override
	protected void a() {
		com.igexin.push.core.a.e_2.a().B();
		g_2.F = System.currentTimeMillis();
		if (g_2.n) {
			com.igexin.a.a.c.a_2.b("heartbeatReq");
			com.igexin.push.core.f_2.a().i().g();
		} else {
			com.igexin.a.a.c.a_2.b("HeartBeatTimerTask doTaskMethod isOnline = false, refresh wait time !!!!!!");
			h();
		}
	}

	@Override
	public final int b() {
		return -2147483642;
	}

	@Override
	public void c() {
		super.c();
		if (!k)
			h();
	}

	@Override
	public void d() {
	}

	public void h() {
		a(i_2.a().b(), TimeUnit.MILLISECONDS);
	}

	public void i() {
	}

}
