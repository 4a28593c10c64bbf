/*
 * A serializable user and session record holding mobile, IMEI, instance and warehouse identifiers,
 * market data, server address and port, plus an error message and integer transaction code. Four
 * constructors fill different subsets of these fields. The rest are set through setters that
 * return this, so calls chain. Anything never set stays null, or 0 for transCode and port. The
 * serialVersionUID is fixed, so serialized copies are matched against that value rather than one
 * computed from the fields.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class UserModel implements Serializable {
    private static final long serialVersionUID = 7275704103761363555L;
    private String WarehouseID;
    private String Mobile;
    private String InstanceID;
    private String IMEI;
    private String errorMsg;
    private int transCode;
    private String market;

    /**
     * Fills the warehouse, mobile, instance, IMEI, error and result-code fields. market, userId,
     * the server address and port, and the later fields stay unset.
     */
    public UserModel(String warehouseID, String mobile, String instanceID, String imei, String errorMsg, int transCode) {
        WarehouseID = warehouseID;
        Mobile = mobile;
        InstanceID = instanceID;
        IMEI = imei;
        this.errorMsg = errorMsg;
        this.transCode = transCode;
    }

    /**
     * Fills market, instance id, mobile and IMEI. WarehouseID, errorMsg and transCode remain null
     * and 0.
     */
    public UserModel(String market, String instanceID, String mobile, String IMEI) {
        this.market = market;
        InstanceID = instanceID;
        Mobile = mobile;
        this.IMEI = IMEI;
    }

    /**
     * Only mobile and IMEI are set; every other field keeps its default.
     */
    public UserModel(String mobile, String IMEI) {
        Mobile = mobile;
        this.IMEI = IMEI;
    }

    /**
     * Empty form, for building the record entirely through the chained setters.
     */
    public UserModel() {
    }

    public String getWarehouseID() {
        return WarehouseID;
    }

    public UserModel setWarehouseID(String warehouseID) {
        this.WarehouseID = warehouseID;
        return this;
    }

    public String getMobile() {
        return Mobile;
    }

    public UserModel setMobile(String mobile) {
        this.Mobile = mobile;
        return this;
    }

    public String getInstanceID() {
        return InstanceID;
    }

    public UserModel setInstanceID(String instanceID) {
        this.InstanceID = instanceID;
        return this;
    }

    public String getIMEI() {
        return IMEI;
    }

    public UserModel setIMEI(String IMEI) {
        this.IMEI = IMEI;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public UserModel setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public int getTransCode() {
        return transCode;
    }

    public UserModel setTransCode(int transCode) {
        this.transCode = transCode;
        return this;
    }

    /**
     * Though declared below the accessors, these fields belong to the same instance and are
     * serialized with it like the ones above.
     */
    private String m_STATUS;
    private String userId;
    private String IPAddress;
    /**
     * A primitive int, so an unset port reads as 0 rather than null.
     */
    private int    port;
    private String state;
    private String owner;
    private String memberID;

    private String subMarket;
    private String assayerId;

    public String getM_STATUS() {
        return m_STATUS;
    }

    public UserModel setM_STATUS(String m_STATUS) {
        this.m_STATUS = m_STATUS;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public UserModel setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
        return this;
    }

    public int getPort() {
        return port;
    }

    public UserModel setPort(int port) {
        this.port = port;
        return this;
    }

    public String getState() {
        return state;
    }

    public UserModel setState(String state) {
        this.state = state;
        return this;
    }

    public String getOwner() {
        return owner;
    }

    public UserModel setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public String getMemberID() {
        return memberID;
    }

    public UserModel setMemberID(String memberID) {
        this.memberID = memberID;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public UserModel setMarket(String market) {
        this.market = market;
        return this;
    }

    public String getSubMarket() {
        return subMarket;
    }

    public UserModel setSubMarket(String subMarket) {
        this.subMarket = subMarket;
        return this;
    }

    public String getAssayerId() {
        return assayerId;
    }

    public UserModel setAssayerId(String assayerId) {
        this.assayerId = assayerId;
        return this;
    }


}
