/*
 * Serializable saved-item record whose equality and hash depend on itemid alone, so a set holds at
 * most one entry per itemid whatever its other fields are.
 */
package com.dorrinex.entry;

import java.io.Serializable;

/**
 * 收藏项，item id 相同即为同一项
 */
public class CollectionItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemid;
	private String tagid;
	private String source;
	private String title;
	private String newsType;
	private String timestamp;
	private String papertypes;
	private String audioUrl;
	private int updateState;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPapertypes() {
		return papertypes;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setUpdateState(int updateState) {
		this.updateState = updateState;
	}

	@Override
	public boolean equals(Object o) {
		// String.valueOf turns a null itemid into "null". Two items with null itemid are equal,
		// and one with null equals one whose itemid is the text "null".
		return o instanceof CollectionItem && String.valueOf(itemid).equals(String.valueOf(((CollectionItem) o).itemid));
	}

	@Override
	public int hashCode() {
		// Uses the same String.valueOf value as equals, so equal items share a hash.
		return String.valueOf(itemid).hashCode();
	}
}
