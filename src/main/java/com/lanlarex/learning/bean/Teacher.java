/*
 * Holds a teacher's profile: id, name, title, head image, info1 and body texts, the coin cost of
 * an answer, and read and answer counts. Every field is a String with a plain getter and setter,
 * including the number-like coin and counts, so callers convert them before doing arithmetic.
 */
package com.lanlarex.learning.bean;

/**
 * 老师
 * 
 */

public class Teacher {
	private String id;
	private String name;
	private String title; // 标题
	private String headimg;
	private String info1;
	private String body;
	/**
	 * coin is text, as in QuestionDetail, so a value such as "5" must be parsed before it can be
	 * compared with User's int coin balance.
	 */
	private String coin; // 回答所花的金币
	private String count_read; // 浏览次数
	private String count_answer; // 回答总数

	public String getBody() {
		return body;
	}

	public String getCoin() {
		return coin;
	}

	public String getCount_answer() {
		return count_answer;
	}

	public String getCount_read() {
		return count_read;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getId() {
		return id;
	}

	public String getInfo1() {
		return info1;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setCount_answer(String count_answer) {
		this.count_answer = count_answer;
	}

	public void setCount_read(String count_read) {
		this.count_read = count_read;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo1(String info1) {
		this.info1 = info1;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
