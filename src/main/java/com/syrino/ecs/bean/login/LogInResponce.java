/*
 * Models the body of a login reply: a numeric code and description, a ResultBean with the
 * signed-in user's profile, enterprise and server addresses and ports, and an ObjBean holding
 * named server settings. Every nested type implements Serializable, so a whole reply can go
 * through Java serialization as one object graph. ResultBean marks most fields with the datasdao
 * @Column annotation so the same object can also be handed to that library, while ObjBean's
 * settings carry no such marks. No type here has methods; all fields are public and filled from
 * outside.
 */
package com.syrino.ecs.bean.login;

import java.io.Serializable;

import ttyy.com.datasdao.annos.Column;

/**
 * Serializing this object also walks result and obj, so every value they hold, including the
 * Object-typed fields, must itself be Serializable or writeObject throws NotSerializableException.
 * None of these classes declares serialVersionUID, so the JVM computes one from each class's
 * shape; adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class LogInResponce implements Serializable{

    /**
     * Like every int field in this file, it stays 0 when never filled, so a 0 cannot be told apart
     * from an absent value.
     */
    public int code;
    public String desc;
    /**
     * Null until filled, so callers reading profile fields must check it first.
     */
    public ResultBean result;
    /**
     * It, and each of its thirty setting fields, may be null if never filled, so guard each step
     * before reading configValue.
     */
    public ObjBean obj;

    /**
     * Holds the user profile plus the addresses and ports the client connects to. Ports and ids
     * are ints, while lat, lng, the timestamps and scheduling are Strings that need parsing before
     * use.
     */
    public static class ResultBean implements Serializable {

        @Column
        public String address;
        @Column
        public String createTime;
        @Column
        public int createUserId;
        @Column
        public String email;
        @Column
        public String entCode;
        @Column
        public String entName;
        public String extendIndexa;
        public String extendIndexe;
        public String extendIndexf;
        @Column
        public String gatekeeperIp;
        @Column
        public int iosTcpPort;
        @Column
        public int isdel;
        /**
         * lat and lng are text; Double.parseDouble throws NumberFormatException on a blank or
         * malformed value, so parse them defensively.
         */
        @Column
        public String lat;
        @Column
        public String lng;
        @Column
        public String mobilePhone;
        @Column
        public int nofuzzy;
        @Column
        public String sieHttpUrl;
        @Column
        public String sieIp;
        @Column
        public String name;
        @Column
        public int androidTcpPort;
        @Column
        public int id;
        @Column
        public String imgUrl;
        @Column
        public String loginName;
        /**
         * Typed Object, so it takes any value placed here; reading it as text needs a cast or
         * String.valueOf, which gives "null" for a null value.
         */
        @Column
        public Object password;
        @Column
        public String tcpIp;
        @Column
        public int userType;//用户类型 type:0普通用户，1：二次开发用户（版权用户）;
        @Column
        public String updateTime;
        @Column
        public int updateUserId;
        /**
         * Capitalised unlike the other fields; anything that maps by field name sees ServerCode,
         * so renaming it to match the others changes that mapping.
         */
        @Column
        public String ServerCode;

        /**
         * 是否调度服务器	0:允许调度；1：不允许调度
         */
        @Column
        public String scheduling;
        /**
         * 调度服务器代码
         */
        @Column
        public String schedulingServerCode;
        /**
         * 性别
         * 0(未知) 1(女) 2(男)
         */
        @Column
        public int sex;
        /**
         * SIE对应Tcp端口
         */
        @Column
        public int sieTcpPort;
        /**
         * SIE对应的手机Tcp端口
         */
        @Column
        public int sieMobilePort;
        /**
         * web对应Tcp端口
         */
        @Column
        public int webTcpPort;
        /**
         * web服务器Http端口
         */
        @Column
        public int webPort;
        /**
         * web服务器Ip
         */
        @Column
        public String webIp;

        public String idNumber;

    }

    /**
     * Field names match the server's setting keys, misspellings included (CONTCAT, ENABEL), so
     * renaming one breaks the mapping. Like ResultBean it is Serializable.
     */
    public static class ObjBean implements Serializable {

        /**
         * Each field has its own nested type, but all thirty types share one shape: configName,
         * configValue, description, id, nodeId, nodeType and nofuzzy, with refCount added in five
         * of them.
         */
        public ACTIVEENTCODEBean ACTIVE_ENT_CODE;
        public ACTIVEMODELIDBean ACTIVE_MODEL_ID;
        public BAIDUAKCLIENTBean BAIDU_AK_CLIENT;
        public BAIDUAKSERVERBean BAIDU_AK_SERVER;
        public CONTCATMEMBERLIMITBean CONTCAT_MEMBER_LIMIT;
        public DOWNLOADURLIOSBean DOWNLOAD_URL_IOS;
        public ALIYUNVERIFYMATERIALENABLEBean ALIYUN_VERIFYMATERIAL_ENABLE;
        public USEVERIFYCODEBean USE_VERIFYCODE;
        public ENABELDATAAUTHBean ENABEL_DATA_AUTH;
        /**
         * The class name need not match the key: FILE_SERV_URL_INNER and FILE_SERV_URL_OUT use the
         * SERVERAPPTCPP classes, whose fields are the same as every other setting's.
         */
        public SERVERAPPTCPPINTERORTBean FILE_SERV_URL_INNER;
        public SERVERAPPTCPPOUTORTBean FILE_SERV_URL_OUT;
        /**
         * HTTP_TIMEOUT and SERVER_TCP_TIMEOUT carry their numbers as configValue text; no unit or
         * range is fixed here, so callers parse them and must handle a blank or non-numeric value.
         */
        public HTTPTIMEOUTBean HTTP_TIMEOUT;
        public HYPLAYERCLASSIDBean HY_PLAYER_CLASSID;
        public MAPURLINNERBean MAP_URL_INNER;
        public MAPURLOUTBean MAP_URL_OUT;
        public POSITIONWARNINGDISTANCEBean POSITION_WARNING_DISTANCE;
        /**
         * Port settings also arrive as String configValue: "8080" needs Integer.parseInt before
         * use, and text such as "70000" would parse yet lie outside the 0 to 65535 port range.
         */
        public SERVERAPPTCPPORTBean SERVER_APPTCP_PORT;
        public SERVERFILEPORTBean SERVER_FILE_PORT;
        public SERVERIOSTCPPORTBean SERVER_IOSTCP_PORT;
        public SERVERTCPIPBean SERVER_TCP_IP;
        public SERVERTCPTIMEOUTBean SERVER_TCP_TIMEOUT;
        public SERVERWEBTCPPORTBean SERVER_WEBTCP_PORT;
        public SERVERWEBTCPPORTEXTENDBean SERVER_WEBTCP_PORT_EXTEND;
        public SIEHTTPURLBean SIE_HTTP_URL;
        public SIEIPADDRBean SIE_IPADDR;
        public TRACKBAIDUSERVICEIDBean TRACK_BAIDU_SERVICE_ID;
        public UPLOADCOORDINATESTIMEBean UPLOAD_COORDINATES_TIME;
        public UPLOADFILEDIRBean UPLOAD_FILE_DIR;
        public UPLOADMOVINGDISTINCTBean UPLOAD_MOVING_DISTINCT;
        public APPMENUTOPIMGBean APP_MENU_TOP_IMG;

        /**
         * Shared setting shape: three Strings and four ints that stay 0 when unset, with no
         * parsing or validation in the class.
         */
        public static class ACTIVEMODELIDBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class UPLOADFILEDIRBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class DOWNLOADURLIOSBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class MAPURLOUTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class MAPURLINNERBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class ALIYUNVERIFYMATERIALENABLEBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }
        public static class ACTIVEENTCODEBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class USEVERIFYCODEBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class APPMENUTOPIMGBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
            /**
             * One of five setting types with an extra refCount typed Object; since it is
             * serialized with the rest, it must hold a Serializable value or serializing the reply
             * fails.
             */
            public Object refCount;
        }

        public static class ENABELDATAAUTHBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class HTTPTIMEOUTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class HYPLAYERCLASSIDBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class POSITIONWARNINGDISTANCEBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SIEIPADDRBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class UPLOADCOORDINATESTIMEBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERTCPTIMEOUTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERWEBTCPPORTEXTENDBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERWEBTCPPORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERTCPIPBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERIOSTCPPORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERFILEPORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class CONTCATMEMBERLIMITBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class BAIDUAKSERVERBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
            public Object refCount;
        }

        public static class BAIDUAKCLIENTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
            public Object refCount;
        }

        public static class SERVERAPPTCPPINTERORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERAPPTCPPOUTORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SERVERAPPTCPPORTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class SIEHTTPURLBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
        }

        public static class TRACKBAIDUSERVICEIDBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
            public Object refCount;
        }

        public static class UPLOADMOVINGDISTINCTBean implements Serializable {

            public String configName;
            public String configValue;
            public String description;
            public int id;
            public int nodeId;
            public int nodeType;
            public int nofuzzy;
            /**
             * Last of the refCount variants; adding a setting to ObjBean takes both a field named
             * after its key and a Serializable nested type of this shape.
             */
            public Object refCount;
        }

    }
}
