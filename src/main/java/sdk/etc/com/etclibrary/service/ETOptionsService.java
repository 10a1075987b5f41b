/*
 * Drives one BLE unlock session for a lock. onStartCommand sets up the adapter and listeners, and
 * a timed LE scan precedes connectDevice, which asks LockManager to pick a lock from
 * scannedAddresses and scanResults; if none is found, retryScan scans once more with a longer
 * window. connectLock connects and loads this user's pending password changes for that lock. After
 * handleResponse decrypts the lock's reply, the connect ID and password version it carries decide
 * whether a password-change or an unlock command is built into sendBuffer. The callback, timer and
 * task objects each receive this service instance, and fields such as sendBuffer, awaitingResponse
 * and countDownTimer hold the state of the exchange; operation records go to the server through
 * ApiClient.
 */
package sdk.etc.com.etclibrary.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import cn.itcast.login.CppInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.etc.com.etclibrary.a.DeviceState;
import sdk.etc.com.etclibrary.a.LockLogRecord;
import sdk.etc.com.etclibrary.a.PasswordChange;
import sdk.etc.com.etclibrary.admin.LockInfoBean;
import sdk.etc.com.etclibrary.b.ResponseHandler;
import sdk.etc.com.etclibrary.d.BleHelper;
import sdk.etc.com.etclibrary.d.CommandCodec;
import sdk.etc.com.etclibrary.d.ConnectListener;
import sdk.etc.com.etclibrary.d.ConnectStateListener;
import sdk.etc.com.etclibrary.d.DbHelper;
import sdk.etc.com.etclibrary.d.DeviceInfo;
import sdk.etc.com.etclibrary.d.ErrorCodes;
import sdk.etc.com.etclibrary.d.LockManager;
import sdk.etc.com.etclibrary.d.LockStatusChecker;
import sdk.etc.com.etclibrary.d.Logger;
import sdk.etc.com.etclibrary.d.MacUtil;
import sdk.etc.com.etclibrary.d.ScanListener;
import sdk.etc.com.etclibrary.d.ToastUtil2;
import sdk.etc.com.etclibrary.d.a.ApiClient;

@NBSInstrumented
public class ETOptionsService extends Service {
    Context context;
    ResponseTimer2 countDownTimer;
    BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    /**
     * Scan window in milliseconds; because it is static, once retryScan raises it to 1500, every
     * later scan in the process uses the longer window, including scans in new instances of this
     * service.
     */
    private static long SCAN_PERIOD_MS = 1000;
    BleHelper bleHelper = null;
    boolean scanning = false;
    static String TAG = ETOptionsService.class.getSimpleName();
    /**
     * Holds the most recently built command; writeFirstChunk reads it, so a build step must run
     * before a write.
     */
    byte[] sendBuffer = null;
    /**
     * Set whenever a command is sent and the response timer starts, and cleared in handleResponse
     * once a reply has been decrypted.
     */
    boolean awaitingResponse = false;
    boolean authenticated = false;
    String uniqueId = "";
    ArrayList<PasswordChange> lockPasswords = new ArrayList<PasswordChange>();
    private int retryCount = 0;
    LockInfoBean lockInfo = null;
    /**
     * startScan empties this list and scanResults before each scan, and connectDevice hands both
     * to LockManager.findLock.
     */
    ArrayList<String> scannedAddresses;
    Map<String, Integer> scanResults;
    ArrayList<byte[]> pendingPackets = new ArrayList<byte[]>();
    String userId;
    private String etNum = "";
    DeviceState lockSession = null;
    boolean unlockSent = false;
    int connectAttempts = 0;
    BluetoothAdapter.LeScanCallback scanCallback;
    int packetIndex = -1;
    int ackIndex = -1;
    /**
     * writeFirstChunk sets totalLength to the full buffer length and chunkSize to 20; until
     * something assigns them, these fields keep -1.
     */
    int totalLength = -1;
    int writeCount = 0;
    int chunkSize = -1;
    /**
     * Taken from the decrypted device state in handleResponse and put into every later command as
     * ConnectID; building a command before it is set fails, because new String on a null array
     * throws.
     */
    byte[] connectId = null;
    /**
     * Defaults to "1" and is replaced from the lock info in connectLock; uploadInstallRecord sends
     * it.
     */
    String recordType="1";

