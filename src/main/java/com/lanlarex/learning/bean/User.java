/*
 * Models a user account: id, name, login token, mobile, sex, location, birthday with a hide flag,
 * signature, follow state and social, coin, experience and level counters. It implements
 * Parcelable: writeToParcel writes the fields in a fixed sequence and the Parcel constructor,
 * reached through CREATOR, reads them back in that sequence, so a User can be passed between
 * Android components. clone gives a field-by-field copy through Object.clone.
 */
package com.lanlarex.learning.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户
 * 
 */
public class User implements Parcelable, Cloneable {

	/**
	 * sex is meant to hold one of these three values; setSex accepts any int.
	 */
	public static final int SEX_SECRET = 0; // 保密
	public static final int SEX_MALE = 1; // 男
	public static final int SEX_FEMALE = 2; // 女

	private String id;
	private String username;
	private String mobile; // 手机号码
	private int sex;
	private String headimg; // 头像
	private String token;
	private String province; // 省
	private String city; // 市
	private String district; // 区
	/**
	 * birth is a long written with writeLong and read with readLong, so its full 64-bit value
	 * survives a Parcel; this class does not fix its unit.
	 */
	private long birth; // 生日
	private int birth_hidden; // 是否隐藏生日
	private String sign; // 签名
	private int following; // 是否已关注
	private int count_qz_post; // 帖子数
	private int count_follow; // 关注数
	private int count_fans; // 粉丝数
	private int coin; // 摸币数
	private int point; // 经验
	private int level; // 等级

	public long getBirth() {
		return birth;
	}

	public int getBirth_hidden() {
		return birth_hidden;
	}

	public String getCity() {
		return city;
	}

	public int getCoin() {
		return coin;
	}

	public int getCount_fans() {
		return count_fans;
	}

	public int getCount_follow() {
		return count_follow;
	}

	public int getCount_qz_post() {
		return count_qz_post;
	}

	public String getDistrict() {
		return district;
	}

	public int getFollowing() {
		return following;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getMobile() {
		return mobile;
	}

	public int getPoint() {
		return point;
	}

	public String getProvince() {
		return province;
	}

	public int getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public void setBirth(long birth) {
		this.birth = birth;
	}

	public void setBirth_hidden(int birth_hidden) {
		this.birth_hidden = birth_hidden;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCount_fans(int count_fans) {
		this.count_fans = count_fans;
	}

	public void setCount_follow(int count_follow) {
		this.count_follow = count_follow;
	}

	public void setCount_qz_post(int count_qz_post) {
		this.count_qz_post = count_qz_post;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Leaves every String null and every number 0 until setters fill them.
	 */
	public User() {
	}

	/**
	 * Parcel values are read by position, so this sequence must match writeToParcel exactly,
	 * ending with count_qz_post, count_follow, count_fans, coin, point and level; changing either
	 * side alone makes later fields get the wrong values.
	 */
	protected User(Parcel in) {
		id = in.readString();
		username = in.readString();
		mobile = in.readString();
		sex = in.readInt();
		headimg = in.readString();
		token = in.readString();
		province = in.readString();
		city = in.readString();
		district = in.readString();
		birth = in.readLong();
		birth_hidden = in.readInt();
		sign = in.readString();
		following = in.readInt();
		count_qz_post = in.readInt();
		count_follow = in.readInt();
		count_fans = in.readInt();
		coin = in.readInt();
		point = in.readInt();
		level = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild a User, or an array of them, from a
	 * Parcel.
	 */
	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(username);
		dest.writeString(mobile);
		dest.writeInt(sex);
		dest.writeString(headimg);
		dest.writeString(token);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeLong(birth);
		dest.writeInt(birth_hidden);
		dest.writeString(sign);
		dest.writeInt(following);
		dest.writeInt(count_qz_post);
		dest.writeInt(count_follow);
		dest.writeInt(count_fans);
		dest.writeInt(coin);
		dest.writeInt(point);
		dest.writeInt(level);
	}

	/**
	 * Object.clone copies every field, and all fields are Strings or primitives, so calling
	 * setters on the copy leaves the original unchanged. Because the class implements Cloneable,
	 * super.clone does not throw here; the catch would only print the exception and return null.
	 */
	@Override
	public User clone() {
		User user = null;
		try {
			user = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return user;
	}
}
