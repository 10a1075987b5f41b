/*
 * The single method returns an Observable, so the caller chooses the threads and receives either
 * the output or an error.
 */
package com.syvero.configcenter.contract;

import com.syvero.configcenter.bean.TNPConfigCenterOutput;

import rx.Observable;

/**
 * Fetches the config center's settings from the server and keeps them.
 */
public interface IConfigCenterNetworkModel {

    Observable<TNPConfigCenterOutput> getListAppConfig();
}
