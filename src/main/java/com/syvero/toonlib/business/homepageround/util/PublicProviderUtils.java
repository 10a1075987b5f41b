/*
 * Maps a requested interface to an instance of the first registered class that directly implements
 * it. The instance is created by its no-argument constructor and kept in a small LRU cache keyed
 * by the interface's simple name. Lookups scan the static registry in insertion order, so the
 * static block decides which class wins when more than one matches. A second lookup collects
 * fresh, uncached instances of every registered class whose RouterPath value contains a given
 * module string.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.provider.MainProvider;
import com.syvero.toonlib.hybrid.presenter.BJAppProvider;
import com.solbeto.annotations.RouterPath;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provider统一管理
 */
public class PublicProviderUtils {
    /**
     * Both lookups scan this registry in list order, and a class must be added here before either
     * lookup can return it.
     */
    protected static List<Class> providers = new ArrayList<>();

    static {
        providers.add(MainProvider.class);
        providers.add(CardProvider.class);
        providers.add(BJAppProvider.class);
        providers.add(AuthenticationProvider.class);

    }

    private static final int CACHE_SIZE = 10;

    /**
     * Holds at most ten entries, each counting as one, so an eleventh distinct interface evicts
     * the least recently used provider and a later request creates a new one.
     */
    private static LruCache<String, Object> mCache = new LruCache<String, Object>(CACHE_SIZE);

    /**
     * 看下类是否继承某个接口，必须是直接继承不能多重继承
     */
    private static boolean isExtendsInterface(Class inter, Class imp) {
        boolean isEx = false;
        // getInterfaces returns only the interfaces the class itself declares, so a class that
        // gets the interface from a superclass or a super-interface does not match.
        Class[] interfaces = imp.getInterfaces();
        for (Class aClass : interfaces) {
            if (aClass.getName().equals(inter.getName())) {
                isEx = true;
                break;
            }
        }
        return isEx;
    }

    /**
     * 获取Provide对象
     *
     * @param interfaceClass
     * @param <T>            返回对象
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static <T> T getProvider(Class<T> interfaceClass) {
        T providerImpl = null;
        try {
            if (mCache.get(interfaceClass.getSimpleName()) != null) {
                return (T) mCache.get(interfaceClass.getSimpleName());
            } else {
                // The first match in registry order is created and cached, and the loop stops
                // there, so later matches are never reached.
                for (Class mClass : providers) {
                    if (isExtendsInterface(interfaceClass, mClass)) {
                        providerImpl = (T) mClass.newInstance();
                        mCache.put(interfaceClass.getSimpleName(), providerImpl);
                        break;
                    }
                }

                if (providerImpl == null) {
                    ToonLog.log_d(PublicProviderUtils.class.getName(), "Provider没有找到");
                    return null;
                } else {
                    return providerImpl;
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            ToonLog.log_e(PublicProviderUtils.class.getName(), "Provider初始化异常");
            e.printStackTrace();
        }
        return providerImpl;
    }


    /**
     * 获取所有符合该MODULE的Provide对象
     *
     * @param module
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static List<Object> getProviderWithModuleAnnotation(String module) {
        List<Object> list = new ArrayList<>();
        for (Class mClass : providers) {
            if (mClass.getAnnotation(RouterPath.class) != null) {
                RouterPath moduleAnnotation = (RouterPath) mClass.getAnnotation(RouterPath.class);
                // Case-insensitive substring test: a value of "ToonAuth" matches module "auth",
                // and an empty module matches every annotated class.
                if (moduleAnnotation.value().toLowerCase(Locale.US).contains(module.toLowerCase(Locale.US))) {
                    try {
                        list.add(mClass.newInstance());
                    } catch (InstantiationException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return list;
    }
}
