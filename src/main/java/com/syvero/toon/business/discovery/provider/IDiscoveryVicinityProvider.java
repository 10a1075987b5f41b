package com.syvero.toon.business.discovery.provider;

import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

/**
 * What the discovery module offers other modules: the nearby-group search.
 */
public interface IDiscoveryVicinityProvider {

    /**
     * Finds the groups whose group number or name matches the text, a page at a time.
     */
    void getSearchGroupByGroupNum(String searchContent, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener);
}
