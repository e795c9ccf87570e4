/*
 * Bundles the data for a question-answering page: the category, the list of Subject items, a total
 * count, the id last worked on, the directory id and a favorite id. total is a separate field, so
 * nothing here keeps it equal to list.size(); the list may hold fewer items than total.
 */
package com.lanlarex.learning.bean;

import java.util.List;

/**
 * 做题页面的bean
 * 
 */

public class SubjectPage {
	private ExercisesCategory category; // 考试类型
	private List<Subject> list;
	private int total;
	private String last; // 最后一次做到ID
	private String did; // 考试目录ID
	private String favorite; // 收藏ID

	public ExercisesCategory getCategory() {
		return category;
	}

	public String getDid() {
		return did;
	}

	public String getFavorite() {
		return favorite;
	}

	public String getLast() {
		return last;
	}

	public List<Subject> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public void setCategory(ExercisesCategory category) {
		this.category = category;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setList(List<Subject> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
