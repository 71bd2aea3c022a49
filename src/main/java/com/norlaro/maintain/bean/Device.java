/*
 * Describes a project device and its model for display, with codes, dates and a nested DeviceModel
 * of specifications. Both classes are Serializable, so a Device can be stored or passed whole
 * along with its model.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 项目中的设备及其型号
 */
public class Device implements Serializable {
	/**
	 * Pinned at 1 so the serialized form does not depend on a value computed from the class shape;
	 * change it if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String deviceNo;
	/** 所属系统编码 **/
	private String device_system;
	/** 设备分类编码 **/
	private String type;
	/** 负责人 **/
	private String owner;
	/** 设备位置 **/
	private String part_type;
	/** 出厂日期 **/
	private String manufact_data;
	/** 投运日期 **/
	private String operation_date;
	/**
	 * Must itself be Serializable, or serializing a Device with a non-null model throws
	 * NotSerializableException.
	 */
	private DeviceModel deviceModel;

	public String getName() {
		return name;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDevice_system() {
		return device_system;
	}

	public String getType() {
		return type;
	}

	public String getOwner() {
		return owner;
	}

	public String getPart_type() {
		return part_type;
	}

	public String getManufact_data() {
		return manufact_data;
	}

	public String getOperation_date() {
		return operation_date;
	}

	public DeviceModel getDeviceModel() {
		return deviceModel;
	}

	/**
	 * 设备型号
	 */
	public static class DeviceModel implements Serializable {
		/**
		 * Pinned for the same reason as the outer class, since it is serialized as part of every
		 * Device that holds one.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * All model attributes except priceLevel are kept as the server's text and shown
		 * unchanged.
		 */
		private String modelNum;
		private String brand;
		private String manufacturer;
		private String made_in;
		private String energyEfficiency;
		/** 价值级别，设备详情中价值级别数组的下标 **/
		private int priceLevel;
		private String specifications;
		private String weight;
		private String material;
		private String funcParams;
		private String elecParams;
		private String ctrlParams;
		private String misc;

		public String getModelNum() {
			return modelNum;
		}

		public String getBrand() {
			return brand;
		}

		public String getManufacturer() {
			return manufacturer;
		}

		public String getMade_in() {
			return made_in;
		}

		public String getEnergyEfficiency() {
			return energyEfficiency;
		}

		public int getPriceLevel() {
			return priceLevel;
		}

		public String getSpecifications() {
			return specifications;
		}

		public String getWeight() {
			return weight;
		}

		public String getMaterial() {
			return material;
		}

		public String getFuncParams() {
			return funcParams;
		}

		public String getElecParams() {
			return elecParams;
		}

		public String getCtrlParams() {
			return ctrlParams;
		}

		public String getMisc() {
			return misc;
		}
	}
}
