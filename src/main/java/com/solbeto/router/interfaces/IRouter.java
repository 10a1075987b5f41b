package com.solbeto.router.interfaces;

/**
 * Marker of a provider that is reached through the router (see RouterModule).
 */
public interface IRouter {
}
