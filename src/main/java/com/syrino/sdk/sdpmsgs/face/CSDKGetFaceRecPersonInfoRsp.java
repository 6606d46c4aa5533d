/*
 * Response returning one face recognition person record along with a result code and description.
 * The nested record turns its numeric sex code into display text and two boolean flags.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.io.Serializable;
import java.util.ArrayList;

public class CSDKGetFaceRecPersonInfoRsp extends SdpMessageNetwork {

    // Msg Id
    public static final int SelfMessageId = 0xD6E2;

    // Ctor
    public CSDKGetFaceRecPersonInfoRsp() {
        super(SelfMessageId);
    }

    /**
     * Implements Serializable, so a record can go through Java serialization whole. Its list of
     * extra picture codes is an ArrayList, which is serializable too.
     */
    public static class FaceRecPersonInfo implements Serializable {
        public String strPerCode; // 人员编号
        public String strPerName; // 人员名称
        public int nPerSex; // 人员性别 1：男 2：女
        public String strPerCredType; // 证件类型
        public String strPerCredNumber; // 证件号码
        public String strDefaultPicCode; // 默认图片编号
        public ArrayList<String> lstPicCode; // 其他图片编号
        public String strPerDescribe; // 人员描述
        public String birthDate; // 出生日期
        public String strPerNation; // 民族
        public String strPerNationality; // 国籍
        public String strPerProfession; // 职业

        /**
         * 根据性别获取对应的中文描述
         *
         * @return 性别文字描述
         */
        public String getSexDesc() {
            // Codes 1 and 2 map to the male and female text. 0 or any other value gives the
            // unknown label, so a record left at the default 0 reads as unknown.
            switch (nPerSex) {
                case 1:
                    return "男";
                case 2:
                    return "女";
                default:
                    return "未知";
            }
        }

        /**
         * 是否男
         */
        public boolean isPersonMan() {
            // Both this flag and isPersonWoman are false for any code other than 1 or 2.
            return nPerSex == 1;
        }

        /**
         * 是否女
         */
        public boolean isPersonWoman() {
            return nPerSex == 2;
        }
    }

    public int nResultCode;
    public String strResultDescribe;
    public FaceRecPersonInfo rFaceRecPersonInfo;
}
