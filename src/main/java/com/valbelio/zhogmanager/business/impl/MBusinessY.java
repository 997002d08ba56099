/*
 * Abstract layer over MBusinessBase that only forwards the context to its constructor.
 */
package com.valbelio.zhogmanager.business.impl;

import android.content.Context;

public abstract class MBusinessY extends MBusinessBase {
    public MBusinessY(Context context)
    {
        super(context);
    }


}
