/*
 * Reports search analytics events. Timing for a multi-category list, a single-category list and an
 * opened result item is kept in static fields. A record call stamps the start time, and the
 * matching report call submits start and leave times through TNLLogger, clears the stamp, and also
 * closes any item timing still open. searchItem starts item timing and submits an immediate event
 * without a leave time. sensorsDataBuried sends a separate keyword event to the Sensors tracker,
 * and scenes map to function ids and event names through SearchModel.
 */
package com.syvero.toon.business.search.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.search.bean.SearchResultItemApp;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemCard;
import com.syvero.toon.business.search.bean.SearchResultItemGroup;
import com.syvero.toon.business.search.bean.SearchResultItemNotice;
import com.syvero.toon.business.search.bean.SearchResultItemPOI;
import com.syvero.toon.business.search.bean.SearchResultItemTrends;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点工具类
 */

public class BuriedPointUtil {
    /**
     * All timing state is static and shared by every caller, so a second record call before its
     * report overwrites the earlier start time.
     */
    private static String timeStartTimeList;//记录开始时间，单列表
    private static String timeStartTimeListMoreType;//记录开始时间，多列表
    private static String timeStartTimeItem;//记录开始时间，单条目
    /**
     * type, dataId and number describe the item whose timing is open; reportTimeItem submits them
     * and then resets them to null.
     */
    private static String type;
    private static String dataId;
    private static String number;
    private static void buriedPoint(String type, String dataId, String startTime, String leaveTime, String key,String feedId,String scene,String number){
        // The template is filled positionally by String.format with type, typename, dataId, start
        // time, leave time, keyword and number; the module id is fixed. A null argument is written
        // as the text null, as happens for the leave time of the immediate item event.
        String bizData = "{" +
                "'moduleId': '22'," +
                "'type':'%s'," +
                "'typename':'%s', "+
                "'dataId':'%s', " +
                "'start time': '%s', " +
                "'leave time': '%s'," +
                "'keyword': '%s'," +
                "'number':'%s'" +
                "}";
        String typename = SearchUtil.getTypeName(type);
        String functionId = getFunctionId(scene);
        bizData = String.format(bizData,type,typename,dataId,startTime,leaveTime,key,number);
        ToonLog.log_d("Search_BuriedPointUtil","bizData===>>"+bizData);
        String feedIdTemp="";
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),feedIdTemp,"4", functionId, null, bizData, "4");
    }

    /**
     * scene must be one of the four SearchModel scene strings: any other value yields a null
     * model, and switching on a null enum throws NullPointerException.
     */
    private static String getFunctionId(String scene) {
        String functionId="";
        ISearchProvider.SearchModel searchModel = ISearchProvider.SearchModel.getSearchModel(scene);
        switch (searchModel){
            case TRENDS:
                functionId = "DTSS0002";
                break;
            case DISCOVERY:
                functionId = "FXSS0004";
                break;
            case NOTICE:
                functionId = "TZSS0001";
                break;
            case HOMEPAGE:
                functionId = "ZYSS0003";
                break;
        }
        return functionId;
    }

    /**
     * A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared. The
     * four S letters pad milliseconds to four digits, so 45 ms is written as .0045.
     */
    private static String timeformatStr(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");
        String formatStr =formatter.format(date);
        return formatStr;
    }
    public static void recordTimeMoreTypeList() {
        timeStartTimeListMoreType = timeformatStr(new Date());
    }
    public static void reportTimeMoreTypeList(String feedId,String key,String scene) {
        String timeLeaveTimeList = timeformatStr(new Date());
        // List events carry empty type, dataId and number; the start time is written as null if
        // recordTimeMoreTypeList was not called first.
        buriedPoint("","",timeStartTimeListMoreType,timeLeaveTimeList,key,feedId,scene,"");
        timeStartTimeListMoreType = null;
        // Leaving the list also closes any item timing that is still open, using the same feed id,
        // keyword and scene.
        reportTimeItem(feedId,key,scene);
    }

    public static void recordTimeOneTypeList() {
        timeStartTimeList = timeformatStr(new Date());
    }
    public static void reportTimeOneTypeList(String type,String feedId,String key,String scene) {
        String timeLeaveTimeList = timeformatStr(new Date());
        buriedPoint(type,"",timeStartTimeList,timeLeaveTimeList,key,feedId,scene,"");
        timeStartTimeList = null;
        reportTimeItem(feedId,key,scene);
    }

    /**
     * An empty dataId starts no timing, so notice items, which get an empty dataId in searchItem,
     * start no item timing of their own.
     */
    private static void recordTimeItem(String type, String dataId) {
        if (!TextUtils.isEmpty(dataId)){
            timeStartTimeItem = timeformatStr(new Date());
            BuriedPointUtil.dataId = dataId;
            BuriedPointUtil.type = type;
        }
    }
    public static void reportTimeItem(String feedId,String key,String scene) {
        // Runs only while an item start time is pending; after reporting, all item fields are
        // cleared, so a second call submits nothing.
        if (timeStartTimeItem != null){
            String timeLeaveTimeItem = timeformatStr(new Date());
                 buriedPoint(type,dataId,timeStartTimeItem,timeLeaveTimeItem,key,feedId,scene,number);
            timeStartTimeItem = null;
            type = null;
            dataId = null;
            number = null;
        }
    }

    public static void searchItem(SearchResultItemBaseType item, String myFeedId, String key, String scene) {

        String type =item.getType();
        // number is the one-based position within the group, so index 0 is reported as 1; it is
        // set even when no item timing starts.
        number = item.getIndexInGroup() + 1 + "";
        String dataId="";
        // Each item type supplies its own id field, and any type not listed keeps an empty dataId.
        switch (item.getTypeEnum()){
            case TRENDS:
            case ACTIVITY:{
            SearchResultItemTrends trends = (SearchResultItemTrends)item;
            dataId = trends.getId();
            break;
        }
        case CARD:{
            SearchResultItemCard card = (SearchResultItemCard)item;
            dataId = card.getFeedId();
            break;
        }
        case GROUP:{
            SearchResultItemGroup group = (SearchResultItemGroup)item;
            dataId = group.getFeedId();
            break;
        }
        case APP:{
            SearchResultItemApp app = (SearchResultItemApp)item;
            dataId = app.getAppid();
            break;
        }
        case SCENIC:
        case SCHOOL:
        case COMMUNITY:
        case OFFICEBUILDING:
        case NEWHOUSE: 
        case PLACE:{
            SearchResultItemPOI poiItem = (SearchResultItemPOI)item;
            dataId = poiItem.getId();
            break;
        }
        case NOTICE_CONTACT:
        case NOTICE_CHATGROUP:
        case NOTICE_RNOTICE:
        case NOTICE_RCONVERSATION:{
            SearchResultItemNotice notice = (SearchResultItemNotice)item;
            dataId="";
            break;
        }

        }

        recordTimeItem(type, dataId);
        // Submitted at once with a null leave time; the event with the full duration comes later
        // from reportTimeItem.
        buriedPoint(type,dataId,timeStartTimeItem,null,key,myFeedId,scene,number);
    }

    private static void sensorsDataTrack(String eventName,JSONObject params){
           SensorsDataUtils.track(eventName,params);
        ToonLog.log_d("sensorsDataTrack","[eventName]: "+eventName+" [params]:"+(params instanceof JSONObject? NBSJSONObjectInstrumentation.toString((JSONObject)params):""+params.toString()));
    }

    /**
     * Null values are written as empty strings; a JSONException only prints its trace, and the
     * object is returned with whatever was put before it.
     */
    private static JSONObject createBuriedData(String search_type,String search_word){
        JSONObject object =new JSONObject();
        try {
            object.put("search_type",search_type==null? "":search_type);
            object.put("search_word",search_word==null? "":search_word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void sensorsDataBuried(String scene,String search_type,String search_word){
        String eventName="";
        ISearchProvider.SearchModel searchModel = ISearchProvider.SearchModel.getSearchModel(scene);
        switch (searchModel){
            case TRENDS:
                eventName = "MDynamicSearch";
                break;
            case DISCOVERY:
                eventName = "Fsearc";
                break;
            case NOTICE:
                eventName = "MMessageSearch";
                break;
            case HOMEPAGE:
                eventName = "SceneSearch";
                break;
        }

        // search_type is a comma-separated list of type keys, each replaced by its display name.
        // For "a,b" the result is the name of a, a comma, then the name of b, with the trailing
        // comma removed. search_type must not be null.
        String[] searchTypes = search_type.split(",");
        String search_typeName = "";
        for (int i = 0; i < searchTypes.length; i++) {
            search_typeName = search_typeName + SearchUtil.getTypeName(searchTypes[i])+",";
        }
        if (search_typeName.endsWith(",")){
            search_typeName = search_typeName.substring(0,search_typeName.length()-1);
        }
        JSONObject object = createBuriedData(search_typeName,search_word);
        sensorsDataTrack(eventName,object);

    }

}
