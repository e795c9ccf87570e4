/*
 * Describes one recharge option: an id, a coin count, a price amount, an added value and a
 * selection flag. setSelected changes only this object, so keeping a single option selected is
 * left to whatever holds the list of options.
 */
package com.lanlarex.learning.bean;

public class Recharge {
	private String id;
	private int coin;
	private float amount;
	private int added;
	private boolean isSelected;

	public int getAdded() {
		return added;
	}

	public float getAmount() {
		return amount;
	}

	public int getCoin() {
		return coin;
	}

	public String getId() {
		return id;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAdded(int added) {
		this.added = added;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
