/*
 * Holds two separate lists of Tag objects, the owner's tags and recommended tags; each setter
 * stores the given list reference as is and each getter returns it.
 */
package com.lanlarex.learning.bean;

import java.util.List;

/**
 * 标签列表对应的bean
 * 
 */

public class TagList {
	private List<Tag> ownerTags;
	private List<Tag> recommendTags;

	public List<Tag> getOwnerTags() {
		return ownerTags;
	}

	public List<Tag> getRecommendTags() {
		return recommendTags;
	}

	public void setOwnerTags(List<Tag> ownerTags) {
		this.ownerTags = ownerTags;
	}

	public void setRecommendTags(List<Tag> recommendTags) {
		this.recommendTags = recommendTags;
	}

}
