/*
 * Request-header data with three private strings that start from fixed default values and can be
 * replaced through setters, plus a public imagUrl.
 */
package com.syrino.ecs.bean;

/**
 * @类描述：会议请求头数据
 */
public class TrunkPara {
    private String callingFunc = "initPeoplesCallingFunc";
    private String calledFunc = "initPeoplesCalledFunc";
    private String type = "help";
    public String imagUrl;

    /**
     * Always sets imagUrl to the same literal, so it is never null right after construction.
     */
    public TrunkPara() {
        this.imagUrl = "路径";
    }

    public String getCallingFunc() {
        return callingFunc;
    }

    public void setCallingFunc(String callingFunc) {
        this.callingFunc = callingFunc;
    }

    public String getCalledFunc() {
        return calledFunc;
    }

    public void setCalledFunc(String calledFunc) {
        this.calledFunc = calledFunc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
