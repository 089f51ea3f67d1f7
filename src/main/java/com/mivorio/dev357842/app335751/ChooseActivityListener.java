/*
 * Callback that ChooserModel.chooseActivity consults after looking up the chosen component but
 * before counting the choice.
 */
package com.mivorio.dev357842.app335751;

/**
 * Asked by ChooserModel before a chosen activity starts; true means the choice was taken care of,
 * so no intent is returned.
 */
interface ChooseActivityListener {
    boolean onChooseActivity();
}
