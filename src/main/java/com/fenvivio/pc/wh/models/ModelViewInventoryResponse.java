/*
 * Serializable response carrying a transCode, an errorMsg and a list of ModelInventory, built
 * either in one constructor call or empty and then filled by setters. The list has no initializer,
 * so after the no-arg constructor getInventoryDetails returns null, unlike ModelTxnData's lists.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelViewInventoryResponse implements Serializable{

    /**
     * Fixed serialization version; changing it breaks deserialization of existing serialized
     * responses.
     */
    private static final long serialVersionUID = -1558740043115671398L;
    private int transCode;
    private ArrayList<ModelInventory> inventoryDetails;
    private String errorMsg;

    public ModelViewInventoryResponse() {
        super();
    }

    /**
     * Stores the list reference passed in, without copying, so later changes to the caller's list
     * show through this response.
     */
    public ModelViewInventoryResponse(int transCode, ArrayList<ModelInventory> inventoryDetails, String errorMsg) {
        this.transCode = transCode;
        this.inventoryDetails = inventoryDetails;
        this.errorMsg = errorMsg;
    }

    public int getTransCode() {
        return transCode;
    }

    public void setTransCode(int transCode) {
        this.transCode = transCode;
    }

    public ArrayList<ModelInventory> getInventoryDetails() {
        return inventoryDetails;
    }

    public void setInventoryDetails(ArrayList<ModelInventory> inventoryDetails) {
        this.inventoryDetails = inventoryDetails;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
