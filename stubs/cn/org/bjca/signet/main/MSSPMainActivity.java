package cn.org.bjca.signet.main;

import android.app.Activity;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the SDK's signing screen. Each action resumes a signing request after login; the stand-in
 * cannot sign, so each ends the screen with the status E0001 (not made).
 */
public class MSSPMainActivity extends Activity {

    public void signGroup() {
        notMade(1001);
    }

    public void signDocu() {
        notMade(1009);
    }

    public void revertScreen() {
        notMade(1010);
    }

    public void capSignImage() {
        notMade(1013);
    }

    public void addSign() {
        notMade(1036);
    }

    public void reqReport() {
        notMade(2001);
    }

    public void reqOfflineCert() {
        notMade(1050);
    }

    public void certFinishResult(int requestCode) {
        notMade(requestCode);
    }

    private void notMade(int requestCode) {
        new CommonSigner(this).msspBack("", "", "", "E0001", requestCode);
    }
}
