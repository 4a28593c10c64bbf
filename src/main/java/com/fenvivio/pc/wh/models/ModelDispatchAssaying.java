/*
 * Serializable holder for the assaying result of one dispatch: dispatch and arrival ids, the assay
 * methodology, assay keys and values held as two Strings, status fields, dates, assayer id,
 * accepted and rejected quantities and bag counts, an error message and an int transCode. The
 * five-argument constructor sets the dispatch id, methodology, keys, values and status; everything
 * else stays null, 0 or false until a setter runs. Setters for the assay and dispatch fields
 * return this for chaining, while the assayStatus, arrivalID and isStatus setters return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelDispatchAssaying implements Serializable {

	

	private static final long serialVersionUID = 1L;
	/**
	 * assayKeys and assayValues are separate Strings; this class does not split, pair or check
	 * them, so any link between a key and its value is kept by the code that builds and reads
	 * them.
	 */
	private String dispatchID,assaymethodology,assayKeys,assayValues,status,createdDate,modifiedDate,errorMsg;
	/**
	 * Accepted and rejected amounts are Strings, and nothing here parses them or relates accepted
	 * to rejected.
	 */
	private String receivedDate, assayerId, AssayedAcceptedQty,AssayedAcceptedBag ,AssayedRejectedQty ,AssayedRejectedBag;
	
	private int transCode ;
	
	private String arrivalID;
	private String assayStatus;
	/**
	 * Boolean flag kept apart from the String status and assayStatus; it reads false until
	 * setIsStatus sets it.
	 */
	private boolean isStatus;

	

	



	public String getAssayStatus() {
		return assayStatus;
	}


	public void setAssayStatus(String assayStatus) {
		this.assayStatus = assayStatus;
	}


	public String getArrivalID() {
		return arrivalID;
	}


	public void setArrivalID(String arrivalID) {
		this.arrivalID = arrivalID;
	}


	public boolean isStatus() {
		return isStatus;
	}


	public void setIsStatus(boolean isStatus) {
		this.isStatus = isStatus;
	}


	public ModelDispatchAssaying(){
		
	}


	public ModelDispatchAssaying(String dispatchID,
			String assaymethodology, String assayKeys, String assayValues,
			String status) {
		super();
		this.dispatchID = dispatchID;
		this.assaymethodology = assaymethodology;
		this.assayKeys = assayKeys;
		this.assayValues = assayValues;
		this.status = status;
	}


	public String getDispatchID() {
		return dispatchID;
	}

	public ModelDispatchAssaying setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
		return this;
	}

	public String getAssaymethodology() {
		return assaymethodology;
	}

	public ModelDispatchAssaying setAssaymethodology(String assaymethodology) {
		this.assaymethodology = assaymethodology;
		return this;
	}

	public String getAssayKeys() {
		return assayKeys;
	}

	public ModelDispatchAssaying setAssayKeys(String assayKeys) {
		this.assayKeys = assayKeys;
		return this;
	}

	public String getAssayValues() {
		return assayValues;
	}

	public ModelDispatchAssaying setAssayValues(String assayValues) {
		this.assayValues = assayValues;
		return this;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public ModelDispatchAssaying setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
		return this;
	}

	/**
	 * Returns modifiedDate, the value written by setModifiedDate.
	 */
	public String getModified() {
		return modifiedDate;
	}

	public ModelDispatchAssaying setModifiedDate(String modified) {
		this.modifiedDate = modified;
		return this;
	}

	/**
	 * transCode is a primitive int, so an object never given one reports 0.
	 */
	public int getTransCode() {
		return transCode;
	}

	public ModelDispatchAssaying setTransCode(int transCode) {
		this.transCode = transCode;
		return this;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public ModelDispatchAssaying setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}


	public String getStatus() {
		return status;
	}

	public ModelDispatchAssaying setStatus(String status) {
		this.status = status;
		return this;
	}


	public String getReceivedDate() {
		return receivedDate;
	}

	public ModelDispatchAssaying setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
		return this;
	}

	public String getAssayerId() {
		return assayerId;
	}

	public ModelDispatchAssaying setAssayerId(String assayerId) {
		this.assayerId = assayerId;
		return this;
	}

	public String getAssayedAcceptedQty() {
		return AssayedAcceptedQty;
	}

	public ModelDispatchAssaying setAssayedAcceptedQty(String assayedAcceptedQty) {
		AssayedAcceptedQty = assayedAcceptedQty;
		return this;
	}

	public String getAssayedAcceptedBag() {
		return AssayedAcceptedBag;
	}

	public ModelDispatchAssaying setAssayedAcceptedBag(String assayedAcceptedBag) {
		AssayedAcceptedBag = assayedAcceptedBag;
		return this;
	}

	public String getAssayedRejectedQty() {
		return AssayedRejectedQty;
	}

	public ModelDispatchAssaying setAssayedRejectedQty(String assayedRejectedQty) {
		AssayedRejectedQty = assayedRejectedQty;
		return this;
	}

	public String getAssayedRejectedBag() {
		return AssayedRejectedBag;
	}

	public ModelDispatchAssaying setAssayedRejectedBag(String assayedRejectedBag) {
		AssayedRejectedBag = assayedRejectedBag;
		return this;
	}

	
}
