/*
 * Serializable value holder for one assaying rejection record: farmer id and name, arrival id,
 * dispatch and lot ids, quantity, bag count, rejection type and remark, plus sequence number,
 * status, dates, client id, inventory quantity, rejection id, an error message and two ints, tc
 * and nop. Every value except tc and nop is kept as an unchecked String, so numbers and dates are
 * parsed by whoever reads them. Most setters return this so calls can be chained, but setFarmerId,
 * setFarmerName, setArrivalId, setNop, setCreatedDate and setModifieddate return void and end a
 * chain.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class  ModelAssayingRejectionDetails implements Serializable {
	


	/**
	 * Explicit version id: a stream written under a different id for this class fails to
	 * deserialize, while with the same id an added field simply comes back with its default value.
	 */
	private static final long serialVersionUID = 1L;
	private  String FarmerId , FarmerName ;
	public String getFarmerId() {
		return FarmerId;
	}


	public void setFarmerId(String farmerId) {
		FarmerId = farmerId;
	}


	public String getFarmerName() {
		return FarmerName;
	}


	public void setFarmerName(String farmerName) {
		FarmerName = farmerName;
	}


	public String getArrivalId() {
		return ArrivalId;
	}


	public void setArrivalId(String arrivalId) {
		ArrivalId = arrivalId;
	}

	/**
	 * Core rejection values; the six-argument constructor fills exactly these, leaving every other
	 * field null or 0.
	 */
	private String dispatchID,lotID,quantity,noOfBags,rejectionType,remark;

	private String  ArrivalId;
	private String sequenceNo,status,receivedDate,ClientId;
	private String inventoryQTY;
	private String rejId;


	/**
	 * Primitive ints default to 0, so an unset tc or nop cannot be told apart from an explicit 0.
	 */
	private int tc;
private String createdDate;
	

	private String modifieddate;


	private String errorMsg;
	private int nop;




	

	/**
	 * No-argument constructor for building the object field by field through the setters.
	 */
	public ModelAssayingRejectionDetails() {
		super();
		
	}

	
	

	

	public ModelAssayingRejectionDetails(String dispatchID, String lotID,
			String quantity, String noOfBags, String rejectionType,
			String remark) {
		super();
		this.dispatchID = dispatchID;
		this.lotID = lotID;
		this.quantity = quantity;
		this.noOfBags = noOfBags;
		this.rejectionType = rejectionType;
		this.remark = remark;
	}




	public String getDispatchID() {
		return dispatchID;
	}

	/**
	 * Fluent setter returning this, e.g. new
	 * ModelAssayingRejectionDetails().setDispatchID(d).setLotID(l).setStatus(s) builds a record in
	 * one expression.
	 */
	public ModelAssayingRejectionDetails setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
		return this;
	}

	public String getLotID() {
		return lotID;
	}

	public ModelAssayingRejectionDetails setLotID(String lotID) {
		this.lotID = lotID;
		return this;
	}

	public String getQuantity() {
		return quantity;
	}

	public ModelAssayingRejectionDetails setQuantity(String quantity) {
		this.quantity = quantity;
		return this;
	}

	public String getNoOfBags() {
		return noOfBags;
	}

	public ModelAssayingRejectionDetails setNoOfBags(String noOfBags) {
		this.noOfBags = noOfBags;
		return this;
	}

	public String getRejectionType() {
		return rejectionType;
	}

	public ModelAssayingRejectionDetails setRejectionType(String rejectionType) {
		this.rejectionType = rejectionType;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public ModelAssayingRejectionDetails setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public ModelAssayingRejectionDetails setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public ModelAssayingRejectionDetails setStatus(String status) {
		this.status = status;
		return this;
	}
	public int getTc() {
		return tc;
	}

	public ModelAssayingRejectionDetails setTc(int tc) {
		this.tc = tc;
		return this;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public ModelAssayingRejectionDetails setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}




	public int getNop() {
		return nop;
	}




	public void setNop(int nop) {
		this.nop = nop;
	}




	public String getReceivedDate() {
		return receivedDate;
	}




	public ModelAssayingRejectionDetails setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
		return this;
	}




	public String getClientId() {
		return ClientId;
	}




	public ModelAssayingRejectionDetails setClientId(String clientId) {
		ClientId = clientId;
		return this;
	}




	public String getInventoryQTY() {
		return inventoryQTY;
	}




	public ModelAssayingRejectionDetails setInventoryQTY(String inventoryQTY) {
		this.inventoryQTY = inventoryQTY;
		return this;
	}




	public String getRejId() {
		return rejId;
	}




	public ModelAssayingRejectionDetails setRejId(String rejId) {
		this.rejId = rejId;
		return this;
	}




	public String getCreatedDate() {
		return createdDate;
	}




	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}




	public String getModifieddate() {
		return modifieddate;
	}




	public void setModifieddate(String modifieddate) {
		this.modifieddate = modifieddate;
	}




	
	



}
