package com.fenvivio.pc.wh.models;

import java.io.Serializable;

/**
 * One mill of the master data: its code and name.
 */
public class ModelMillMaster implements Serializable {

	private String millCode;
	private String millName;

	public void setMillCode(String millCode) {
		this.millCode = millCode;
	}

	public void setMillName(String millName) {
		this.millName = millName;
	}
}
