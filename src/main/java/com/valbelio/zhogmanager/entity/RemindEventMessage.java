/*
 * Carries a string of ids and a status string as one event message. The one-argument constructor
 * keeps the default status "1", and the two-argument one replaces it.
 */
package com.valbelio.zhogmanager.entity;

public class RemindEventMessage {

    /**
     * Only ids is set here, so dstatus keeps its initializer value "1".
     */
    public RemindEventMessage(String ids) {
        this.ids = ids;
    }

    public RemindEventMessage(String ids, String dstatus) {
        this.ids = ids;
        this.dstatus = dstatus;
    }

    /**
     * Initializers run before either constructor body, so this value is overwritten only by the
     * two-argument constructor or by setDstatus.
     */
    private String dstatus="1";
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }


}