    /**
     * The collections and the scan callback are created here, so they already exist when
     * onStartCommand runs initBle.
     */
    public ETOptionsService() {
        scannedAddresses = new ArrayList<String>();
        scanResults = new HashMap<>();
        scanCallback = new OptionsScanCallback(this);
    }

    /**
     * Turning scanning on also posts ScanRetryTask on handler to run after SCAN_PERIOD_MS; turning
     * it off only stops the LE scan and leaves any posted task in place.
     */
    private void setScanning(boolean enable) {
        if (enable) {
            handler.postDelayed(new ScanRetryTask(this), SCAN_PERIOD_MS);

            scanning = true;
            boolean f = bluetoothAdapter.startLeScan(scanCallback);
            Logger.log(TAG, "start sacn = " + f);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }


    /**
     * Returns to a known state first: pending handler callbacks are dropped, a running scan is
     * stopped and an existing connection is closed, so a repeated start command begins fresh. If
     * the adapter cannot be initialised, the user sees a toast and nothing else happens. When
     * Bluetooth is off, ConnectThread2 runs on a new thread and ConnectTimeoutTask is posted for 3
     * seconds later; otherwise scanning starts at once.
     */
    private void initBle() {
        System.out.println("init BLE !!!");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (bluetoothAdapter != null && scanning) {
                setScanning(false);
            }
        } else {
            handler = new Handler();
        }
        if (bleHelper == null) {
            bleHelper = BleHelper.getInstance(context);
        } else {
            bleHelper.disconnect();
        }
        if (bluetoothAdapter == null) {
            final boolean f = bleHelper.initialize();
            if (!f) {
                ToastUtil2.show(context, "\u624b\u673a\u4e0d\u652f\u6301\u84dd\u7259");
                return;
            } else {
                bluetoothAdapter = bleHelper.getAdapter();
            }
        }
        // The listeners are attached on every init, after the helper exists, so callbacks from the
        // helper reach this instance.
        bleHelper.setConnectListener(connectListener);
        bleHelper.setConnectStateListener(notifyListener);

        bleHelper.setScanListener(scanListener);

        if (!bluetoothAdapter.isEnabled()) {
            Thread connectThread = new Thread(new ConnectThread2(this));
            connectThread.start();

            new Handler().postDelayed(new ConnectTimeoutTask(this), 3000);

        } else {
            startScan();
        }

    }

    // 扫描
    final void startScan() {
        // Bluetooth being off is reported as code 500 with no scan. Otherwise both result
        // collections are emptied, so entries from an earlier scan cannot be matched, and the
        // scanning flag stops a second call from starting a parallel scan.
        if (!bluetoothAdapter.isEnabled()) {
            LockManager.notifyResult(500, ErrorCodes.BLUETOOTH_DISABLED, context);
        } else {
            if (scannedAddresses.size() > 0) {
                scannedAddresses.clear();
            }
            if (scanResults.size() > 0) {
                scanResults.clear();
            }
            if (!scanning) {
                scanning = true;
                setScanning(true);
            }
            System.out.println("start scan !!!");
        }
    }


    private ConnectListener connectListener = new ConnectListenerImpl(this);


