/*
 * Holds one master record of four identifying strings plus an agency name and code, set through
 * the four-argument constructor or void setters. The constructor leaves agencyName and agencyCode
 * null.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelPCMaster implements Serializable {
	/**
	 * An explicit serialVersionUID means adding fields keeps earlier serialized copies readable,
	 * with the new fields coming back null.
	 */
	private static final long serialVersionUID = 7275345353498989842L;
	private String INID, CODE, SOCIETY, NAME, agencyName, agencyCode;
	
	public String getAgencyCode() {
		return agencyCode;
	}
	
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	
	public String getAgencyName() {
		return agencyName;
	}
	
	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}
	
	public ModelPCMaster(String INID, String CODE, String SOCIETY, String NAME) {
		this.INID = INID;
		this.CODE = CODE;
		this.SOCIETY = SOCIETY;
		this.NAME = NAME;
	}
	
	public ModelPCMaster() {
	}
	
	public String getINID() {
		return INID;
	}
	
	public void setINID(String INID) {
		this.INID = INID;
	}
	
	public String getCODE() {
		return CODE;
	}
	
	public void setCODE(String CODE) {
		this.CODE = CODE;
	}
	
	public String getSOCIETY() {
		return SOCIETY;
	}
	
	public void setSOCIETY(String SOCIETY) {
		this.SOCIETY = SOCIETY;
	}
	
	public String getNAME() {
		return NAME;
	}
	
	public void setNAME(String NAME) {
		this.NAME = NAME;
	}
}
