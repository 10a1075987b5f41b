/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.background;

/**
 * Heard the screens start and stop; here it keeps nothing.
 */
public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String activityName) {
    }

    public void activityStopped(String activityName) {
    }
}
