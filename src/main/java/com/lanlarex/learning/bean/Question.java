/*
 * Holds one asked question as plain data: the question text, the asking user, the teacher it is
 * addressed to (askto), two timestamps and counters. Each field has a getter and setter that
 * assign or return with no checks, so any field stays null or zero until something sets it.
 */
package com.lanlarex.learning.bean;

public class Question {
	private Teacher askto;
	private User user;
	private String id;
	private String question;
	private long time_ask;
	/**
	 * The like and read counts, and replied, are kept as text here, while QuestionDetail keeps
	 * count_like and replied as ints, so values moved between the two types need converting.
	 */
	private String count_like;
	private String count_read;
	private String replied;
	private long time_answer;

	public Teacher getAskto() {
		return askto;
	}

	public String getCount_like() {
		return count_like;
	}

	public String getCount_read() {
		return count_read;
	}

	public String getId() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public String getReplied() {
		return replied;
	}

	public long getTime_answer() {
		return time_answer;
	}

	public long getTime_ask() {
		return time_ask;
	}

	public User getUser() {
		return user;
	}

	public void setAskto(Teacher askto) {
		this.askto = askto;
	}

	public void setCount_like(String count_like) {
		this.count_like = count_like;
	}

	public void setCount_read(String count_read) {
		this.count_read = count_read;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setReplied(String replied) {
		this.replied = replied;
	}

	public void setTime_answer(long time_answer) {
		this.time_answer = time_answer;
	}

	public void setTime_ask(long time_ask) {
		this.time_ask = time_ask;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
