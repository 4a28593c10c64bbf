/*
 * Serializable line-item record of text fields. The constructor fills nine of them, while
 * millerId, sourceCode, sourceName and roSrcType stay null until set. The setters for the last
 * three return this, so they can be chained straight after construction, e.g. new
 * ModelSyncROItem(...).setSourceCode(c).setSourceName(n).setRoSrcType(t). All other setters return
 * void and cannot sit inside such a chain.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelSyncROItem implements Serializable
{

	/**
	 * Fixed serialization version; altering it breaks deserialization of instances written with
	 * the current value.
	 */
	private static final long serialVersionUID = 935136058202758255L;

	/**
	 * Argument order here ends rONumber, modifiedDate, marketCode, unlike ModelSyncROFromPC; since
	 * every parameter is a String, a mix-up compiles silently. millerId is not a parameter, so it
	 * is only set through setMillerId.
	 */
	public ModelSyncROItem(String requestNumber, String commodity, String qty, String dispatchedQuantity, String acceptedQuantity, String rejectedQuantity, String rONumber, String modifiedDate, String marketCode)
	{
		super();
		this.requestNumber = requestNumber;
		this.commodity = commodity;
		this.qty = qty;
		this.dispatchedQuantity = dispatchedQuantity;
		this.acceptedQuantity = acceptedQuantity;
		this.rejectedQuantity = rejectedQuantity;
		this.rONumber = rONumber;
		this.modifiedDate = modifiedDate;
		this.marketCode = marketCode;
	}
	
	/**
	 * The four quantities are independent strings. No relation is enforced, e.g. accepted "40"
	 * plus rejected "10" is never compared with a dispatched value of "50".
	 */
	private String dispatchedQuantity;
	private String acceptedQuantity;
	private String rejectedQuantity;
	private String millerId;
	
	public String getDispatchedQuantity()
	{
		return dispatchedQuantity;
	}
	public void setDispatchedQuantity(String dispatchedQuantity)
	{
		this.dispatchedQuantity = dispatchedQuantity;
	}
	public String getAcceptedQuantity()
	{
		return acceptedQuantity;
	}
	public void setAcceptedQuantity(String acceptedQuantity)
	{
		this.acceptedQuantity = acceptedQuantity;
	}
	public String getRejectedQuantity()
	{
		return rejectedQuantity;
	}
	public void setRejectedQuantity(String rejectedQuantity)
	{
		this.rejectedQuantity = rejectedQuantity;
	}
	public String getMillerId()
	{
		return millerId;
	}
	public void setMillerId(String millerId)
	{
		this.millerId = millerId;
	}
	public String getCommodity()
	{
		return commodity;
	}
	public void setCommodity(String commodity)
	{
		this.commodity = commodity;
	}
	public String getQty()
	{
		return qty;
	}
	public void setQty(String qty)
	{
		this.qty = qty;
	}
	private String requestNumber;
	private String commodity;
	private String qty;
	private String rONumber;
	private String marketCode;
	private String modifiedDate;
	/**
	 * These three fields are assigned only by the chaining setters below; the constructor leaves
	 * them null.
	 */
	private String sourceCode;
	private String sourceName;
	private String roSrcType;
	
	public String getRequestNumber()
	{
		return requestNumber;
	}
	public void setRequestNumber(String requestNumber)
	{
		this.requestNumber = requestNumber;
	}
	public String getrONumber()
	{
		return rONumber;
	}
	public void setrONumber(String rONumber)
	{
		this.rONumber = rONumber;
	}
	public String getMarketCode()
	{
		return marketCode;
	}
	public void setMarketCode(String marketCode)
	{
		this.marketCode = marketCode;
	}
	public String getModifiedDate()
	{
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
	
	public String getSourceCode()
	{
		return sourceCode;
	}
	/**
	 * Returns this rather than void, so further chained setters act on the same object.
	 */
	public ModelSyncROItem setSourceCode(String sourceCode)
	{
		this.sourceCode = sourceCode;
		return this;
	}
	public String getSourceName()
	{
		return sourceName;
	}
	public ModelSyncROItem setSourceName(String sourceName)
	{
		this.sourceName = sourceName;
		return this;
	}
	
	public String getRoSrcType()
	{
		return roSrcType;
	}
	
	public ModelSyncROItem setRoSrcType(String roSrcType)
	{
		this.roSrcType = roSrcType;
		return this;
	}
}
