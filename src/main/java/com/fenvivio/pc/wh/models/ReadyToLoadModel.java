/*
 * A serializable row describing a load request, with the request id, commodity, inventory and
 * requested quantities, date-time and status all held as strings, plus an error message and an
 * integer transaction code. Every setter returns this, so a row can be filled in one chained
 * expression. No serialVersionUID is declared, so Java computes one from the class structure, and
 * any field change alters it.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ReadyToLoadModel implements Serializable {
    private String RequestID, commodity, InventaryQty, Quantity, DateTime, Status, errorMsg;
    private int transCode;

    /**
     * Fills every field except errorMsg and transCode, which stay null and 0.
     */
    public ReadyToLoadModel(String requestID, String commodity, String inventaryQty, String quantity, String dateTime, String status) {
        this.RequestID = requestID;
        this.commodity = commodity;
        this.InventaryQty = inventaryQty;
        this.Quantity = quantity;
        this.DateTime = dateTime;
        this.Status = status;
    }

    /**
     * Leaves all strings null and transCode 0, for building the row through the setters.
     */
    public ReadyToLoadModel() {
    }


    public String getRequestID() {
        return RequestID;
    }

    public ReadyToLoadModel setRequestID(String requestID) {
        this.RequestID = requestID;
        return this;
    }

    public String getCommodity() {
        return commodity;
    }

    public ReadyToLoadModel setCommodity(String commodity) {
        this.commodity = commodity;
        return this;
    }

    public String getInventaryQty() {
        return InventaryQty;
    }

    public ReadyToLoadModel setInventaryQty(String inventaryQty) {
        this.InventaryQty = inventaryQty;
        return this;
    }

    public String getQuantity() {
        return Quantity;
    }

    public ReadyToLoadModel setQuantity(String quantity) {
        this.Quantity = quantity;
        return this;
    }

    public String getDateTime() {
        return DateTime;
    }

    public ReadyToLoadModel setDateTime(String dateTime) {
        this.DateTime = dateTime;
        return this;
    }

    public String getStatus() {
        return Status;
    }

    public ReadyToLoadModel setStatus(String status) {
        this.Status = status;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ReadyToLoadModel setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public int getTransCode() {
        return transCode;
    }

    public ReadyToLoadModel setTransCode(int transCode) {
        this.transCode = transCode;
        return this;
    }
}
