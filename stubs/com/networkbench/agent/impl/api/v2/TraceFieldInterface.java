/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.api.v2;

/**
 * Marker the agent put on the screens it traces.
 */
public interface TraceFieldInterface {
}
