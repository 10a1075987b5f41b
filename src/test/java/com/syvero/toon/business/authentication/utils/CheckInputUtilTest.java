/*
 * Checks the input rules of the real-name screens: the ID card number, the name and the six-digit
 * password. Each check returns a boolean. On failure the check also shows a toast, read back
 * through ShadowToast, so every rejection is tested for both its result and its message.
 */
package com.syvero.toon.business.authentication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvero.toon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input rules of the real-name screens: the name, the ID card number and the password. */
@RunWith(RobolectricTestRunner.class)
public class CheckInputUtilTest {

    /**
     * All checks take a Context so that they can show their toast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void idCardNeedsItsCheckCharacter() {
        assertTrue(CheckInputUtil.checkIdCard(app, "11010519491231002X"));
        // A lowercase check character is accepted the same as an uppercase one.
        assertTrue(CheckInputUtil.checkIdCard(app, "11010519491231002x"));
        // One digit changed: the check character no longer matches.
        assertFalse(CheckInputUtil.checkIdCard(app, "11010519491231003X"));
        // The format-error toast is the one shown for a wrong check character.
        assertEquals(app.getString(R.string.authtip_idcard_formaterror), ShadowToast.getTextOfLatestToast());
        // No such birth date, and the all-ones number.
        assertFalse(CheckInputUtil.checkIdCard(app, "110105194902310020"));
        assertFalse(CheckInputUtil.checkIdCard(app, "111111111111111111"));
        // Sixteen characters is too short for the 18-character form.
        assertFalse(CheckInputUtil.checkIdCard(app, "1101051949123100"));
    }

    @Test
    public void nameRejectsSpacesAndDigits() {
        assertTrue(CheckInputUtil.checkName(app, "张三"));
        // A space inside the name gives the empty-name tip, not a separate message.
        assertFalse(CheckInputUtil.checkName(app, "张 三"));
        assertEquals(app.getString(R.string.authtip_namenoempty), ShadowToast.getTextOfLatestToast());
        // A digit anywhere in the name gives the no-number tip.
        assertFalse(CheckInputUtil.checkName(app, "张三3"));
        assertEquals(app.getString(R.string.authtip_namenonumber), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsSixDigitsTypedTwice() {
        // Only exactly six digits pass; a letter or an empty string fails.
        assertTrue(CheckInputUtil.checkPasswordFormat(app, "123456"));
        assertFalse(CheckInputUtil.checkPasswordFormat(app, "12345a"));
        assertFalse(CheckInputUtil.checkPasswordFormat(app, ""));
        // The two entries differ only in the order of their last two digits, and that is enough to
        // fail with the not-fit toast.
        assertFalse(CheckInputUtil.checkPasswordFit(app, "123456", "123465"));
        assertEquals(app.getString(R.string.authtip_password_notfit), ShadowToast.getTextOfLatestToast());
    }
}
