package com.solvotec.logger.log;

/**
 * The app's log under the name the message and discovery modules import it by:
 * {@link com.syvero.toon.core.utils.log.ToonLog}.
 */
public class ToonLog extends com.syvero.toon.core.utils.log.ToonLog {
}
