/*
 * Represents one RO row entirely as strings, including Req_Qty, RO_QTY and TotalDispatchedQty, so
 * any numeric comparison on them needs parsing first; compared as strings, "9" sorts after "10".
 * Every setter returns this, so a row can be built as new
 * ModelRO().setINID(a).setRONO(b).setRO_QTY(c). The twelve-argument constructor sets the
 * identifiers, commodity, the three Qty fields, market code, status and both dates. Request_NOB,
 * Destination, Approved_NOB, Source_code and Source_name stay null until their setters run.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelRO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized rows readable across compatible changes; editing
	 * it makes older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 7275704103761363555L;
	private String INID, RID, RONO, MID, Commodity, MarketCode, Status, CreatedDate, ModifiedDate, Request_NOB,
			Destination, Approved_NOB, Source_code, Source_name, Req_Qty, RO_QTY, TotalDispatchedQty;
	
	/**
	 * Parameter order differs from the field list: req_Qty, RO_QTY and totalDispatchedQty come
	 * right after commodity and before marketCode. All parameters are Strings, so a positional
	 * mix-up still compiles; callers must follow this signature, not the declaration order.
	 */
	public ModelRO(String INID, String RID, String RONO, String MID, String commodity, String req_Qty, String RO_QTY,
			String totalDispatchedQty, String marketCode, String status, String createdDate, String modifiedDate) {
		this.INID = INID;
		this.RID = RID;
		this.RONO = RONO;
		this.MID = MID;
		Commodity = commodity;
		Req_Qty = req_Qty;
		this.RO_QTY = RO_QTY;
		TotalDispatchedQty = totalDispatchedQty;
		MarketCode = marketCode;
		Status = status;
		CreatedDate = createdDate;
		ModifiedDate = modifiedDate;
	}
	
	public ModelRO() {
	}
	
	public String getINID() {
		return INID;
	}
	
	public ModelRO setINID(String INID) {
		this.INID = INID;
		return this;
	}
	
	public String getRID() {
		return RID;
	}
	
	public ModelRO setRID(String RID) {
		this.RID = RID;
		return this;
	}
	
	public String getRONO() {
		return RONO;
	}
	
	public ModelRO setRONO(String RONO) {
		this.RONO = RONO;
		return this;
	}
	
	public String getMID() {
		return MID;
	}
	
	public ModelRO setMID(String MID) {
		this.MID = MID;
		return this;
	}
	
	public String getCommodity() {
		return Commodity;
	}
	
	public ModelRO setCommodity(String commodity) {
		Commodity = commodity;
		return this;
	}
	
	public String getReq_Qty() {
		return Req_Qty;
	}
	
	public ModelRO setReq_Qty(String req_Qty) {
		Req_Qty = req_Qty;
		return this;
	}
	
	public String getRO_QTY() {
		return RO_QTY;
	}
	
	public ModelRO setRO_QTY(String RO_QTY) {
		this.RO_QTY = RO_QTY;
		return this;
	}
	
	public String getTotalDispatchedQty() {
		return TotalDispatchedQty;
	}
	
	public ModelRO setTotalDispatchedQty(String totalDispatchedQty) {
		TotalDispatchedQty = totalDispatchedQty;
		return this;
	}
	
	public String getMarketCode() {
		return MarketCode;
	}
	
	public ModelRO setMarketCode(String marketCode) {
		MarketCode = marketCode;
		return this;
	}
	
	public String getCreatedDate() {
		return CreatedDate;
	}
	
	public ModelRO setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
		return this;
	}
	
	public String getModifiedDate() {
		return ModifiedDate;
	}
	
	public ModelRO setModifiedDate(String modifiedDate) {
		ModifiedDate = modifiedDate;
		return this;
	}
	
	public String getStatus() {
		return Status;
	}
	
	public ModelRO setStatus(String status) {
		Status = status;
		return this;
	}
	
	public String getRequest_NOB() {
		return Request_NOB;
	}
	
	public ModelRO setRequest_NOB(String request_NOB) {
		Request_NOB = request_NOB;
		return this;
	}
	
	public String getDestination() {
		return Destination;
	}
	
	public ModelRO setDestination(String destination) {
		Destination = destination;
		return this;
	}
	
	public String getApproved_NOB() {
		return Approved_NOB;
	}
	
	public ModelRO setApproved_NOB(String approved_NOB) {
		Approved_NOB = approved_NOB;
		return this;
	}
	
	public String getSource_code() {
		return Source_code;
	}
	
	public ModelRO setSource_code(String source_code) {
		Source_code = source_code;
		return this;
	}
	
	public String getSource_name() {
		return Source_name;
	}
	
	public ModelRO setSource_name(String source_name) {
		Source_name = source_name;
		return this;
	}
}
