/*
 * Mutable, serializable record of one rejection entry. Most values are Strings, with quantity as a
 * double, nop and tc as ints and the input-completed flag as a boolean, so unset fields read as
 * null, 0.0, 0 or false depending on type. Most setters return this for chaining. The setters for
 * the flag, assayingId, the farmer, arrival, record and date fields, and setNop, return void
 * instead.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelRejectionDetails implements Serializable {

	/**
	 * Fixed at 1; changing it makes earlier serialized instances of this class unreadable through
	 * Java deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The method and the field share the name isInputCompleted, which Java allows. The is/set pair
	 * on a boolean gives a bean property named inputCompleted.
	 */
	public boolean isInputCompleted() {
		return isInputCompleted;
	}

	public void setInputCompleted(boolean isInputCompleted) {
		this.isInputCompleted = isInputCompleted;
	}

	private boolean isInputCompleted;

	public String getAssayingId() {
		return assayingId;
	}

	public void setAssayingId(String assayingId) {
		this.assayingId = assayingId;
	}

	private String assayingId;

	private String FarmerId ;
	private String FarmerName ;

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

	private String ArrivalId ;
	private String recordID ;
	private String createdDate ;
	private String modifieddate ;
	
	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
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

	private String dispatchID;
	private  String lotID;
	/**
	 * quantity is a double while noOfBags and inventoryQTY are Strings, so comparing them needs
	 * parsing by the caller; none of these values are checked here.
	 */
	private  double quantity;
	private String noOfBags;
	private  String rejectionType;
	private  String remark;
	private String sequenceNo;
	private String status;
	private int tc;
	private String errorMsg;
	
	private int nop;

	private String receivedDate; 
	
	private String ClientId;
	
	private String inventoryQTY;
	
	private String rejId;
	
	

	public ModelRejectionDetails() {

	}

	/**
	 * Sets only the six listed values; the identifiers, status, dates, tc, nop and the flag keep
	 * their defaults.
	 */
	public ModelRejectionDetails(String dispatchID, String lotID,
			double quantity, String noOfBags, String rejectionType, String remark) {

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

	public ModelRejectionDetails setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
		return this;
	}

	public String getLotID() {
		return lotID;
	}

	public ModelRejectionDetails setLotID(String lotID) {
		this.lotID = lotID;
		return this;
	}

	/**
	 * Returns the primitive, so an unset quantity reads 0.0 and cannot be told apart from an
	 * explicit zero.
	 */
	public double getQuantity() {
		return quantity;
	}

	public ModelRejectionDetails setQuantity(double quantity) {
		this.quantity = quantity;
		return this;
	}

	public String getNoOfBags() {
		return noOfBags;
	}

	public ModelRejectionDetails setNoOfBags(String noOfBags) {
		this.noOfBags = noOfBags;
		return this;
	}

	public String getRejectionType() {
		return rejectionType;
	}

	public ModelRejectionDetails setRejectionType(String rejectionType) {
		this.rejectionType = rejectionType;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public ModelRejectionDetails setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public ModelRejectionDetails setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public ModelRejectionDetails setStatus(String status) {
		this.status = status;
		return this;
	}

	public int getTc() {
		return tc;
	}

	public ModelRejectionDetails setTc(int tc) {
		this.tc = tc;
		return this;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public ModelRejectionDetails setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}

	public int getNop() {
		return nop;
	}

	/**
	 * Returns void, unlike its neighbours, so it cannot appear in the middle of a setter chain.
	 */
	public void setNop(int nop) {
		this.nop = nop;
	}

	public String getReceivedDate() {
		return receivedDate;
	}

	public ModelRejectionDetails setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
		return this;
	}

	public String getClientId() {
		return ClientId;
	}

	public ModelRejectionDetails setClientId(String clientId) {
		ClientId = clientId;
		return this;
	}

	public String getInventoryQTY() {
		return inventoryQTY;
	}

	public ModelRejectionDetails setInventoryQTY(String inventoryQTY) {
		this.inventoryQTY = inventoryQTY;
		return this;
	}

	public String getRejId() {
		return rejId;
	}

	public ModelRejectionDetails setRejId(String rejId) {
		this.rejId = rejId;
		return this;
	}

	/**
	 * Static accessor for the constant; it returns 1 and needs no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


}
