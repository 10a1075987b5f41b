/*
 * Mirrors three public methods of a VirtualCardQrCodeProvider instance for the router. The
 * constructor resolves each method by reflection into a route table of Method, argument names and
 * type names, and invoke forwards calls with that table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.bjt.biz.virtualcard.provider.VirtualCardQrCodeProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_virtualcardqrcodeprovider implements IMirror {
	/**
	 * Built by reflection before the constructor body runs; a failure here or in any getMethod
	 * below prevents the mirror from being created.
	 */
	private final Object original = VirtualCardQrCodeProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_virtualcardqrcodeprovider() throws Exception {
		mapping.put("/openvirtualcardqrcodeactivity_METHOD", original.getClass().getMethod("openVirtualCardQrCodeActivity", Activity.class, String.class, String.class, String.class, String.class));
		mapping.put("/openvirtualcardqrcodeactivity_AGRS", "activity,title,cardId,cardType,certType");
		mapping.put("/openvirtualcardqrcodeactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
		mapping.put("/tryopenvirtualcardqrcodeactivity_METHOD", original.getClass().getMethod("tryOpenVirtualCardQrCodeActivity", Activity.class));
		mapping.put("/tryopenvirtualcardqrcodeactivity_AGRS", "activity");
		mapping.put("/tryopenvirtualcardqrcodeactivity_TYPES", "android.app.Activity");
		// Single-argument lookup: toonCode is the only name and java.lang.String the only type.
		mapping.put("/querymasterecard_METHOD", original.getClass().getMethod("queryMasterECard", String.class));
		mapping.put("/querymasterecard_AGRS", "toonCode");
		mapping.put("/querymasterecard_TYPES", "java.lang.String");
	}
	
	@Override
	public final void invoke(String method, ParamsWrapper params) throws Exception {
	    ModuleDelegater.invoke(method, params, original, mapping);	 
	}
}
