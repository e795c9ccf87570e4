/*
 * Models one practice question with its stem, options, correct answer, analysis, the user's answer
 * and result, note, favorite flag, counters and images. Besides plain getters and setters it
 * implements Parcelable so a question can be passed through an Android Parcel. writeToParcel
 * writes the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. type is meant to hold one of the three TYPE_ constants,
 * though setType accepts any int.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 练习题
 * 
 */
public class Subject implements Parcelable {

	public static final int TYPE_SINGLE_CHOICE = 1; // 单选题
	public static final int TYPE_MULTIPLE_CHOICE = 2; // 多选题
	public static final int TYPE_TRUE_OR_FALSE = 3; // 判断题

	private String id;
	private int type;
	private String type_description;
	private String level;
	private String stem; // 题干
	/**
	 * A null option list is written by writeStringList and read back by createStringArrayList as
	 * null, so readers of getOption must allow for null as well as empty.
	 */
	private List<String> option; // 选项
	private String answer; // 正确答案
	private String analy; // 解析
	private int result; // 是否回答正确
	private String my_answer; // 我的答案
	private String note; // 备注
	private int favorite; // 是否收藏
	private int count_total; // 问题做的总次数
	private int count_correct; // 正确做的总次数
	private int count_favorite; // 收藏总次数
	private ImageSubject images; // 图片

	public String getAnaly() {
		return analy;
	}

	public String getAnswer() {
		return answer;
	}

	public int getCount_correct() {
		return count_correct;
	}

	public int getCount_favorite() {
		return count_favorite;
	}

	public int getCount_total() {
		return count_total;
	}

	public int getFavorite() {
		return favorite;
	}

	public String getId() {
		return id;
	}

	public ImageSubject getImages() {
		return images;
	}

	public String getLevel() {
		return level;
	}

	public String getMy_answer() {
		return my_answer;
	}

	public String getNote() {
		return note;
	}

	public List<String> getOption() {
		return option;
	}

	public int getResult() {
		return result;
	}

	public String getStem() {
		return stem;
	}

	public int getType() {
		return type;
	}

	public String getType_description() {
		return type_description;
	}

	public void setAnaly(String analy) {
		this.analy = analy;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setCount_correct(int count_correct) {
		this.count_correct = count_correct;
	}

	public void setCount_favorite(int count_favorite) {
		this.count_favorite = count_favorite;
	}

	public void setCount_total(int count_total) {
		this.count_total = count_total;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(ImageSubject images) {
		this.images = images;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMy_answer(String my_answer) {
		this.my_answer = my_answer;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOption(List<String> option) {
		this.option = option;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setStem(String stem) {
		this.stem = stem;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_description(String type_description) {
		this.type_description = type_description;
	}

	/**
	 * Leaves every String and list null and every int 0, for filling through setters.
	 */
	public Subject() {

	}

	/**
	 * Parcel data has no field names, only positions, so these reads must match writeToParcel step
	 * for step; favorite is read before note here because it is written before note. Moving,
	 * adding or dropping one field on only one side makes every later field read the wrong value.
	 */
	protected Subject(Parcel in) {
		id = in.readString();
		type = in.readInt();
		type_description = in.readString();
		level = in.readString();
		stem = in.readString();
		option = in.createStringArrayList();
		answer = in.readString();
		analy = in.readString();
		result = in.readInt();
		my_answer = in.readString();
		favorite = in.readInt();
		note = in.readString();
		count_total = in.readInt();
		count_correct = in.readInt();
		count_favorite = in.readInt();
		// ImageSubject's class loader is passed so the nested Parcelable can be found and rebuilt;
		// this read is last because writeParcelable is the last write.
		images = in.readParcelable(ImageSubject.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR field to rebuild a Subject, or an array of them, from a
	 * Parcel.
	 */
	public static final Creator<Subject> CREATOR = new Creator<Subject>() {
		@Override
		public Subject createFromParcel(Parcel in) {
			return new Subject(in);
		}

		@Override
		public Subject[] newArray(int size) {
			return new Subject[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means none of the written contents are file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(type);
		dest.writeString(type_description);
		dest.writeString(level);
		dest.writeString(stem);
		dest.writeStringList(option);
		dest.writeString(answer);
		dest.writeString(analy);
		dest.writeInt(result);
		dest.writeString(my_answer);
		dest.writeInt(favorite);
		dest.writeString(note);
		dest.writeInt(count_total);
		dest.writeInt(count_correct);
		dest.writeInt(count_favorite);
		// flags is passed through unchanged so the nested images object is written under the same
		// write flags as this one.
		dest.writeParcelable(images, flags);

	}

}