    /**
     * Reads userId and etNum from the UserLogin preferences, using empty strings when they are
     * absent, and creates a new ResponseTimer2 with 2000 and 1000 ms. That timer must exist before
     * any send method calls start on it. findLock also receives retryCount; a null result leads to
     * retryScan and a match leads to connectLock.
     */
    final void connectDevice() {

        Logger.log(TAG, "conenct");
        SharedPreferences userSession = context.getSharedPreferences("UserLogin", context.MODE_PRIVATE);
        userId = userSession.getString("userId", "");
        etNum = userSession.getString("etnum", "");
        countDownTimer = new ResponseTimer2(ETOptionsService.this, 2000, 1000);

        lockInfo = LockManager.findLock(scannedAddresses, scanResults, retryCount, context);
        if (lockInfo == null) {

            retryScan();
        } else {
            connectLock(lockInfo);
        }
    }

    /**
     * Loads this user's pending password changes for the lock (status '0'), with quotes in both
     * IDs doubled, then connects using the lock's unique identifier. That identifier later also
     * feeds buildRequest and the decryption key. A connect call that returns false is reported as
     * code 507.
     */
    private void connectLock(LockInfoBean cmdInfo) {
        recordType = cmdInfo.getRecordType();
        lockPasswords = DbHelper.queryPasswordChanges("select * from changepassword where userId = '" + quoteSqlText(userId) + "'" + " and status = '0' and lockId = '" + quoteSqlText(cmdInfo.getId()) + "'", context);
        uniqueId = cmdInfo.getUniqueIdentiy();
        // 链接
        if (bleHelper.connect(uniqueId)) {
            Logger.log(TAG, "连接成功！" + uniqueId);
        } else {
            LockManager.notifyResult(507, ErrorCodes.CONNECT_FAILED, context);
        }

        System.out.println("start Connect !!!");
    }

    /**
     * Doubles each single quote so the value stays inside a SQL string literal, for example ab'c
     * becomes ab''c; a null value becomes the text "null".
     */
    private static String quoteSqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    // 尝试再次扫描
    final void retryScan() {
        if (retryCount == 0) {
            Logger.log(TAG, "继续扫描，并加长扫面时间");
            retryCount++;
            SCAN_PERIOD_MS = 1500;
            startScan();
        } else {
            // 扫描结束，没找到锁
            LockManager.notifyResult(501, ErrorCodes.LOCK_NOT_FOUND, context);
        }
    }


    /**
     * Disconnects before turning the adapter off, then passes the code and message to LockManager.
     */
    private void disableWithError(int reasonCode, String reasonMessage) {
        bleHelper.disconnect();
        bluetoothAdapter.disable();
        LockManager.notifyResult(reasonCode, reasonMessage, context);
    }


    // 没有待修改的密码时直接发送开门指令
    public void sendNextCommand() {
        if (!sendPasswordUpdate()) {
            sendUnlockCommand();
        }
    }


    /**
     * Builds a one-element JSON array holding this session's lock, grant, device version, record
     * type, IMEI and MAC, with operateType placed in the installtime field, and posts it as the
     * record form field; the same values go to UploadCallback. lockSession and lockInfo must
     * already be set, so this works only after a reply has been decrypted.
     */
    public void uploadInstallRecord(int operateType) throws JSONException {
        SharedPreferences session = context.getSharedPreferences("UserLogin", context.MODE_PRIVATE);
        String Etid = session.getString("etnum", "");
        String devversion = lockSession.getDevVersion();
        String imei = DeviceInfo.getImei(context);
        String macAdress = MacUtil.getMacAddress(context);
        JSONArray records = new JSONArray();
        JSONObject record = new JSONObject();
        record.put("installtime", operateType);
        record.put("lockId", lockInfo.getId());
        record.put("lockgrantId", lockInfo.getLockgrantId());
        record.put("Etid", Etid);
        record.put("devversion", devversion);

        record.put("recordType", recordType);

        record.put("imei", imei);
        record.put("mac", macAdress);
        records.put(record);
        Map map = new HashMap();
        // records is always a JSONArray, so the instrumentation wrapper's toString is the branch
        // that runs.
        String jsonArray = !(records instanceof JSONArray) ? records.toString() : NBSJSONArrayInstrumentation.toString(records);
        map.put("record", jsonArray);
        ApiClient.post(context, map, new ResponseHandler(), "/openapi/record/insertRecord.do", new UploadCallback(this, Etid, operateType, devversion, imei, macAdress));
    }

