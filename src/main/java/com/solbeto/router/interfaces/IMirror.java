package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * A module's route table: runs the provider method mapped to a path with the named arguments.
 */
public interface IMirror {
    /**
     * @param path   the route path, e.g. "/openMainActivity" (matched in lower case)
     * @param params the named arguments; the method's return value is put back into it
     */
    void invoke(String path, ParamsWrapper params) throws Exception;
}
