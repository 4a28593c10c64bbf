/*
 * Serializable holder of five string fields (did, akys, values, ap, sdate) with plain getters and
 * void setters and no logic or validation. Every field stays null until its setter is called.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelArrivalAssyingDetails implements Serializable{

    private String did, akys, values, ap, sdate;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getAkys() {
        return akys;
    }

    public void setAkys(String akys) {
        this.akys = akys;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }
}
