/*
 * Holds a name, a type and a point value, each mapped by Gson from a JSON key of the same name.
 */
package com.lanlarex.learning.bean;

import com.google.gson.annotations.SerializedName;

public class Integral {

	@SerializedName("name")
	public String name;
	@SerializedName("type")
	public String type;
	@SerializedName("point")
	public int point;
}
