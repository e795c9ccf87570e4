/*
 * Holds a page of tag data: a list of names (name_list) and twenty numbered string lists, tag1
 * through tag20. The fields are public and also have getters and setters, so callers can read or
 * replace them either way. Nothing here ties name_list to the numbered lists by position or checks
 * any list's length.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class TagsPage {
	/**
	 * Because these fields are public, direct assignment skips the setters; that has no effect on
	 * behavior, since the setters do nothing but assign.
	 */
	public List<String> name_list;
	public List<String> tag1;
	public List<String> tag2;
	public List<String> tag3;
	public List<String> tag4;
	public List<String> tag5;
	public List<String> tag6;
	public List<String> tag7;
	public List<String> tag8;
	public List<String> tag9;
	/**
	 * The numbered lists are separate fields rather than an array, so choosing list N from a
	 * number needs a switch or a lookup by name, and a twenty-first list would need a new field
	 * plus its own getter and setter.
	 */
	public List<String> tag10;
	public List<String> tag11;
	public List<String> tag12;
	public List<String> tag13;
	public List<String> tag14;
	public List<String> tag15;
	public List<String> tag16;
	public List<String> tag17;
	public List<String> tag18;
	public List<String> tag19;
	public List<String> tag20;

	public List<String> getName_list() {
		return name_list;
	}

	public List<String> getTag1() {
		return tag1;
	}

	/**
	 * The getters are ordered by name as text, so tag10 to tag19 sit between tag1 and tag2; this
	 * order has no effect on behavior.
	 */
	public List<String> getTag10() {
		return tag10;
	}

	public List<String> getTag11() {
		return tag11;
	}

	public List<String> getTag12() {
		return tag12;
	}

	public List<String> getTag13() {
		return tag13;
	}

	public List<String> getTag14() {
		return tag14;
	}

	public List<String> getTag15() {
		return tag15;
	}

	public List<String> getTag16() {
		return tag16;
	}

	public List<String> getTag17() {
		return tag17;
	}

	public List<String> getTag18() {
		return tag18;
	}

	public List<String> getTag19() {
		return tag19;
	}

	public List<String> getTag2() {
		return tag2;
	}

	public List<String> getTag20() {
		return tag20;
	}

	public List<String> getTag3() {
		return tag3;
	}

	public List<String> getTag4() {
		return tag4;
	}

	public List<String> getTag5() {
		return tag5;
	}

	public List<String> getTag6() {
		return tag6;
	}

	public List<String> getTag7() {
		return tag7;
	}

	public List<String> getTag8() {
		return tag8;
	}

	public List<String> getTag9() {
		return tag9;
	}

	/**
	 * Each setter stores the list reference given, so a null argument leaves the field null and
	 * the matching getter then returns null.
	 */
	public void setName_list(List<String> name_list) {
		this.name_list = name_list;
	}

	public void setTag1(List<String> tag1) {
		this.tag1 = tag1;
	}

	public void setTag10(List<String> tag10) {
		this.tag10 = tag10;
	}

	public void setTag11(List<String> tag11) {
		this.tag11 = tag11;
	}

	public void setTag12(List<String> tag12) {
		this.tag12 = tag12;
	}

	public void setTag13(List<String> tag13) {
		this.tag13 = tag13;
	}

	public void setTag14(List<String> tag14) {
		this.tag14 = tag14;
	}

	public void setTag15(List<String> tag15) {
		this.tag15 = tag15;
	}

	public void setTag16(List<String> tag16) {
		this.tag16 = tag16;
	}

	public void setTag17(List<String> tag17) {
		this.tag17 = tag17;
	}

	public void setTag18(List<String> tag18) {
		this.tag18 = tag18;
	}

	public void setTag19(List<String> tag19) {
		this.tag19 = tag19;
	}

	public void setTag2(List<String> tag2) {
		this.tag2 = tag2;
	}

	public void setTag20(List<String> tag20) {
		this.tag20 = tag20;
	}

	public void setTag3(List<String> tag3) {
		this.tag3 = tag3;
	}

	public void setTag4(List<String> tag4) {
		this.tag4 = tag4;
	}

	public void setTag5(List<String> tag5) {
		this.tag5 = tag5;
	}

	public void setTag6(List<String> tag6) {
		this.tag6 = tag6;
	}

	public void setTag7(List<String> tag7) {
		this.tag7 = tag7;
	}

	public void setTag8(List<String> tag8) {
		this.tag8 = tag8;
	}

	public void setTag9(List<String> tag9) {
		this.tag9 = tag9;
	}

}
