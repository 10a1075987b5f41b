/*
 * Exposes a fixed set of public methods of a UserProvider instance to the router by name. The
 * constructor looks up each method by reflection and records it under a lowercased route key,
 * together with the argument names and type names it expects. Calls then arrive through invoke,
 * which hands the route name, the wrapped parameters, the provider instance and the whole table to
 * ModuleDelegater. The table is filled once, during construction.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvero.user.common.provider.UserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Implements IMirror so the router can drive this provider through invoke, and any reflection
 * exception from building it is passed on to whoever creates the mirror.
 */
public final class Mirror_toon_userprovider implements IMirror {
	/**
	 * Field initializers run before the constructor body, so this instance already exists when the
	 * getMethod calls below ask for its class; it is typed as Object and is not called directly
	 * here, only passed on as the target.
	 */
	private final Object original = UserProvider.class.newInstance();
	/**
	 * Raw map mixing value kinds: each route has three keys, the route plus _METHOD holding a
	 * java.lang.reflect.Method, _AGRS holding comma-separated parameter names, and _TYPES holding
	 * comma-separated type names in the same order as that Method's parameters.
	 */
	private final HashMap mapping = new HashMap();
	
	/**
	 * getMethod only finds public methods, inherited ones included, whose parameter classes match
	 * exactly; if any lookup fails it throws NoSuchMethodException and no mirror is built.
	 */
	public Mirror_toon_userprovider() throws Exception {
		// For example, openPhoneNum(Activity, String, String) is stored with the names
		// activity,prompt,phone and three type names, one per parameter class.
		mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class, String.class, String.class));
		mapping.put("/openphonenum_AGRS", "activity,prompt,phone");
		mapping.put("/openphonenum_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
		// Primitive parameters are looked up with int.class and listed as int, not
		// java.lang.Integer, in the _TYPES string.
		mapping.put("/openselectcountry_METHOD", original.getClass().getMethod("openSelectCountry", Activity.class, String.class, int.class));
		mapping.put("/openselectcountry_AGRS", "activity,type,requestCode");
		mapping.put("/openselectcountry_TYPES", "android.app.Activity,java.lang.String,int");
		mapping.put("/opencommonposition_METHOD", original.getClass().getMethod("openCommonPosition", Activity.class, int.class, int.class));
		mapping.put("/opencommonposition_AGRS", "activity,enterType,requestCode");
		mapping.put("/opencommonposition_TYPES", "android.app.Activity,int,int");
		// The int[] parameter is matched with int[].class, and the seven names and seven types
		// line up position by position with the seven parameter classes.
		mapping.put("/opencommonpositionwithanim_METHOD", original.getClass().getMethod("openCommonPositionWithAnim", Activity.class, String.class, String.class, boolean.class, int.class, int.class, int[].class));
		mapping.put("/opencommonpositionwithanim_AGRS", "activity,leftText,rightText,isIconLeft,enterType,requestCode,animation");
		mapping.put("/opencommonpositionwithanim_TYPES", "android.app.Activity,java.lang.String,java.lang.String,boolean,int,int,int[]");
		mapping.put("/opencommoninformation_METHOD", original.getClass().getMethod("openCommonInformation", Activity.class, int.class, int.class));
		mapping.put("/opencommoninformation_AGRS", "activity,enterType,requestCode");
		mapping.put("/opencommoninformation_TYPES", "android.app.Activity,int,int");
		mapping.put("/opencommoninformationwithanim_METHOD", original.getClass().getMethod("openCommonInformationWithAnim", Activity.class, String.class, String.class, boolean.class, int.class, int.class, int[].class));
		mapping.put("/opencommoninformationwithanim_AGRS", "activity,leftText,rightText,isIconLeft,enterType,requestCode,animation");
		mapping.put("/opencommoninformationwithanim_TYPES", "android.app.Activity,java.lang.String,java.lang.String,boolean,int,int,int[]");
		// Methods that take a VPromise receive it as an argument named promise, and the type list
		// gives its full class name.
		mapping.put("/checkversion_METHOD", original.getClass().getMethod("checkVersion", Activity.class, VPromise.class));
		mapping.put("/checkversion_AGRS", "activity,promise");
		mapping.put("/checkversion_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
		mapping.put("/opencommonlocation_METHOD", original.getClass().getMethod("openCommonLocation", Activity.class, String.class, String.class, int.class, int.class));
		mapping.put("/opencommonlocation_AGRS", "activity,title,backTitle,source,requsetCode");
		mapping.put("/opencommonlocation_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,int");
		// A method with no parameters is looked up with no classes, and its _AGRS and _TYPES
		// entries are empty strings.
		mapping.put("/getcommonlocationupdatetime_METHOD", original.getClass().getMethod("getCommonLocationUpdateTime"));
		mapping.put("/getcommonlocationupdatetime_AGRS", "");
		mapping.put("/getcommonlocationupdatetime_TYPES", "");
		mapping.put("/getconmlocaversion_METHOD", original.getClass().getMethod("getConmLocaVersion"));
		mapping.put("/getconmlocaversion_AGRS", "");
		mapping.put("/getconmlocaversion_TYPES", "");
		mapping.put("/getcommonlocation_METHOD", original.getClass().getMethod("getCommonLocation", String.class));
		mapping.put("/getcommonlocation_AGRS", "userId");
		mapping.put("/getcommonlocation_TYPES", "java.lang.String");
		mapping.put("/updatedeviceinfo_METHOD", original.getClass().getMethod("updateDeviceInfo"));
		mapping.put("/updatedeviceinfo_AGRS", "");
		mapping.put("/updatedeviceinfo_TYPES", "");
		mapping.put("/userquit_METHOD", original.getClass().getMethod("userQuit"));
		mapping.put("/userquit_AGRS", "");
		mapping.put("/userquit_TYPES", "");
		mapping.put("/getlistcommonposition_METHOD", original.getClass().getMethod("getListCommonPosition", String.class, VPromise.class));
		mapping.put("/getlistcommonposition_AGRS", "userId,promise");
		mapping.put("/getlistcommonposition_TYPES", "java.lang.String,com.solbeto.router.VPromise");
		mapping.put("/addcommonposition_METHOD", original.getClass().getMethod("addCommonPosition", String.class, String.class, String.class, String.class, String.class, VPromise.class));
		mapping.put("/addcommonposition_AGRS", "userId,name,locationDetail,locationCoordinate,adCodes,promise");
		mapping.put("/addcommonposition_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
		mapping.put("/opensetting_METHOD", original.getClass().getMethod("openSetting", Activity.class));
		mapping.put("/opensetting_AGRS", "activity");
		mapping.put("/opensetting_TYPES", "android.app.Activity");
		mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", Activity.class, String.class, String.class, int.class));
		mapping.put("/openloginactivity_AGRS", "activity,prompt,phone,themeType");
		mapping.put("/openloginactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
		// This method takes a Context rather than an Activity, so its type list names
		// android.content.Context.
		mapping.put("/openloginbycontext_METHOD", original.getClass().getMethod("openLoginByContext", Context.class, String.class, String.class, int.class));
		mapping.put("/openloginbycontext_AGRS", "context,prompt,phone,themeType");
		mapping.put("/openloginbycontext_TYPES", "android.content.Context,java.lang.String,java.lang.String,int");
		// Reuses the /openloginactivity keys from the four-argument entry above; HashMap.put
		// replaces those values, so the route ends up with the overload that also takes a Bundle.
		mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", Activity.class, String.class, String.class, int.class, Bundle.class));
		mapping.put("/openloginactivity_AGRS", "activity,prompt,phone,themeType,bundle");
		mapping.put("/openloginactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,android.os.Bundle");
		mapping.put("/openpersonalaccount_METHOD", original.getClass().getMethod("openPersonalAccount", Activity.class));
		mapping.put("/openpersonalaccount_AGRS", "activity");
		mapping.put("/openpersonalaccount_TYPES", "android.app.Activity");
		mapping.put("/openpersonalfeedback_METHOD", original.getClass().getMethod("openPersonalFeedback", Activity.class));
		mapping.put("/openpersonalfeedback_AGRS", "activity");
		mapping.put("/openpersonalfeedback_TYPES", "android.app.Activity");
		mapping.put("/opencommonsetting_METHOD", original.getClass().getMethod("openCommonSetting", Activity.class));
		mapping.put("/opencommonsetting_AGRS", "activity");
		mapping.put("/opencommonsetting_TYPES", "android.app.Activity");
		mapping.put("/openabouttoon_METHOD", original.getClass().getMethod("openAboutToon", Activity.class));
		mapping.put("/openabouttoon_AGRS", "activity");
		mapping.put("/openabouttoon_TYPES", "android.app.Activity");
		mapping.put("/opennewmessageset_METHOD", original.getClass().getMethod("openNewMessageSet", Activity.class));
		mapping.put("/opennewmessageset_AGRS", "activity");
		mapping.put("/opennewmessageset_TYPES", "android.app.Activity");
		// Reuses the /openphonenum keys from the first entry; put replaces them, so after
		// construction this route maps to the two-argument overload with tel.
		mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class, String.class));
		mapping.put("/openphonenum_AGRS", "activity,tel");
		mapping.put("/openphonenum_TYPES", "android.app.Activity,java.lang.String");
		mapping.put("/opensetfontsize_METHOD", original.getClass().getMethod("openSetFontSize", Activity.class));
		mapping.put("/opensetfontsize_AGRS", "activity");
		mapping.put("/opensetfontsize_TYPES", "android.app.Activity");
		mapping.put("/opensetfontsizeactivity_METHOD", original.getClass().getMethod("openPreFontSizeaActivity", Activity.class));
		mapping.put("/opensetfontsizeactivity_AGRS", "activity");
		mapping.put("/opensetfontsizeactivity_TYPES", "android.app.Activity");
	}
	
	/**
	 * Forwards every call unchanged, passing the route name, the parameters, the provider instance
	 * and the full route table to ModuleDelegater; nothing here checks that the route exists.
	 */
	@Override
	public final void invoke(String method, ParamsWrapper params) throws Exception {
	    ModuleDelegater.invoke(method, params, original, mapping);	 
	}
}