    /**
     * Builds request number index from the lock's unique ID, writes it whole in a single
     * characteristic write and starts the response timer.
     */
    public void sendPacket(int index, BluetoothGatt gatt) {
        sendBuffer = CommandCodec.buildRequest(uniqueId, index);
        // The service and write-characteristic UUIDs used for every write in this class; a missing
        // service here throws on the next line.
        final BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        characteristic.setValue(sendBuffer);
        bleHelper.writeCharacteristic(characteristic);

        countDownTimer.start();
        awaitingResponse = true;
    }

    // 发送系统对时消息，时间为秒级时间戳的十六进制
    public void sendTimeSync(BluetoothGatt gatt) {
        // Seconds since the epoch, truncated to int; for example 1700000000 becomes the hex text
        // 6553f100.
        int systemTime = (int) (System.currentTimeMillis() / 1000L);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ConnectID", new String(connectId));
        paramMap.put("SystemTime", Integer.toHexString(systemTime));
        sendBuffer = CommandCodec.buildTimeSync(paramMap);
        Logger.log(TAG, "\u7cfb\u7edf\u5bf9\u65f6\u6d88\u606f = " + new String(sendBuffer));
        // Only the first 20 bytes go out in this call, while totalLength records the full size of
        // the command.
        writeFirstChunk(gatt);
        countDownTimer.start();
        awaitingResponse = true;
    }

    // 解密锁的应答，然后修改密码或开门
    public void handleResponse(byte[] packet) {
        // The reply is decrypted with a key derived from the lock's unique ID, and the parsed
        // state supplies the connect ID that every later command must carry.
        byte[] unlockReply = CppInterface.getInstance().PxSelfDecrypt(CommandCodec.buildKey(uniqueId), packet);
        lockSession = CommandCodec.parseDeviceState(unlockReply);
        connectId = lockSession.getConnectId().getBytes();
        awaitingResponse = false;
        countDownTimer.onFinish();
        // The session moves on only when LockStatusChecker.check returns false: it sends a pending
        // password change or, if none is left, the unlock command.
        if (!LockStatusChecker.check(context, lockSession)) {
            if (!sendPasswordUpdate()) {
                sendUnlockCommand();

            }
        }
    }

