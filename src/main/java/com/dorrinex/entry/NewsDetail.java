/*
 * Wraps the Article of a news detail.
 */
package com.dorrinex.entry;

/**
 * 新闻详情
 */
public class NewsDetail {
	private Article article;

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}
}
