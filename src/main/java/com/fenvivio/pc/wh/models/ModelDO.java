/*
 * Serializable holder for a DO record: MID, RID and DO ids, QTY, WHCODE and WHNAME, commodity,
 * date-time, status, market and source code and name, dispatched quantity, an error message and an
 * int trancCode. Three constructors cover full setup, a two-field RID/DO form and an empty form;
 * anything a constructor skips stays null, or 0 for trancCode. Setters return this for chaining
 * except setErrorMsg and setTrancCode, which return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelDO implements Serializable {
	

	private static final long serialVersionUID = 7275704103761363555L;
	/**
	 * Quantities and the date-time are Strings, so parsing and validation fall to the caller.
	 */
	private String MID,RID,DO,QTY,WHCODE,WHNAME,DateTime,Status,errorMsg;
	private int trancCode;
	private String COMM;
	private String marketCode, SourceCode, SourceName,Dispatched_Qty;

	public ModelDO(String mID, String rID, String dO, String qTY,
			String wHCODE, String wHNAME , String comm) {
		super();
		MID = mID;
		RID = rID;
		DO = dO;
		QTY = qTY;
		WHCODE = wHCODE;
		WHNAME = wHNAME;
		COMM = comm;
	}
	
	
	
	/**
	 * Minimal form carrying only RID and DO, for callers that need just those two values.
	 */
	public ModelDO(String rID, String dO) {
		super();
		RID = rID;
		DO = dO;
	}



	public ModelDO(){
		
	}


	public String getMID() {
		return MID;
	}

	public ModelDO setMID(String mID) {
		MID = mID;
		return this;
	}

	public String getRID() {
		return RID;
	}

	public ModelDO setRID(String rID) {
		RID = rID;
		return this;
	}

	public String getDO() {
		return DO;
	}

	public ModelDO setDO(String dO) {
		DO = dO;
		return this;
	}

	public String getQTY() {
		return QTY;
	}

	public ModelDO setQTY(String qTY) {
		QTY = qTY;
		return this;
	}

	public String getWHCODE() {
		return WHCODE;
	}

	public ModelDO setWHCODE(String wHCODE) {
		WHCODE = wHCODE;
		return this;
	}

	public String getWHNAME() {
		return WHNAME;
	}

	public ModelDO setWHNAME(String wHNAME) {
		WHNAME = wHNAME;
		return this;
	}
	public String getDateTime() {
		return DateTime;
	}

	public ModelDO setDateTime(String dateTime) {
		DateTime = dateTime;
		return this;
	}

	public String getStatus() {
		return Status;
	}

	public ModelDO setStatus(String status) {
		Status = status;
		return this;
	}



	public String getErrorMsg() {
		return errorMsg;
	}



	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}



	public int getTrancCode() {
		return trancCode;
	}



	public void setTrancCode(int trancCode) {
		this.trancCode = trancCode;
	}
	public String getCOMM() {
		return COMM;
	}

	public ModelDO setCOMM(String cOMM) {
		COMM = cOMM;
		return this;
	}

	/**
	 * Reads marketCode, the value written by setMarketCode.
	 */
	public String getMarkCode(){
		return marketCode;
	}
	
	public ModelDO  setMarketCode(String marketCode){
		this.marketCode=marketCode;
		return this;
	}
	public String getSourceCode() {
		return SourceCode;
	}



	public ModelDO  setSourceCode(String sourceCode) {
		SourceCode = sourceCode;
		return this;
	}



	public String getSourceName() {
		return SourceName;
	}



	public ModelDO  setSourceName(String sourceName) {
		SourceName = sourceName;
		return this;
	}



	/**
	 * Dispatched quantity is held separately from QTY; the class does not relate or compare the
	 * two.
	 */
	public String getDispatched_Qty() {
		return Dispatched_Qty;
	}



	public ModelDO  setDispatched_Qty(String dispatched_Qty) {
		Dispatched_Qty = dispatched_Qty;
		return this;
	}

}
