/*
 * Serializable holder for a commodity entry tied to a warehouse: warehouse id, commodity, pack
 * type, isDefault and isAgro flags held as Strings, plus arrivedFrom, market and seasonId. The
 * five-argument constructor fills only the first five; the other three stay null until their void
 * setters run, while the first five have fluent setters that return this.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelCommodity implements Serializable {

	private static final long serialVersionUID = 2214390759051008036L;
	private String wareHouseId;
	private String commodity;
	private String packType;
	/**
	 * The flags are Strings rather than booleans, so their accepted values are whatever the caller
	 * stores; nothing here checks them.
	 */
	private String isDefault;
	private String isAgro;
	
	private String arrivedFrom;
	private String market;
	private String seasonId;
	
	public ModelCommodity(String wareHouseId, String commodity,
			String packType, String isDefault, String isAgro) {
		super();
		this.wareHouseId = wareHouseId;
		this.commodity = commodity;
		this.packType = packType;
		this.isDefault = isDefault;
		this.isAgro = isAgro;
	}
	
	/**
	 * Empty constructor lets callers build the object through the setters alone.
	 */
	public ModelCommodity(){
		
	}

	public String getWareHouseId() {
		return wareHouseId;
	}

	public ModelCommodity setWareHouseId(String wareHouseId) {
		this.wareHouseId = wareHouseId;
		return this;
	}

	public String getCommodity() {
		return commodity;
	}

	public ModelCommodity setCommodity(String commodity) {
		this.commodity = commodity;
		return this;
	}

	public String getPackType() {
		return packType;
	}

	public ModelCommodity setPackType(String packType) {
		this.packType = packType;
		return this;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public ModelCommodity setIsDefault(String isDefault) {
		this.isDefault = isDefault;
		return this;
	}

	public String getIsAgro() {
		return isAgro;
	}

	public ModelCommodity setIsAgro(String isAgro) {
		this.isAgro = isAgro;
		return this;
	}

	public String getArrivedFrom() {
		return arrivedFrom;
	}

	public void setArrivedFrom(String arrivedFrom) {
		this.arrivedFrom = arrivedFrom;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	
}
