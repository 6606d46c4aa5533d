/*
 * Holds a code, a description, an untyped obj and a list of uploaded items, each with an id,
 * content, contentType and calling and called URLs; neither class is Serializable.
 */
package com.syrino.ecs.bean.event;

import java.util.List;

/**
 * 注释：发起图片语音返回
 */
public class EventUploadImgVoice {

    public Object obj;
    public String desc;
    public int code;
    public List<ResultBean> result;

    public static class ResultBean {

        public String calledUrl;
        public String contentType;
        public int nofuzzy;
        public String id;
        public String callingUrl;
        public String content;
    }
}
