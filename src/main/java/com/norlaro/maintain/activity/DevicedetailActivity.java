/*
 * Shows the read-only details of one Device passed in the launching Intent. onCreate builds fixed
 * tables from codes to labels, reads the device and copies each field, mostly from its
 * DeviceModel, into its TextView. System and type codes are looked up in those tables, and the
 * price level is used as an index into an array. The other callbacks only report pause and resume
 * to the Baidu statistics SDK.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Device;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout is set from this annotation, and the ViewInject fields below are bound from it before
 * onCreate uses them.
 */
@ContentView(R.layout.acty_devicedetail)
public class DevicedetailActivity extends BaseActivity {

	@ViewInject(R.id.device_name_true)
	private TextView devicename;// 设备名称
	@ViewInject(R.id.device_number)
	private TextView devicecode;// 设备编号
	@ViewInject(R.id.subordinate_system)
	private TextView devicesystem;// 所属系统
	@ViewInject(R.id.device_classfy)
	private TextView devicetype;// 设备分类
	@ViewInject(R.id.device_model)
	private TextView devicemodel;// 设备型号
	@ViewInject(R.id.brand)
	private TextView devicebrand;// 品牌
	@ViewInject(R.id.ad_device_principal)
	private TextView deviceprincipal;// 负责人
	@ViewInject(R.id.ad_device_position)
	private TextView deviceposition;// 设备位置
	@ViewInject(R.id.ad_device_mader)
	private TextView adevicemader;// 制造厂家
	@ViewInject(R.id.ad_device_origin)
	private TextView deviceorigin;// 产地
	@ViewInject(R.id.ad_device_other)
	private TextView deviceother;// 其他
	@ViewInject(R.id.ad_device_date)
	private TextView devicedate;// 投运日期
	@ViewInject(R.id.ad_device_value)
	private TextView devicevalue;// 设备价值
	@ViewInject(R.id.ad_device_weight)
	private TextView deviceweight;// 设备重量
	@ViewInject(R.id.ad_device_material)
	private TextView devicematerial;// 主要材质
	@ViewInject(R.id.ad_device_facdate)
	private TextView devicefacdate;// 出厂日期
	@ViewInject(R.id.ad_device_index)
	private TextView deviceindex;// 能效等级
	/**
	 * Hidden in onCreate, since this screen has no right-hand action.
	 */
	@ViewInject(R.id.iv_right)
	private ImageView right;
	@ViewInject(R.id.specifications)
	private TextView devicestangdard;// 规格
	@ViewInject(R.id.function_parameter)
	private TextView devicefunction;// 功能参数
	@ViewInject(R.id.electrical_parameters)
	private TextView deviceparams;// 电气参数
	@ViewInject(R.id.ad_device_control)
	private TextView devicecontrol;// 控制参数

	private String[] energyEfficiency = { "一级", "二级", "三级", "四级", "五级" };
	/**
	 * Read by DeviceModel.getPriceLevel() as an index, so valid levels run from 0 to 6, each ten
	 * times the one before; for example, 3 selects the thousand-yuan label.
	 */
	private String[] priceLevel = { "元级别", "十元级别", "百元级别", "千元级别", "万元级别",
			"十万元级别", "百万元级别" };
	/**
	 * Set once in onCreate from the Intent's "data" extra.
	 */
	private Device device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.devicedetai);
		right.setVisibility(View.GONE);
		// 系统id
		Map<String, String> systemNames = new HashMap<String, String>();
		systemNames.put("510000001", "暖通");
		systemNames.put("510000002", "给排水");
		systemNames.put("510000003", "电梯");
		systemNames.put("510000004", "输配电");
		systemNames.put("510000005", "照明");
		systemNames.put("510000006", "设备集控");
		systemNames.put("510000007", "能源管理");
		systemNames.put("510000008", "智能化");
		// 所属单位
		Map<String, String> unitTypes = new HashMap<String, String>();
		unitTypes.put("510000009", "勘察");
		unitTypes.put("510000010", "咨询顾问");
		unitTypes.put("510000011", "设计");
		unitTypes.put("510000012", "监理");
		unitTypes.put("510000013", "招投标代理");
		unitTypes.put("510000014", "政府管理部门");
		unitTypes.put("510000015", "设备供应商");
		unitTypes.put("510000016", "材料供应商");
		unitTypes.put("510000017", "施工单位");
		unitTypes.put("510000018", "物业管理");
		// 类别
		Map<String, String> typeNames = new HashMap<String, String>();
		typeNames.put("510000019", "主机");
		typeNames.put("510000020", "锅炉");
		typeNames.put("510000021", "水泵");
		typeNames.put("510000022", "阀门");
		typeNames.put("510000023", "风机");
		typeNames.put("510000024", "冷却塔");
		typeNames.put("510000025", "空气处理机组");
		typeNames.put("510000026", "风机盘管");
		typeNames.put("510000027", "换热器");
		typeNames.put("510000028", "计量仪表");
		typeNames.put("510000029", "动力柜");
		typeNames.put("510000030", "控制柜");
		typeNames.put("510000031", "其他");
		typeNames.put("510000032", "其他");
		typeNames.put("510000033", "其他");
		typeNames.put("510000034", "其他");
		typeNames.put("510000035", "其他");
		
		// Requires the Intent to carry extras with a Device under "data"; neither getExtras() nor
		// the cast is checked first.
		device = (Device) getIntent().getExtras().get("data");

		devicename.setText(device.getName());// 设备名称
		devicecode.setText(device.getDeviceNo());// 设备编号
		// The system and type fields show labels from the tables above, not the raw codes.
		devicesystem.setText(systemNames.get(device.getDevice_system()));// 所属系统
		devicetype.setText(typeNames.get(device.getType()));// 设备分类
		// From here on, most calls go through getDeviceModel(), so the device must carry a model.
		devicemodel.setText(device.getDeviceModel().getModelNum());// 设备型号
		devicebrand.setText(device.getDeviceModel().getBrand());// 品牌
		deviceprincipal.setText(device.getOwner());// 负责人
		deviceposition.setText(device.getPart_type());// 设备位置
		adevicemader.setText(device.getDeviceModel().getManufacturer());// 制造厂家
		deviceorigin.setText(device.getDeviceModel().getMade_in());// 产地
		// The model's own energy efficiency string is shown directly, not mapped through
		// energyEfficiency.
		deviceindex.setText(device.getDeviceModel().getEnergyEfficiency());// 能效等级
		// Level 4, for example, selects the ten-thousand-yuan label; a level outside 0 to 6 raises
		// ArrayIndexOutOfBoundsException here.
		devicevalue.setText(priceLevel[device.getDeviceModel().getPriceLevel()]);// 设备价值
		devicefacdate.setText(device.getManufact_data());// 出厂日期
		devicedate.setText(device.getOperation_date());// 投运日期
		devicestangdard.setText(device.getDeviceModel().getSpecifications());// 规格
		deviceweight.setText(device.getDeviceModel().getWeight());// 设备重量
		devicematerial.setText(device.getDeviceModel().getMaterial());// 主要材质
		devicefunction.setText(device.getDeviceModel().getFuncParams());// 功能参数
		deviceparams.setText(device.getDeviceModel().getElecParams());// 电气参数
		devicecontrol.setText(device.getDeviceModel().getCtrlParams());// 控制参数
		deviceother.setText(device.getDeviceModel().getMisc());// 其他
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the Baidu statistics SDK, paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
