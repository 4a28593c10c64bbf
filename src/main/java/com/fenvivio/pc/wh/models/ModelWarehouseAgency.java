/*
 * Serializable pairing of a market code with an agency, whose only constructor takes those two
 * values. transCode stays 0 and errorMsg null until set through setters that return this, e.g. new
 * ModelWarehouseAgency(m, a).setTransCode(t).setErrorMsg(e).
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelWarehouseAgency implements Serializable
{
	/**
	 * Fixed serialization version; changing it invalidates previously serialized instances.
	 */
	private static final long serialVersionUID = 7275704103761363555L;

	public ModelWarehouseAgency(String marketCode, String agency)
	{
		super();
		// No this qualifier is needed because the capitalised field names differ in case from the
		// parameters.
		MarketCode = marketCode;
		Agency = agency;
	}
	
	private String MarketCode;
	private String Agency;
	private int transCode;
	private String errorMsg;
	
	public String getMarketCode()
	{
		return MarketCode;
	}
	
	public void setMarketCode(String marketCode)
	{
		MarketCode = marketCode;
	}
	
	public String getAgency()
	{
		return Agency;
	}
	
	public void setAgency(String agency)
	{
		Agency = agency;
	}

	public int getTransCode()
	{
		return transCode;
	}

	/**
	 * Returns this so setErrorMsg can follow in the same expression; setMarketCode and setAgency
	 * return void.
	 */
	public ModelWarehouseAgency setTransCode(int transCode)
	{
		this.transCode = transCode;
		return this;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public ModelWarehouseAgency setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
		return this;
	}
}
