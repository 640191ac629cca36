/*
 * Media entry of an article (image URL, type and source URL), read-only here.
 */
package com.dorrinex.entry;

/**
 * 文章中的图片、音频等
 */
public class Media {
	private String img_url;
	private String type;
	private String source_url;

	public String getImg_url() {
		return img_url;
	}

	public String getType() {
		return type;
	}

	public String getSource_url() {
		return source_url;
	}
}
