/*
 * Holds the fuller record of one question: its text and answer, the asking user, the teacher
 * asked, an attached photo, two timestamps, a liked flag, counters and a coin value. Each field
 * has a plain getter and setter, and nothing validates the values or ties them to each other.
 */
package com.lanlarex.learning.bean;

public class QuestionDetail {
	private long time_answer;
	private Teacher askto;
	private Photo image;
	private User user;
	private String question;
	private String answer;
	/**
	 * liked and replied are ints, but count_read and coin below are Strings, so code doing
	 * arithmetic or comparisons on those two has to parse them and handle null or non-numeric
	 * text.
	 */
	private int liked;
	private long time_ask;
	private int replied;
	private String count_read;
	/**
	 * count_like is an int, so a missing value reads as 0 rather than null, unlike the String
	 * count_like in Question.
	 */
	private int count_like;
	private String coin;

	public String getAnswer() {
		return answer;
	}

	public Teacher getAskto() {
		return askto;
	}

	public String getCoin() {
		return coin;
	}

	public int getCount_like() {
		return count_like;
	}

	public String getCount_read() {
		return count_read;
	}

	public Photo getImage() {
		return image;
	}

	public int getLiked() {
		return liked;
	}

	public String getQuestion() {
		return question;
	}

	public int getReplied() {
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

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAskto(Teacher askto) {
		this.askto = askto;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setCount_like(int count_like) {
		this.count_like = count_like;
	}

	public void setCount_read(String count_read) {
		this.count_read = count_read;
	}

	public void setImage(Photo image) {
		this.image = image;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setReplied(int replied) {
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
