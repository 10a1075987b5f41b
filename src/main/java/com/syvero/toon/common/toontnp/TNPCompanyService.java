/*
 * Sends the staff-contact query through the ToonServiceRxWrapper singleton and delivers its parsed
 * data to a ToonCallback. The request is a GET on the shared domain with no header map. A
 * TypeToken subclass keeps the nested generic type CompanyDataEntity<ColleagueEntity> available at
 * run time.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.company.*;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the company (organisation) service, each at api.org.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPCompanyService {

    public static final String domain = "api.org.example";

    public static void getListStaffContactByUserId(TNPUserIdInputForm input, ToonCallback<CompanyDataEntity<ColleagueEntity>> callback) {
        // subscribe joins the stream to the callback, so this method returns nothing and the
        // caller keeps no Observable.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListStaffContactByUserId", input, null, new TypeToken<CompanyDataEntity<ColleagueEntity>>() {
        }.getType()), callback);
    }

}
