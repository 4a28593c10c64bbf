package com.fenvivio.pc.wh.models;

import java.io.Serializable;

/**
 * One tile of the menu grid: its label and serial number (which also selects the tile's handler and
 * the level of its icon). The icon argument is not kept: the tile's icon comes from that level.
 */
public class ModelMenu implements Serializable {

	private String label;
	private int serialNumber;

	public ModelMenu(String label, Object icon, int serialNumber) {
		this.label = label;
		this.serialNumber = serialNumber;
	}

	public String getLabel() {
		return label;
	}

	public int getSerialNumber() {
		return serialNumber;
	}
}
