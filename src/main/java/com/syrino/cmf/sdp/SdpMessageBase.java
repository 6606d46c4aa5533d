/*
 * Base for all SDP message objects, holding the integer message type that subclasses set through
 * the typed constructor, with -1 meaning unset.
 */
package com.syrino.cmf.sdp;

public class SdpMessageBase
{
    public int m_nMessageType;

    public SdpMessageBase()
    {
        m_nMessageType = -1;
    }

    public SdpMessageBase(int nMsgType)
    {
        m_nMessageType = nMsgType;
    }
    public int GetMessageType()
    {
        return m_nMessageType;
    }

    @Override
    public String toString()
    {
        return super.toString() + " MessageType:" + m_nMessageType;
    }
}
