package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserNewAddCollectionInput.
 */
public class TNPUserNewAddCollectionInput {

}
