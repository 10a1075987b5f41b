/*
 * Empty model that fulfils SafeCodeContract.Model with no members of its own.
 */
package com.syvero.toonlib.business.homepageround.models;

import com.syvero.toonlib.business.homepageround.contract.SafeCodeContract;

public class SafeCodeModel implements SafeCodeContract.Model {
}
