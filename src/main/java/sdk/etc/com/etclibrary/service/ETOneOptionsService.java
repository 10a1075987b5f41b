/*
 * Connects to one lock over Bluetooth LE and drives its command exchange. It starts only from an
 * intent carrying "uniqueIdentiy": it switches Bluetooth on if needed, runs a one-second scan and
 * hands the scan, connect and state listeners this service. Once initData has loaded the lock,
 * handleResponse_m2 decrypts the lock's state reply and then sends either the newest pending
 * password change or an unlock command. The send methods share currentMsg, waitRes, replyTimer and
 * connectId, so initData must run before any of them, and handleResponse_m2 must run before any
 * command that reads connectId or deviceState.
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
import android.database.DatabaseUtils;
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

import sdk.etc.com.etclibrary.admin.LockInfoBean;
import sdk.etc.com.etclibrary.entity.DeviceState;
import sdk.etc.com.etclibrary.entity.LockLogRecord;
import sdk.etc.com.etclibrary.entity.PasswordChange;
import sdk.etc.com.etclibrary.parser.ResponseHandler;
import sdk.etc.com.etclibrary.util.BleHelper;
import sdk.etc.com.etclibrary.util.CommandCodec;
import sdk.etc.com.etclibrary.util.ConnectListener;
import sdk.etc.com.etclibrary.util.ConnectStateListener;
import sdk.etc.com.etclibrary.util.DbHelper;
import sdk.etc.com.etclibrary.util.DeviceInfo;
import sdk.etc.com.etclibrary.util.ErrorCodes;
import sdk.etc.com.etclibrary.util.LockManager;
import sdk.etc.com.etclibrary.util.LockStatusChecker;
import sdk.etc.com.etclibrary.util.Logger;
import sdk.etc.com.etclibrary.util.MacUtil;
import sdk.etc.com.etclibrary.util.ScanListener;
import sdk.etc.com.etclibrary.util.ToastUtil2;
import sdk.etc.com.etclibrary.util.http.ApiClient;

@NBSInstrumented
public class ETOneOptionsService extends Service {
    BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    static String TAG = "ETOptionsService";
    Context context;
    /**
     * Created in initData with 2000 and 1000 ms arguments. Each send method that awaits a reply
     * starts it, and handleResponse_m2 finishes it.
     */
    ResponseTimer replyTimer;
    /**
     * Each scan stops itself this many milliseconds after it starts.
     */
    private static long SCAN_PERIOD = 1000L;
    private String etNum = "";
    String userId;  //从登录时保存的Share中获取
    LockInfoBean lockInfo = null;
    /**
     * This list and uuids are emptied at the start of each startScan, so every scan begins with no
     * remembered devices.
     */
    private ArrayList<String> unknown_dev = new ArrayList<>();
    private Map<String, Integer> uuids = new HashMap<>();
    private int counter = 0;
    BleHelper bleManager = null;
    boolean mScanning = false;
    /**
     * Each send method overwrites this, and writeFirstPacket slices its first packet from it.
     */
    byte[] currentMsg = null;  //当前发送的信息
    boolean waitRes = false; //是否在等待反馈
    boolean isMsgReply = false;
    ArrayList<byte[]> msg = new ArrayList<>();
    /**
     * Holds the connect ID bytes from the latest parsed device state. Every command built after
     * the handshake puts this value under "ConnectID".
     */
    byte[] connectId = null;
    /**
     * Set from the start intent. dataListener compares incoming ids against it, and
     * handleResponse_m2 derives the decryption key from it.
     */
    String uniqueId = "";
    int status = -1;
    int datalength = -1;
    /**
     * writeFirstPacket sets this to the full message length and sendlength to the 20 bytes it
     * wrote.
     */
    int sendcount = -1;
    int sendlength = -1;
    DeviceState deviceState = null;
    boolean isUnlock = false;
    int disConnectcount = 0;
    int errorcount = 0;
    /**
     * Sent as recordType in the install record. initData forces the lock's record type to "1"
     * before applyLockInfo copies it here.
     */
    String type = "1";

    /**
     * All three listeners receive this service so their callbacks can call back into its methods.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);
    private ConnectListener scanListener = new ServiceConnectListener(this);
    private ScanListener stateListener = new ServiceScanListener(this);
    /**
     * A reported id that differs from uniqueId drops the connection and scans again. A matching id
     * only logs.
     */
    private ConnectStateListener dataListener = new ConnectStateListener() {
        @Override
        public void handleMessage(String uuid) {
            Logger.log(TAG, "收到uuid:" + uuid + "\t期望uuid:" + uniqueId);
            if (uuid.equals(uniqueId)) {
                Logger.log(TAG, "状态正确");
                Logger.log(TAG, "正常等待给心跳包");
            } else {
                Logger.log(TAG, "状态不正常,尝试重连");
                bleManager.disconnect();
                startScan();
            }
        }
    };

    /**
     * Disconnects and switches the Bluetooth adapter off before passing the code and text to
     * LockManager.
     */
    private void abortConnection(int errorCode, String errorStr) {
        bleManager.disconnect();
        bluetoothAdapter.disable();
        LockManager.reportError(errorCode, errorStr, context);
    }

    /**
     * Pending changes are rows with status '0' for this user and lock. Both values go through
     * sqlEscapeString, so they enter the SQL as quoted literals. The changes are loaded before
     * connecting so they are ready when the lock's state arrives.
     */
    private void applyLockInfo(LockInfoBean lock) {
        type = lock.getRecordType();
        lockPSW = DbHelper.queryPasswordChanges("select * from changepassword where userId = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId))
                + " and status = '0' and lockId = " + DatabaseUtils.sqlEscapeString(String.valueOf(lock.getId())), context);
        uniqueId = lock.getUniqueIdentiy();
        if (bleManager.connect(uniqueId))
            Logger.log(TAG, "连接成功！" + uniqueId);
        else {
            // A failed connect attempt is reported as code 507 and is not retried here.
            LockManager.reportError(507, ErrorCodes.CONNECT_FAILED, context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Both fields are null-checked because the service can be destroyed before initBluetooth ever
     * set them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            mScanning = false;
        }
        if (bleManager != null)
            bleManager.disconnect();
    }

    /**
     * Only an intent whose extras contain "uniqueIdentiy" starts Bluetooth work. Every branch
     * returns the superclass's result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res;
        // Set first because initBluetooth and every later call use context.
        context = this;
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("uniqueIdentiy")) {
                uniqueId = intent.getExtras().getString("uniqueIdentiy");
                initBluetooth();
                res = super.onStartCommand(intent, flags, startId);
            } else {
                res = super.onStartCommand(intent, flags, startId);
            }
        } else
            res = super.onStartCommand(intent, flags, startId);
        return res;
    }

    /**
     * When the adapter is off, error 500 is reported and nothing is scanned. The mScanning check
     * stops a second scan from overlapping a running one, for example when dataListener restarts
     * scanning.
     */
    final void startScan() {
        if (!bluetoothAdapter.isEnabled()) {
            LockManager.reportError(500, ErrorCodes.BLUETOOTH_DISABLED, context);
        } else {

            if (unknown_dev.size() > 0) unknown_dev.clear();

            if (uuids.size() > 0) uuids.clear();
            if (!mScanning) {
                mScanning = true;
                scanLeDevice(true);
            }
        }
    }

    /**
     * On a repeat call, this clears anything posted to handler, including a pending scan stop. It
     * then stops a running scan and drops the existing connection before reusing the same
     * BleHelper.
     */
    private void initBluetooth() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (mScanning)
                scanLeDevice(false);
        } else
            handler = new Handler();
        if (bleManager == null)
            bleManager = BleHelper.getInstance(context);
        else
            bleManager.disconnect();
        if (bluetoothAdapter == null) {

            // Without Bluetooth support this returns with the adapter still null and no listeners
            // set.
            if (!bleManager.isBluetoothSupported()) {
                ToastUtil2.show(context, "手机不支持蓝牙");
                return;
            }
            bluetoothAdapter = bleManager.getAdapter();
        }
        bleManager.setConnectListener(scanListener);
        bleManager.setConnectStateListener(dataListener);
        bleManager.setScanListener(stateListener);
        // The adapter is enabled on a background thread, and scanning is retried 3 s later without
        // checking that the enable finished. The delay uses a fresh Handler, so a later
        // handler.removeCallbacksAndMessages does not cancel it.
        if (!bluetoothAdapter.isEnabled()) {
            new Thread(new ConnectThread()).start();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startScan();
                }
            }, 3000L);
        } else {
            startScan();
        }
    }

    /**
     * With true, the stop is posted before the scan starts. A scan begun at time t therefore ends
     * at t + SCAN_PERIOD, clearing mScanning so startScan can run again.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // 扫描一段时间后自动停止
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    bluetoothAdapter.stopLeScan(scanCallback);
                }
            }, SCAN_PERIOD);
            mScanning = true;
            boolean b = bluetoothAdapter.startLeScan(scanCallback);
            Logger.log(TAG, "开始扫描 = " + b);
        } else {
            mScanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /**
     * userId and etnum default to empty strings when nothing was saved under "UserLogin". A null
     * lockInfo leaves the service unconnected, with nothing reported.
     */
    final void initData() {
        Logger.log(TAG, "initData()开始准备连接");
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserLogin", 0);
        userId = sharedPreferences.getString("userId", "");
        etNum = sharedPreferences.getString("etnum", "");
        // A new timer is created on each call. Earlier timers are not kept here.
        replyTimer = new ResponseTimer(this, 2000L, 1000L);
        lockInfo = LockManager.getLockInfo(uniqueId, context);
        if (lockInfo != null) {
            lockInfo.setRecordType("1");
            applyLockInfo(lockInfo);
        }
    }

    /**
     * A pending password change takes priority. The unlock command is sent only when
     * sendPendingPasswordChange sent nothing.
     */
    public void sendNextCommand() {
        if (!sendPendingPasswordChange())
            sendUnlockCommand();
    }

    /**
     * Decryption uses a key derived from uniqueId. Parsing the result also refreshes connectId for
     * the commands that follow.
     */
    public void handleResponse_m2(byte[] data) {
        // 解密锁返回的数据并解析设备状态
        deviceState = CommandCodec.parseDeviceState(CppInterface.getInstance().PxSelfDecrypt(CommandCodec.deriveKey(uniqueId), data));
        connectId = deviceState.getConnectId().getBytes();
        // The reply counts as received, so the wait flag and timer are cleared before the next
        // command restarts them.
        waitRes = false;
        replyTimer.onFinish();
        // The next command goes out only when checkStatus returns false for the parsed state.
        if (!LockStatusChecker.checkStatus(context, deviceState)) {
            if (!sendPendingPasswordChange())
                sendUnlockCommand();
        }
    }

    /**
     * The delay sent to the lock is the sum of both delays in hex. For example, 5 plus 10 becomes
     * "f". The type is always "1".
     */
    public void sendUnlockCommand() {
        Map<String, String> cmdArgs = new HashMap<String, String>();
        cmdArgs.put("ConnectID", new String(connectId));
        cmdArgs.put("Password", lockInfo.getPassword());
        cmdArgs.put("Timedelay", Integer.toHexString(lockInfo.getTimedelay() + lockInfo.getUsertimedelay()));
        cmdArgs.put("Type", Integer.toHexString(1));

        currentMsg = CommandCodec.buildUnlockMessage(cmdArgs);
        Logger.log(TAG, sendcount + "发送开门指令 = " + new String(currentMsg));
        replyTimer.start();
        waitRes = true;
    }

    /**
     * The handshake is built from uniqueId and index and written whole, not split into 20-byte
     * packets. The write goes to the characteristic under the fixed service UUID.
     */
    public void sendConnectRequest(int index, BluetoothGatt gatt) {
        currentMsg = CommandCodec.buildHandshakeMessage(uniqueId, index);
        BluetoothGattService gattService = gatt.getService(
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(
                UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        characteristic.setValue(currentMsg);
        bleManager.writeCharacteristic(characteristic);
        replyTimer.start();
        waitRes = true;
    }

    /**
     * The time is whole seconds since the epoch, truncated to int and written in hex. For example,
     * 4096 s becomes "1000". Only the first 20 bytes are written here.
     */
    public void sendTimeSync(BluetoothGatt gatt) {
        int systemTime = (int) (System.currentTimeMillis() / 1000L);
        Map<String, String> cmdArgs = new HashMap<String, String>();
        cmdArgs.put("ConnectID", new String(connectId));
        cmdArgs.put("SystemTime", Integer.toHexString(systemTime));
        currentMsg = CommandCodec.buildTimeSyncMessage(cmdArgs);
        Logger.log(TAG, "系统对时消息 = " + new String(currentMsg));
        writeFirstPacket(gatt);
        replyTimer.start();
        waitRes = true;
    }

    /**
     * The acknowledgement starts no timer and does not set waitRes. Any exception, such as a
     * missing GATT service, is only printed.
     */
    public void sendAck(int ackNumber, BluetoothGatt serv_mCurrentGatt) {
        try {
            byte[] data = CommandCodec.buildAck(ackNumber);
            Logger.log(TAG, "发送确认收到数据的命令吗 = " + new String(data));
            BluetoothGattService gattService = serv_mCurrentGatt.getService(
                    UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(
                    UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
            characteristic.setValue(data);
            bleManager.writeCharacteristic(characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 只写入当前消息的前20个字节
    public void writeFirstPacket(BluetoothGatt gatt) {
        // currentMsg must hold at least 20 bytes, or the copy loop throws
        // ArrayIndexOutOfBoundsException. For a 35-byte message, sendcount becomes 35 and
        // sendlength 20, and this method writes only bytes 0 to 19.
        sendcount = currentMsg.length;
        sendlength = 20;
        byte[] packet = new byte[20];
        for (int i = 0; i < 20; i++)
            packet[i] = currentMsg[i];
        BluetoothGattService gattService = gatt.getService(
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(
                UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        characteristic.setValue(packet);
        bleManager.writeCharacteristic(characteristic);
    }

    /**
     * Posts a one-element record array built from the saved etnum, the lock's firmware version,
     * lockInfo and type. deviceState and lockInfo must both be set. The callback receives the same
     * values that were sent.
     */
    public void uploadInstallRecord(int currentTimeSeconds) throws JSONException {

        String EtNum = context.getSharedPreferences("UserLogin", 0).getString("etnum", "");
        String version = deviceState.getFirmwareVersion();
        String imeiStr = DeviceInfo.getImei(context);
        String macStr = MacUtil.getMacAddress(context);

        JSONArray rplContent = new JSONArray();

        JSONObject json_Record = new JSONObject();
        json_Record.put("installtime", currentTimeSeconds);
        json_Record.put("lockId", lockInfo.getId());
        json_Record.put("lockgrantId", lockInfo.getLockgrantId());
        json_Record.put("Etid", EtNum);
        json_Record.put("devversion", version);
        json_Record.put("recordType", type);
        json_Record.put("imei", imeiStr);
        json_Record.put("mac", macStr);

        rplContent.put(json_Record);
        Map<String, String> params = new HashMap<String, String>();
        // rplContent is always a JSONArray, so the instrumentation's toString is the branch that
        // runs.
        params.put("record", !(rplContent instanceof JSONArray) ? rplContent.toString()
                : NBSJSONArrayInstrumentation.toString(rplContent));
        ApiClient.post(context, params, new ResponseHandler(), "/openapi/record/insertRecord.do",
                new InstallRecordCallback(this, EtNum, currentTimeSeconds, version, imeiStr, macStr));


    }

    /**
     * Every row in locklognew goes out in one post. An empty table posts nothing.
     */
    public void uploadLockLogs() throws JSONException {
        //发送全部历史纪录

        ArrayList<LockLogRecord> lockLogRecordList = DbHelper.queryLockLogs("select * from locklognew", context);
        if (lockLogRecordList.size() > 0) {
            JSONArray rplContent = new JSONArray();
            for (int i = 0; i < lockLogRecordList.size(); i++) {
                LockLogRecord lockLogRecord = lockLogRecordList.get(i);
                JSONObject json_Record = new JSONObject();
                json_Record.put("installtime", lockLogRecord.getInstallTime());
                json_Record.put("lockId", lockLogRecord.getLockId());
                json_Record.put("lockgrantId", lockLogRecord.getLockgrantId());
                json_Record.put("Etid", lockLogRecord.getEtid());
                json_Record.put("devversion", lockLogRecord.getDevVersion());
                json_Record.put("recordType", lockLogRecord.getRecordType());
                json_Record.put("imei", lockLogRecord.getImei());
                json_Record.put("mac", lockLogRecord.getMac());
                rplContent.put(json_Record);
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("record", !(rplContent instanceof JSONArray) ? rplContent.toString()
                    : NBSJSONArrayInstrumentation.toString(rplContent));
            ApiClient.post(context, params, new ResponseHandler(), "/openapi/record/insertRecord.do",
                    new LockLogUploadCallback(this));
        }


    }

    /**
     * Filled by applyLockInfo and pruned by sendPendingPasswordChange.
     */
    ArrayList<PasswordChange> lockPSW = new ArrayList<>();

    /**
     * Drops stale changes, then sends the last remaining entry in query order and returns whether
     * it sent one. Example: stored versions 2, 3 and 5 against a lock at version 3 leave only 5,
     * and version 5 is sent.
     */
    public boolean sendPendingPasswordChange() {
        boolean needToChangePW = false;
        for (int i = 0; i < lockPSW.size(); i++) {
            // A database handle is opened for each entry and closed at the end of that iteration.
            DbHelper dbHelper = new DbHelper(context, "etcsdk", null, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Logger.log(TAG, lockPSW.get(i).getPasswordVersion() + "," + deviceState.getPasswordVersion());
            // A pending change is stale once the lock already reports an equal or higher password
            // version. Its row is deleted from the database by lockId, userId and its version, so a
            // newer change for that lock and user stays stored.
            if (lockPSW.get(i).getPasswordVersion() <= deviceState.getPasswordVersion()) {
                db.delete("changepassword", "lockId = ? and userId = ? and pwdVersion = ?",
                        new String[]{String.valueOf(lockPSW.get(i).getLockId()), String.valueOf(userId),
                                String.valueOf(lockPSW.get(i).getPasswordVersion())});
                // Stepping i back means the element that shifts into slot i after the removal is
                // checked next rather than skipped.
                lockPSW.remove(i);
                i--;
            }
            db.close();

        }
        Logger.log(TAG, "lockPSW.size = " + lockPSW.size());
        if (lockPSW.size() > 0) {
            PasswordChange passwordChange = lockPSW.get(lockPSW.size() - 1);
            needToChangePW = true;
            Map<String, String> cmdArgs = new HashMap<String, String>();
            cmdArgs.put("ConnectID", new String(connectId));
            cmdArgs.put("NewPwd", passwordChange.getNewPassword());
            cmdArgs.put("OldPwd", passwordChange.getOldPassword());
            // The version is sent in hex, so for example 26 becomes "1a".
            cmdArgs.put("PwdVersion", Integer.toHexString(passwordChange.getPasswordVersion()));
            currentMsg = CommandCodec.buildChangePasswordMessage(cmdArgs);
            Logger.log(TAG, "发送修改密码资料 = " + new String(currentMsg));
            replyTimer.start();
            waitRes = true;
        }
        return needToChangePW;
    }

    /**
     * Run on its own thread from initBluetooth. Nothing waits for it, so the delayed startScan may
     * still find the adapter off and report error 500.
     */
    class ConnectThread implements Runnable {
        public void run() {
            bluetoothAdapter.enable();
        }
    }
}
