/*
 * Adds no state; both constructors only forward to SdpMessageBase, the second with the type.
 */
package com.syrino.cmf.sdp;

/**
 * A notification sent without an answer (SendNotifyMessage), or pushed by the server.
 */
public class SdpMessageNotify extends SdpMessageBase
{
    public SdpMessageNotify()
    {
        super();
    }

    public SdpMessageNotify(int nMsgType)
    {
        super(nMsgType);
    }
}
