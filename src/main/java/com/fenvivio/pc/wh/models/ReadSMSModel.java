/*
 * A serializable holder for one text message's id, thread id and body, with a fixed
 * serialVersionUID that serialized forms are checked against instead of a computed one. Setters
 * return the same instance, so calls chain, as in new ReadSMSModel().setId(a).setMessageBody(b).
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ReadSMSModel implements Serializable {
    private static final long serialVersionUID = 7275704103761363555L;

    private String id;
    private String thread_id;
    private String body;

    public ReadSMSModel() { }

    public ReadSMSModel(String id, String thread_id, String body) {
        this.id = id;
        this.thread_id = thread_id;
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public ReadSMSModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getThread_id() {
        return thread_id;
    }

    public ReadSMSModel setThread_id(String thread_id) {
        this.thread_id = thread_id;
        return this;
    }

    public String getMessageBody() {
        return body;
    }

    public ReadSMSModel setMessageBody(String body) {
        this.body = body;
        return this;
    }
}