    /**
     * Writes an acknowledgment for ackID in one write, without starting the timer; any exception,
     * including a missing service, is printed and dropped.
     */
    public void sendAck(int ackID, BluetoothGatt gatt) {
        try {
            byte[] ackCmd = CommandCodec.buildAck(ackID);
            Logger.log(TAG, "\u53d1\u9001\u786e\u8ba4\u6536\u5230\u6570\u636e\u7684\u547d\u4ee4\u5417 = " + new String(ackCmd));
            final BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
            characteristic.setValue(ackCmd);
            bleHelper.writeCharacteristic(characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 写入待发数据的前 20 字节
    public void writeFirstChunk(BluetoothGatt gatt) {
        totalLength = sendBuffer.length;
        chunkSize = 20;
        byte[] packet = new byte[20];
        for (int i = 0; i < 20; i++) {
            packet[i] = sendBuffer[i];
        }
        final BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        characteristic.setValue(packet);
        bleHelper.writeCharacteristic(characteristic);
    }

    // 删除锁上已生效的密码修改记录，还有未生效的则发送最后一条
    public boolean sendPasswordUpdate() {
        boolean result = false;
        for (int k = 0; k < lockPasswords.size(); k++) {
            SQLiteDatabase db = new DbHelper(context, "etcsdk", null, 1).getWritableDatabase();
            Logger.log(TAG, lockPasswords.get(k).getPwdVersion() + "," + lockSession.getPwdVersion());
            if (lockPasswords.get(k).getPwdVersion() <= lockSession.getPwdVersion()) {
                String delete = "delete from changepassword where lockId = ? and userId = ? and pwdVersion = ?";
                // The delete is keyed on lock, user and version, so a newer change for that pair
                // stays stored until the lock applies it.
                db.execSQL(delete, new Object[]{String.valueOf(lockPasswords.get(k).getLockId()), userId, lockPasswords.get(k).getPwdVersion()});
                lockPasswords.remove(k);
                k--;
            }
            db.close();
        }
        Logger.log(TAG, "lockPSW.size = " + lockPasswords.size());
        if (lockPasswords.size() > 0) {
            PasswordChange changeLockPsw = lockPasswords.get(lockPasswords.size() - 1);
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("ConnectID", new String(connectId));
            paramMap.put("NewPwd", changeLockPsw.getNewPwd());
            paramMap.put("OldPwd", changeLockPsw.getOldPwd());
            // The version is sent in hex, for example 12 becomes "c".
            paramMap.put("PwdVersion", Integer.toHexString(changeLockPsw.getPwdVersion()));
            sendBuffer = CommandCodec.buildChangePassword(paramMap);
            Logger.log(TAG, "\u53d1\u9001\u4fee\u6539\u5bc6\u7801\u8d44\u6599 = " + new String(sendBuffer));
            countDownTimer.start();
            awaitingResponse = true;
            result = true;
        }
        return result;
    }


    // 发送开门指令
    public void sendUnlockCommand() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ConnectID", new String(connectId));
        paramMap.put("Password", lockInfo.getPassword());
        paramMap.put("Timedelay", Integer.toHexString(lockInfo.getTimedelay() + lockInfo.getUsertimedelay()));
        paramMap.put("Type", Integer.toHexString(0x01));
        sendBuffer = CommandCodec.buildUnlock(paramMap);
        Logger.log(TAG, totalLength + "\u53d1\u9001\u5f00\u95e8\u6307\u4ee4 = " + new String(sendBuffer));
        countDownTimer.start();
        awaitingResponse = true;
    }


    /**
     * Reads every row of locklognew and, if there are any, posts all of them in one array with the
     * same fields as uploadInstallRecord, with LogUploadCallback handling the reply; an empty
     * table sends nothing.
     */
    public void uploadLockLogs() throws JSONException {


        ArrayList lockIds = DbHelper.queryLockLogs("select * from locklognew", context);

        if (lockIds.size() > 0) {

            JSONArray records = new JSONArray();


            for (int i = 0; i < lockIds.size(); i++) {
                LockLogRecord inBean = (LockLogRecord) lockIds.get(i);
                JSONObject record = new JSONObject();

                record.put("installtime", inBean.getInstallTime());
                record.put("lockId", inBean.getLockId());
                record.put("lockgrantId", inBean.getLockgrantId());
                record.put("Etid", inBean.getEtid());
                record.put("devversion", inBean.getDevVersion());

                record.put("recordType",inBean.getRecordType());
                record.put("imei", inBean.getImei());
                record.put("mac", inBean.getMac());

                records.put(record);
            }

            Map map = new HashMap();
            String jsonArray = !(records instanceof JSONArray) ? records.toString() : NBSJSONArrayInstrumentation.toString(records);
            map.put("record", jsonArray);
            ApiClient.post(context, map, new ResponseHandler(), "/openapi/record/insertRecord.do", new LogUploadCallback(this));

        }
    }


    private final ScanListener scanListener = new ScanListenerImpl(this);
    private final ConnectStateListener notifyListener = new NotifyListenerImpl(this);


    /**
     * Binding is unsupported, so this service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Stops any scan and closes the connection; handler callbacks that are already posted are not
     * removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanning = false;
        }

        if (bleHelper != null) {
            bleHelper.disconnect();
        }

    }





    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context must be set before initBle, because every helper, toast and preference call uses
        // it; each start command reinitialises Bluetooth.
        context = this;
        initBle();


        return super.onStartCommand(intent, flags, startId);

    }

}
