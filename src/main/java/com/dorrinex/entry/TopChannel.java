/*
 * Home navigation channel with a name and a read-only name_extend.
 */
package com.dorrinex.entry;

/**
 * 首页导航频道
 */
public class TopChannel {
	private String name;
	private String name_extend;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_extend() {
		return name_extend;
	}
}
