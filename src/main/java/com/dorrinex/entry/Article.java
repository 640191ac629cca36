/*
 * Article data: title, type, cover, summary, share link and media list. type, cover and medias
 * have getters only.
 */
package com.dorrinex.entry;

import java.util.List;

/**
 * 文章
 */
public class Article {
	private String title;
	private String type;
	private String cover;
	private String summary;
	private String share_url;
	private List<Media> medias;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public String getCover() {
		return cover;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public List<Media> getMedias() {
		return medias;
	}
}
