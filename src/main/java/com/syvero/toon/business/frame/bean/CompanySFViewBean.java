package com.syvero.toon.business.frame.bean;

/**
 * What the self view of a company card shows: the same items as a personal card's ({@link CardSFViewBean}).
 */
public class CompanySFViewBean extends CardSFViewBean {
}
