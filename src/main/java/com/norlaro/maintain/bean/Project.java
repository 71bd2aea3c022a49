/*
 * Carries a project's location, classification, operation and pricing data as a Serializable bean.
 * Each private field is reached only through its own getter and setter pair. There is no
 * validation, no default beyond Java's, and no value derived from another field, so whatever a
 * caller or deserializer writes is returned unchanged. Field declarations sit after some of the
 * accessors, which Java allows and which does not change serialization.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class Project implements Serializable{
	/**
	 * Pinned so serialized Project objects stay compatible while field names and types stay the
	 * same.
	 */
	private static final long serialVersionUID = 6758371047405227561L;
	/**
	 * 所在省
	 */
	private String province;
	/**
	 * 所在市
	 */
	private String city;
	/**
	 * 所在地区
	 */
	private String distriction;
	/**
	 * 项目地址
	 */
	private String address;

	private String type;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistriction() {
		return distriction;
	}

	public void setDistriction(String distriction) {
		this.distriction = distriction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * id is a primitive long, so a project whose id was never set reports 0 rather than null.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * area is a primitive double, so an area never set reads as 0.0 and cannot be told apart from
	 * a real zero area.
	 */
	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public String getOperation_mode() {
		return operation_mode;
	}

	public void setOperation_mode(String operation_mode) {
		this.operation_mode = operation_mode;
	}

	public String getCompany_type() {
		return company_type;
	}

	public void setCompany_type(String company_type) {
		this.company_type = company_type;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getOperation_date() {
		return operation_date;
	}

	public void setOperation_date(String operation_date) {
		this.operation_date = operation_date;
	}

	public String getAircond_type() {
		return aircond_type;
	}

	public void setAircond_type(String aircond_type) {
		this.aircond_type = aircond_type;
	}

	public String getHotwater_type() {
		return hotwater_type;
	}

	public void setHotwater_type(String hotwater_type) {
		this.hotwater_type = hotwater_type;
	}

	public String getSave_mode() {
		return save_mode;
	}

	public void setSave_mode(String save_mode) {
		this.save_mode = save_mode;
	}

	public String getWb_mode() {
		return wb_mode;
	}

	public void setWb_mode(String wb_mode) {
		this.wb_mode = wb_mode;
	}

	public String getOwner_company() {
		return owner_company;
	}

	public void setOwner_company(String owner_company) {
		this.owner_company = owner_company;
	}

	/**
	 * 项目ID
	 */
	private long id;
	/**
	 * 项目名称
	 */
	private String name;
	/**
	 * 建筑面积
	 */
	private double area;
	/**
	 * 运营模式
	 */
	private String operation_mode;
	/**
	 * 公司类型
	 */
	private String company_type;
	/**
	 * 项目编号
	 */
	private String projectNo;
	/**
	 * 运营时间
	 */
	private String operation_date;
	/**
	 * 空调系统的类型
	 */
	private String aircond_type;
	/**
	 * 供热方式
	 */
	private String hotwater_type;
	/**
	 * Stored and returned as a plain string like the other mode fields; no conversion happens in
	 * this class.
	 */
	private String save_mode;
	/**
	 * 维保模式
	 */
	private String wb_mode;

	/**
	 * 所属公司
	 */
	private String owner_company;

	/**
	 * 物业费价格
	 */
	private double price;

	/**
	 * price and me_price are primitive doubles, so both read as 0.0 until a setter or
	 * deserialization writes them.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getMe_price() {
		return me_price;
	}

	public void setMe_price(double me_price) {
		this.me_price = me_price;
	}

	/**
	 * 维护费价格
	 */
	private double me_price;

}
