/*
 * Pairs one factory-side feed receipt total with a list of feeder-side totals. Both references
 * start as null and are only set and read back through plain accessors.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvFoodRelation {
    /**
     * Both fields start as null, so callers must check before using them if the setters may not
     * have been called.
     */
    private RecvFoodTotal4Factory_Y recvFeed4Factory = null;
    private List<RecvFoodTotal4Feeder_Y> listRecvFeed4Feeder = null;

    public RecvFoodTotal4Factory_Y getRecvFeed4Factory() {
        return recvFeed4Factory;
    }

    public void setRecvFeed4Factory(RecvFoodTotal4Factory_Y recvFeed4Factory) {
        this.recvFeed4Factory = recvFeed4Factory;
    }

    public List<RecvFoodTotal4Feeder_Y> getListRecvFeed4Feeder() {
        return listRecvFeed4Feeder;
    }

    public void setListRecvFeed4Feeder(List<RecvFoodTotal4Feeder_Y> listRecvFeed4Feeder) {
        this.listRecvFeed4Feeder = listRecvFeed4Feeder;
    }
}
