/*
 * Serializable detail record that the web controller writes to the cache file and the file
 * controller reads back.
 */
package com.dorrinex.entry;

import java.io.Serializable;

/**
 * 问政：标题、问题、官方回复
 */
public class Ask implements Serializable {
	/**
	 * A fixed serialVersionUID keeps existing cache files readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String typeName;
	private String content;
	private String answer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
