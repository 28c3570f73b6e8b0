/*
 * Holds one mutable string, t0, as an event payload; the constructor sets it and the accessors
 * read or replace it.
 */
package com.hc.u8x_ceque.eventbus;

public class EvtB_Frag_ParaSet10_Senior_T0Chg {
    private String t0;

    public EvtB_Frag_ParaSet10_Senior_T0Chg(String t0) {
        this.t0 = t0;
    }

    public String getT0() {
        return t0;
    }

    public void setT0(String t0) {
        this.t0 = t0;
    }
}
