/*
 * Adds no state; both constructors only forward to SdpMessageBase, the second passing the message
 * type.
 */
package com.syrino.cmf.sdp;

/**
 * A message carried to the command server and answered with its response (SendNetworkMessage).
 */
public class SdpMessageNetwork extends SdpMessageBase
{
    public SdpMessageNetwork()
    {
        super();
    }

    public SdpMessageNetwork(int nMsgType)
    {
        super(nMsgType);
    }
}
