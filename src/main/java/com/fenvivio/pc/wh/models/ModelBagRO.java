/*
 * Serializable holder for a bag record made of ten String fields: INID, procCenter, RID, RONO, bag
 * count, commodity, status, market code, and creation and modification dates. All ten are filled
 * through the single ten-argument constructor and can each be changed afterwards by a void setter.
 * With no no-argument constructor, a caller must supply every value, even if null, up front, and
 * nothing is parsed or checked.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelBagRO implements Serializable {

	/**
	 * Explicit version id; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1344173814795880665L;
	private String INID;
	private String procCenter;
	private String RID;
	private String RONO;
	private String noOfBags;
	private String commodity;
	private String status;
	
	private String marketCode;
	private String createddate;
	private String modifiedDate;

	
	
	/**
	 * Arguments are stored in order; the last one, modifieddate, lands in the field modifiedDate,
	 * which getModifiedDate reads back.
	 */
	public ModelBagRO(String iNID, String procCenter, String rID, String rONO,
			String noOfBags, String commodity, String status,
			String marketCode, String createddate, String modifieddate) {
		super();
		INID = iNID;
		this.procCenter = procCenter;
		RID = rID;
		RONO = rONO;
		this.noOfBags = noOfBags;
		this.commodity = commodity;
		this.status = status;
		this.marketCode = marketCode;
		this.createddate = createddate;
		this.modifiedDate = modifieddate;
	}



	public String getINID() {
		return INID;
	}

	public void setINID(String iNID) {
		INID = iNID;
	}

	public String getProcCenter() {
		return procCenter;
	}

	public void setProcCenter(String procCenter) {
		this.procCenter = procCenter;
	}

	public String getRID() {
		return RID;
	}

	public void setRID(String rID) {
		RID = rID;
	}

	public String getRONO() {
		return RONO;
	}

	public void setRONO(String rONO) {
		RONO = rONO;
	}

	public String getNoOfBags() {
		return noOfBags;
	}

	public void setNoOfBags(String noOfBags) {
		this.noOfBags = noOfBags;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}



	public String getMarketCode() {
		return marketCode;
	}



	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}



	public String getCreateddate() {
		return createddate;
	}



	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}



	public String getModifiedDate() {
		return modifiedDate;
	}



	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	
}
