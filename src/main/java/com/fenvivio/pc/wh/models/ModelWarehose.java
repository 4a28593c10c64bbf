package com.fenvivio.pc.wh.models;

import java.io.Serializable;

/**
 * One warehouse of the master data: its code and name.
 */
public class ModelWarehose implements Serializable {

	private String warehouseCode;
	private String warehouseName;

	public ModelWarehose(String warehouseCode, String warehouseName) {
		this.warehouseCode = warehouseCode;
		this.warehouseName = warehouseName;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}
}
