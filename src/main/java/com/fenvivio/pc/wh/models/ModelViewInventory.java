/*
 * Serializable inventory row of eleven text fields. The no-arg constructor leaves all of them
 * null. The ten-argument constructor fills every field except clientId. setCommodity, setQty,
 * setMarketCode and setClientId return this, so they chain, e.g. new
 * ModelViewInventory().setCommodity(c).setQty(q).setClientId(id). The other setters return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelViewInventory implements Serializable
{
	/**
	 * Fixed serialization version; changing it breaks reading of instances serialized under the
	 * current value.
	 */
	private static final long serialVersionUID = 5671938235201615418L;
	
	/**
	 * Leaves every field null; suits chained filling through the setters that return this.
	 */
	public ModelViewInventory()
	{
		super();
	}
	
	/**
	 * All ten parameters are Strings in this exact order; transposing, e.g., createdDate and
	 * modifiedDate compiles silently. clientId is not accepted here.
	 */
	public ModelViewInventory(String instanceId, String procCenter, String commodity, String cnvcommodity, String cnfactor, String qty, String createdDate, String modifiedDate, String status, String marketCode)
	{
		super();
		this.instanceId = instanceId;
		this.procCenter = procCenter;
		this.commodity = commodity;
		this.cnvcommodity = cnvcommodity;
		this.cnfactor = cnfactor;
		this.qty = qty;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
		this.status = status;
		this.marketCode = marketCode;
	}	
	
	private String instanceId;
	private String procCenter;
	private String commodity;
	private String cnvcommodity;
	/**
	 * Held as text beside qty; no arithmetic between cnfactor, cnvcommodity and qty is performed
	 * here.
	 */
	private String cnfactor;
	private String qty;
	private String createdDate;
	private String modifiedDate;
	private String status;
	private String marketCode;
	/**
	 * Assigned only by setClientId; null after either constructor.
	 */
	private String clientId;

	public String getInstanceId()
	{
		return instanceId;
	}
	public void setInstanceId(String instanceId)
	{
		this.instanceId = instanceId;
	}
	public String getProcCenter()
	{
		return procCenter;
	}
	public void setProcCenter(String procCenter)
	{
		this.procCenter = procCenter;
	}
	public String getCommodity()
	{
		return commodity;
	}
	/**
	 * Returns this so further setters can chain; setters such as setStatus return void and end a
	 * chain.
	 */
	public ModelViewInventory setCommodity(String commodity)
	{
		this.commodity = commodity;
		return this;
	}
	public String getQty()
	{
		return qty;
	}
	public ModelViewInventory setQty(String qty)
	{
		this.qty = qty;
		return this;
	}
	public String getCreatedDate()
	{
		return createdDate;
	}
	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}
	public String getModifiedDate()
	{
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getCnvcommodity()
	{
		return cnvcommodity;
	}
	public void setCnvcommodity(String cnvcommodity)
	{
		this.cnvcommodity = cnvcommodity;
	}
	public String getCnfactor()
	{
		return cnfactor;
	}
	public void setCnfactor(String cnfactor)
	{
		this.cnfactor = cnfactor;
	}
	public String getMarketCode()
	{
		return marketCode;
	}
	
	public ModelViewInventory setMarketCode(String marketCode)
	{
		this.marketCode = marketCode;
		return this;
	}

	public String getClientId(){
		return clientId;
	}

	public ModelViewInventory setClientId(String clientId){
		this.clientId=clientId;
		return this;
	}
	
}
