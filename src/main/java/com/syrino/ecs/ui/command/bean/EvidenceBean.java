/*
 * Holds a response whose result is a list of file groups. Each group has a number, a name and a
 * list of file records with id, URL, name, type and creator details.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;
import java.util.List;

public class EvidenceBean implements Serializable {

    public int code;
    public String desc;
    public List<ResultBean> result;

    public static class ResultBean {

        public int fileGroup;
        public String fileGroupName;
        public int nofuzzy;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String createTime;
            public String createUserId;
            public int isdel;
            public String fileUrl;
            public String fileName;
            public String receptionId;
            public int fileType;
            public int fileGroup;
            public int nofuzzy;
            /**
             * The element type is a wildcard, so readers can only treat entries as Object.
             */
            public List<?> list;
        }
    }
}
