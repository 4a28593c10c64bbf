/*
 * Serializable holder for one dispatch against a request and DoID: vehicle number, commodity,
 * dispatched bags and quantity, moisture, the accWH quantity, bags and moisture, accepted
 * dispatched bags and quantity, an assay report number, market code, date-time, status, inQty,
 * WH_name and WH_DOID, plus an int transCode and an error message. Only the empty constructor
 * exists, so every value arrives through a setter, and each setter returns this, letting a record
 * be built in one chain, e.g. new
 * ModelDispatchDetails().setDispatchID(d).setDispatchedQuantity(q).setStatus(s).
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelDispatchDetails implements Serializable {
	

	/**
	 * Explicit version id used when instances are serialized; a stream written under a different
	 * id for this class fails to deserialize.
	 */
	private static final long serialVersionUID = 7275704103761363555L;
	/**
	 * Every measure, including bag counts, quantities and moisture, is a String, so values are
	 * stored exactly as given and parsing, units and validation are left to callers.
	 */
	private String requestID,DoID,dispatchID,VehicleNum,commodity,dispatchedNoOFBags;
	private String dispatchedQuantity;
	private String marketCode,DateTime,Status;
	/**
	 * The accWH values sit beside the dispatched and accepteddispatched values; nothing in this
	 * class compares them, so any check between them belongs to callers.
	 */
	private String Moisture, accWHQty, accWHMoisture, accWHbags;
	private String accepteddispatchedNoOFBags, accepteddispatchedQuantity;
	private String assayreportNumber;
	private int transCode;
	/**
	 * inQty is held apart from dispatchedQuantity and accWHQty; the class stores and returns each
	 * unchanged.
	 */
	private String errorMsg,inQty, WH_name, WH_DOID ;
	
	public String getWH_DOID() {
		return WH_DOID;
	}

	public ModelDispatchDetails setWH_DOID(String WH_DOID) {
		this.WH_DOID = WH_DOID;
		return this;
	}

	public String getWH_name() {
		return WH_name;
	}

	public ModelDispatchDetails setWH_name(String WH_name) {
		this.WH_name = WH_name;
		return this;
	}

	public ModelDispatchDetails(){
		
	}

	public String getRequestID() {
		return requestID;
	}

	public ModelDispatchDetails setRequestID(String requestID) {
		this.requestID = requestID;
		return this;
	}

	public String getDoID() {
		return DoID;
	}

	public ModelDispatchDetails setDoID(String doID) {
		DoID = doID;
		return this;
	}

	public String getDispatchID() {
		return dispatchID;
	}

	public ModelDispatchDetails setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
		return this;
	}

	public String getVehicleNum() {
		return VehicleNum;
	}

	public ModelDispatchDetails setVehicleNum(String vehicleNum) {
		VehicleNum = vehicleNum;
		return this;
	}

	public String getCommodity() {
		return commodity;
	}

	public ModelDispatchDetails setCommodity(String commodity) {
		this.commodity = commodity;
		return this;
	}

	public String getDispatchedNoOFBags() {
		return dispatchedNoOFBags;
	}

	public ModelDispatchDetails setDispatchedNoOFBags(String dispatchedNoOFBags) {
		this.dispatchedNoOFBags = dispatchedNoOFBags;
		return this;
	}

	public String getDispatchedQuantity() {
		return dispatchedQuantity;
	}

	public ModelDispatchDetails setDispatchedQuantity(String dispatchedQuantity) {
		this.dispatchedQuantity = dispatchedQuantity;
		return this;
	}

	public String getAccepteddispatchedNoOFBags() {
		return accepteddispatchedNoOFBags;
	}

	public ModelDispatchDetails setAccepteddispatchedNoOFBags(
			String accepteddispatchedNoOFBags) {
		this.accepteddispatchedNoOFBags = accepteddispatchedNoOFBags;
		return this;
	}

	public String getAccepteddispatchedQuantity() {
		return accepteddispatchedQuantity;
	}

	public ModelDispatchDetails setAccepteddispatchedQuantity(
			String accepteddispatchedQuantity) {
		this.accepteddispatchedQuantity = accepteddispatchedQuantity;
		return this;
	}

	public String getDateTime() {
		return DateTime;
	}

	public ModelDispatchDetails setDateTime(String dateTime) {
		DateTime = dateTime;
		return this;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public ModelDispatchDetails setMarketCode(String marketCode) {
		this.marketCode = marketCode;
		return this;
	}

	public String getStatus() {
		return Status;
	}

	public ModelDispatchDetails setStatus(String status) {
		Status = status;
		return this;
	}

	
	public String getMoisture() {
		return Moisture;
	}

	public ModelDispatchDetails setMoisture(String moisture) {
		Moisture = moisture;
		return this;
	}

	
	public String getAccWHQty() {
		return accWHQty;
	}

	public ModelDispatchDetails setAccWHQty(String accWHQty) {
		this.accWHQty = accWHQty;
		return this;
	}

	public String getAccWHbags() {
		return accWHbags;
	}

	public ModelDispatchDetails setAccWHbags(String accWHbags) {
		this.accWHbags = accWHbags;
		return this;
	}

	public String getAccWHMoisture() {
		return accWHMoisture;
	}

	public ModelDispatchDetails setAccWHMoisture(String accWHMoisture) {
		this.accWHMoisture = accWHMoisture;
		return this;
	}

	
	/**
	 * transCode is a primitive int, so an unset one reads as 0 and cannot be told from an explicit
	 * 0.
	 */
	public int getTransCode() {
		return transCode;
	}

	public ModelDispatchDetails setTransCode(int transCode) {
		this.transCode = transCode;
		return this;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public ModelDispatchDetails setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}
	public String getInQty() {
		return inQty;
	}

	public ModelDispatchDetails setInQty(String inQty) {
		this.inQty = inQty;
		return this;
	}

	public String getAssayreportNumber() {
		return assayreportNumber;
	}

	public ModelDispatchDetails setAssayreportNumber(String assayreportNumber) {
		this.assayreportNumber = assayreportNumber;
		return this;
	}

	
	
}
