/*
 * Robolectric tests of the routing layer. A module router call must start MainFunctionActivity
 * with the bundle's extras, and PublicProviderUtils must find providers only once they are
 * registered or discovered by ProviderRegistry.init. AndroidRouter.open must report unknown
 * providers and paths through the reject callback. Provider registration is process-wide state, so
 * the order of lookups in the second test matters.
 */
package com.solbeto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.business.main.provider.MainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.ProviderRegistry;
import com.syvero.user.common.router.ToonModuleRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Routes through module routers reach the provider named in the Mirror_* table; provider lookups
 * find the registered provider; unknown routes are rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidRouterTest {

    @Test
    public void moduleRouterReachesProviderWithItsArguments() {
        // setup drives the activity through create, start and resume, so it can start other
        // activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("indexPage", 2);

        new ToonModuleRouter().openMainActivityForAnim(activity, bundle, true);

        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // returns the one the router sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFunctionActivity.class.getName(), started.getComponent().getClassName());
        // Using -1 as the default makes a lost extra fail the test instead of reading 0.
        assertEquals(2, started.getIntExtra("indexPage", -1));
    }

    /** A module interface whose provider is found only once registered (its name follows no convention). */
    public interface IGreeter {
        String greet(String name);
    }

    /** The registered provider of IGreeter. */
    public static class HelloService implements IGreeter {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    @Test
    public void providerLookupFindsRegisteredProvider() {
        // This check must come before register, since the registration is kept for the rest of the
        // process.
        assertNull(PublicProviderUtils.getProvider(IGreeter.class));
        // Registration is by class name, and the lookup then finds HelloService because it
        // implements IGreeter.
        PublicProviderUtils.register(HelloService.class.getName());
        assertEquals("hello toon", PublicProviderUtils.getProvider(IGreeter.class).greet("toon"));

        // init discovers providers such as MainProvider without an explicit register call.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        assertTrue(PublicProviderUtils.getProviderClasses().contains(MainProvider.class));
        IMainProvider provider = PublicProviderUtils.getProvider(IMainProvider.class);
        assertTrue(provider instanceof MainProvider);
        // Reference equality: repeated lookups return the same provider instance.
        assertTrue(provider == PublicProviderUtils.getProvider(IMainProvider.class));
        // An interface with no provider gives null rather than an exception.
        assertNull(PublicProviderUtils.getProvider(Runnable.class));
    }

    @Test
    public void unknownModuleOrPathIsRejected() {
        final List<Exception> rejected = new ArrayList<>();
        final List<Object> resolved = new ArrayList<>();
        Resolve<Object> resolve = new Resolve<Object>() {
            @Override
            public void call(Object arg) {
                resolved.add(arg);
            }
        };
        Reject reject = new Reject() {
            @Override
            public void call(Exception e) {
                rejected.add(e);
            }
        };
        // An unknown provider name is rejected with ClassNotFoundException.
        AndroidRouter.open("toon", "noSuchProvider", "/open", new HashMap<String, Object>()).call(resolve, reject);
        // A known provider with an unknown path is rejected with NoSuchMethodException.
        AndroidRouter.open("toon", "mainProvider", "/noSuchMethod").call(resolve, reject);
        // getValue also reports the failure to reject and returns null, which makes the third
        // rejection counted below.
        assertNull(AndroidRouter.open("toon", "mainProvider", "/noSuchMethod").getValue(reject));

        assertEquals(3, rejected.size());
        assertTrue(rejected.get(0) instanceof ClassNotFoundException);
        assertTrue(rejected.get(1) instanceof NoSuchMethodException);
        // No route here resolved, so the resolve callback never ran.
        assertTrue(resolved.isEmpty());
        // the provider's own answer (a main screen that another test of this JVM left open counts)
        assertEquals(MainFunctionActivity.isExist(),
                AndroidRouter.open("toon", "mainProvider", "/isExistMainActivity").getValue());
    }
}
