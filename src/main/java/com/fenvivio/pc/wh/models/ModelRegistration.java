/*
 * Mutable holder for registration values with a getter and a void setter per field, so values are
 * set one call at a time and cannot be chained. Unlike most of the other models here, it does not
 * implement Serializable.
 */
package com.fenvivio.pc.wh.models;

public class ModelRegistration {

	/**
	 * The m_ prefix exists only on field names; accessors drop it, so getProcCenter reads
	 * m_ProcCenter and setSTATUS writes m_STATUS.
	 */
	private String m_ProcCenter;
	private String m_InstanceID;
	private String m_MobileNo;
	private String m_IMEINo;

	private String m_STATUS;
	/**
	 * Primitive int that defaults to 0 when never set, as does port; the remaining fields default
	 * to null.
	 */
	private int m_TC;

	private String IPAddress;
	private int port;
	private String state;
	private String owner;
	private String memberID;
	private String market;
	private String subMarket;
	private String userId;



	public ModelRegistration() {
		super();
	}

	/**
	 * Sets only the four m_ string fields. m_STATUS, IPAddress, state, owner, memberID, market,
	 * subMarket and userId remain null, and both ints stay 0.
	 */
	public ModelRegistration(String m_ProcCenter, String m_InstanceID,
			String m_MobileNo, String m_IMEINo) {
		super();
		this.m_ProcCenter = m_ProcCenter;
		this.m_InstanceID = m_InstanceID;
		this.m_MobileNo = m_MobileNo;
		this.m_IMEINo = m_IMEINo;
	}

	public String getProcCenter() {
		return m_ProcCenter;
	}

	public void setProcCenter(String m_ProcCenter) {
		this.m_ProcCenter = m_ProcCenter;
	}

	public String getInstanceID() {
		return m_InstanceID;
	}

	public void setInstanceID(String m_InstanceID) {
		this.m_InstanceID = m_InstanceID;
	}

	public String getMobileNo() {
		return m_MobileNo;
	}

	public void setMobileNo(String m_MobileNo) {
		this.m_MobileNo = m_MobileNo;
	}

	public String getIMEINo() {
		return m_IMEINo;
	}

	public void setIMEINo(String m_IMEINo) {
		this.m_IMEINo = m_IMEINo;
	}

	public String getSTATUS() {
		return m_STATUS;
	}

	public void setSTATUS(String m_STATUS) {
		this.m_STATUS = m_STATUS;
	}

	public int getTC() {
		return m_TC;
	}

	public void setTC(int m_TC) {
		this.m_TC = m_TC;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	public int getPort() {
		return port;
	}

	/**
	 * No range check is made; any int, including a negative one, is stored as given.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getSubMarket() {
		return subMarket;
	}

	public void setSubMarket(String subMarket) {
		this.subMarket = subMarket;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
