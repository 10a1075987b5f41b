package com.syvero.toon.business.interact.bean;

/**
 * 功能描述:互动模块首页获取tab 入参 Bean
 */
public class InteractMainTabInput {

    /**
     * Has no fields, so the tab request sends an empty body.
     */
    public InteractMainTabInput() {
    }
}
