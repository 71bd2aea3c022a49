/*
 * Holds a contact organisation's name, contact person, phone and address, shown by
 * UnitListAdapter.
 */
package com.norlaro.maintain.bean;

/**
 * 联系单位
 */
public class UnitInfo {
	private String name;
	/** 联系人 **/
	private String contact;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public String getContact() {
		return contact;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
