/*
 * Holds one practice-history record: an id (cid), a practice directory path and three counts for
 * total, answered and correct questions. The counts are independent fields, and nothing here keeps
 * answered within total or correct within answered.
 */
package com.lanlarex.learning.bean;

/**
 * 练习历史
 * 
 */
public class SubjectHistory {
	private String cid;
	private String path; // 练习目录
	private int total; // 总题数
	private int answer; // 已做题数
	private int correct; // 正确题数

	public int getAnswer() {
		return answer;
	}

	public String getCid() {
		return cid;
	}

	public int getCorrect() {
		return correct;
	}

	public String getPath() {
		return path;
	}

	public int getTotal() {
		return total;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
