/*
 * Shows a cached Ask read from the file named by the act's pDir and key, synchronously on the
 * calling thread; a missing or unreadable file shows nothing.
 */
package com.dorrinex.activity.controller;

import com.dorrinex.activity.act.AskDetailsAct;
import com.dorrinex.entry.Ask;
import com.dorrinex.utils.FileUtils;

/**
 * 读取缓存的问政详情并显示
 */
public class AskDetailFileController {
	private AskDetailsAct act;

	public AskDetailFileController(AskDetailsAct act) {
		this.act = act;
	}

	public void getData() {
		Ask ask = (Ask) FileUtils.unserializeObject(FileUtils.getFileUrl(act.getpDir(), act.getKey()));
		if (ask != null) {
			act.setAsk(ask);
		}
	}
}
