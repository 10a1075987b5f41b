package com.syvero.toon.common.disposal.utils.jump;

/**
 * TODO
 */
public class TNAAOpenActivity {
}
