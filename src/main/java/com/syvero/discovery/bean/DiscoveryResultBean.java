/*
 * Holds one response of the discovery home fetch and one entry of its cache alike: Gson fills the
 * fields from JSON keys equal to the field names, and the presenter writes and reads the cache
 * under those same names. Renaming a field therefore breaks both the server mapping and the cached
 * data. Any list is null when its key is absent.
 */
package com.syvero.discovery.bean;

import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;

import java.util.List;

/**
 * The discovery home's modules, each list under its module code (see DiscoveryConfig.DISCOVERY_HOME_*_MODEL), and
 * the time stamp of this set.
 */
public class DiscoveryResultBean {

    /**
     * Comes only from the server response; a set rebuilt from the cache has no updateTime, because
     * only the lists are cached.
     */
    private String updateTime;
    /** 模块排列 */
    private List<DiscoveryHomeConfigsBean> fxmk;
    /** 应用导航 */
    private List<DiscoveryColumnBean> fxlm;
    /** 轮播 */
    private List<DiscoveryHomeBannerBean> fxgg;
    /** 推荐群组 */
    private List<DiscoveryRecommendedGroupBean> fxqz;
    /** 大家都在找 */
    private List<DiscoveryHomeHotBeans> fxtj;
    /** 热门活动 */
    private List<DiscoveryHotActivityBean> fxhd;
    /** 优选服务 */
    private List<DiscoveryServiceBean> fxfw;
    /** 特惠体验 */
    private List<DiscoveryTeacherBean> fxms;
    /** 发现大师 */
    private List<DiscoveryMasterBean> fxdr;
    /** 猜你喜欢 */
    private List<DiscoveryHomeAboutFastBeans> fxky;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<DiscoveryHomeConfigsBean> getFxmk() {
        return fxmk;
    }

    public void setFxmk(List<DiscoveryHomeConfigsBean> fxmk) {
        this.fxmk = fxmk;
    }

    public List<DiscoveryColumnBean> getFxlm() {
        return fxlm;
    }

    public void setFxlm(List<DiscoveryColumnBean> fxlm) {
        this.fxlm = fxlm;
    }

    public List<DiscoveryHomeBannerBean> getFxgg() {
        return fxgg;
    }

    public void setFxgg(List<DiscoveryHomeBannerBean> fxgg) {
        this.fxgg = fxgg;
    }

    public List<DiscoveryRecommendedGroupBean> getFxqz() {
        return fxqz;
    }

    public void setFxqz(List<DiscoveryRecommendedGroupBean> fxqz) {
        this.fxqz = fxqz;
    }

    public List<DiscoveryHomeHotBeans> getFxtj() {
        return fxtj;
    }

    public void setFxtj(List<DiscoveryHomeHotBeans> fxtj) {
        this.fxtj = fxtj;
    }

    public List<DiscoveryHotActivityBean> getFxhd() {
        return fxhd;
    }

    public void setFxhd(List<DiscoveryHotActivityBean> fxhd) {
        this.fxhd = fxhd;
    }

    public List<DiscoveryServiceBean> getFxfw() {
        return fxfw;
    }

    public void setFxfw(List<DiscoveryServiceBean> fxfw) {
        this.fxfw = fxfw;
    }

    public List<DiscoveryTeacherBean> getFxms() {
        return fxms;
    }

    public void setFxms(List<DiscoveryTeacherBean> fxms) {
        this.fxms = fxms;
    }

    public List<DiscoveryMasterBean> getFxdr() {
        return fxdr;
    }

    public void setFxdr(List<DiscoveryMasterBean> fxdr) {
        this.fxdr = fxdr;
    }

    public List<DiscoveryHomeAboutFastBeans> getFxky() {
        return fxky;
    }

    public void setFxky(List<DiscoveryHomeAboutFastBeans> fxky) {
        this.fxky = fxky;
    }

    /**
     * The title of the recommended-groups module, from the module layout; null when the layout has none.
     */
    public String getGroupTitle() {
        // Takes the first layout entry whose code is "fxqz": with [{code "fxlm", name "Apps"},
        // {code "fxqz", name "Groups"}] it returns "Groups"; a null layout or no such entry gives
        // null.
        if (fxmk != null) {
            for (DiscoveryHomeConfigsBean bean : fxmk) {
                if ("fxqz".equals(bean.getCode())) {
                    return bean.getName();
                }
            }
        }
        return null;
    }
}
