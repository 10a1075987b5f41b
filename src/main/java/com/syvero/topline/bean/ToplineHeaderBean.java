/*
 * Holds one header module of a top-line page as parsed from JSON. jsonToList parses a JSON array
 * string and turns each element into a bean through jsonToBean. jsonToBean reads style, sort,
 * moduleName and moduleType, then uses Gson to decode moduleData into a typed list chosen by
 * moduleType. A "function-application" module fills the app-service list, a "recommend-topic"
 * module fills the hot-talk list, and any other type leaves both lists null.
 */
package com.syvero.topline.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ToplineHeaderBean implements Serializable {
    private int sort;
    private int style;
    private String moduleName;
    private String moduleType;
    /**
     * The raw module data is set only through its setter, and jsonToBean fills the typed lists
     * instead.
     */
    private List moduleData;
    /**
     * Filled only when moduleType is "function-application".
     */
    private List<AppServiceBean> appServiceBeansList;
    /**
     * Filled only when moduleType is "recommend-topic".
     */
    private List<HotTalkBean> hotTalkBeanList;

    public List getModuleData() {
        return moduleData;
    }

    public void setModuleData(List moduleData) {
        this.moduleData = moduleData;
    }

    public List<AppServiceBean> getAppServiceBeansList() {
        return appServiceBeansList;
    }

    public void setAppServiceBeansList(List<AppServiceBean> appServiceBeansList) {
        this.appServiceBeansList = appServiceBeansList;
    }

    public List<HotTalkBean> getHotTalkBeanList() {
        return hotTalkBeanList;
    }

    public void setHotTalkBeanList(List<HotTalkBean> hotTalkBeanList) {
        this.hotTalkBeanList = hotTalkBeanList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public static ToplineHeaderBean jsonToBean(JsonObject jsonObject) {
        // The result stays null only when the input is null.
        ToplineHeaderBean bean = null;
        if (jsonObject != null) {
            bean = new ToplineHeaderBean();
            try {
                // A missing key makes get return null, so the getAs call throws. The catch then
                // returns the bean with every field at its default, because the setters run only
                // after all four reads and the decoding have succeeded.
                int style = jsonObject.get("style").getAsInt();
                int sort = jsonObject.get("sort").getAsInt();
                String moduleName = jsonObject.get("moduleName").getAsString();
                String moduleType = jsonObject.get("moduleType").getAsString();
                // Any other moduleType leaves both typed lists null, but the scalar fields are
                // still set.
                if(TextUtils.equals(moduleType, "function-application")){
                    Gson gson = new Gson();
                    JsonElement map = jsonObject.get("moduleData");
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds AppServiceBean objects rather than generic maps.
                    Type type = new TypeToken<List<AppServiceBean>>() {
                    }.getType();
                    // Decoding goes through the instrumentation wrapper around Gson.fromJson, with
                    // the same JsonElement and Type arguments.
                    List<AppServiceBean> appServiceBeansList = (List<AppServiceBean>) NBSGsonInstrumentation.fromJson(gson, map, type);
                    bean.setAppServiceBeansList(appServiceBeansList);
                }else if(TextUtils.equals(moduleType, "recommend-topic")){
                    Gson gson = new Gson();
                    JsonElement map = jsonObject.get("moduleData");
                    Type type = new TypeToken<List<HotTalkBean>>() {
                    }.getType();
                    List<HotTalkBean> hotTalkBeanList = (List<HotTalkBean>) NBSGsonInstrumentation.fromJson(gson, map, type);
                    bean.setHotTalkBeanList(hotTalkBeanList);
                }
                bean.setSort(sort);
                bean.setStyle(style);
                bean.setModuleName(moduleName);
                bean.setModuleType(moduleType);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public static List<ToplineHeaderBean> jsonToList(String toplineListStr) {
        List<ToplineHeaderBean> list = null;
        // Null or empty input gives null, not an empty list.
        if (TextUtils.isEmpty(toplineListStr))
            return list;
        try {
            // The list is created before parsing, so an unparsable string yields an empty list
            // instead of null.
            list = new ArrayList<ToplineHeaderBean>();
            JsonArray userPortraitInfoArray = new JsonParser().parse(toplineListStr).getAsJsonArray();
            for (JsonElement jsonElement : userPortraitInfoArray) {
                // Each element must be a JSON object; otherwise getAsJsonObject throws and the
                // list keeps only the beans added before that element.
                ToplineHeaderBean userPortraitInfo = ToplineHeaderBean.jsonToBean(jsonElement.getAsJsonObject());
                list.add(userPortraitInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
