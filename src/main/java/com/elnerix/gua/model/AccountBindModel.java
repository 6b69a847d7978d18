/*
 * Holds a phone string and three independent booleans, hasWX, hasWB and hasQQ, through plain
 * getters and setters. The booleans start false and phone starts null until they are set.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

public class AccountBindModel implements Serializable
{
	private String phone;
	private boolean hasWX, hasWB, hasQQ;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isHasWX() {
		return hasWX;
	}

	public void setHasWX(boolean hasWX) {
		this.hasWX = hasWX;
	}

	public boolean isHasWB() {
		return hasWB;
	}

	public void setHasWB(boolean hasWB) {
		this.hasWB = hasWB;
	}

	public boolean isHasQQ() {
		return hasQQ;
	}

	public void setHasQQ(boolean hasQQ) {
		this.hasQQ = hasQQ;
	}
}
