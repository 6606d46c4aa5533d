package com.syrino.ecs.bean;

/**
 * @类描述：ocr身份信息校验通过的事件
 */
public class PassOCRVerifyBean {
}
