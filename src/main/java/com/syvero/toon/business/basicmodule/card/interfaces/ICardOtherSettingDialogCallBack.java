/*
 * One method per dialog button; implementers must handle both outcomes.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

/**
 * The answer to a confirm dialog of the card settings.
 */
public interface ICardOtherSettingDialogCallBack {

    void doOk();

    void doCancel();
}
