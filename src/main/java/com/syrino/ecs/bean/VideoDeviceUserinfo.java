/*
 * Serializable description of a video device and its user. It holds codes and names for the
 * device, user, domain, mobile domain and channel, an int type, and a list of streams.
 */
package com.syrino.ecs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDeviceUserinfo implements Serializable {
    public String strDeviceCode;

    public String strDeviceName;

    public String strUserID;

    public String strUserName;

    public String strDomainName;

    public String strDomainCode;

    public String strChannelCode;

    public int type;

    public String strMobileDomainName;

    public String strMobileDomainCode;

    public String strChannelName;

    public ArrayList<LstStream> lstStream;


    /**
     * One stream, given by its name and code strings.
     */
    public static class LstStream implements Serializable {
        public String strStreamName;
        public String strStreamCode;

    }
}
