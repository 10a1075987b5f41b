/*
 * Drives a door-lock panel that shows a scan spinner, a swipeable gallery of found locks and the
 * open state of the lock being opened. Callers report scan and unlock results through the onBle
 * and onUnLock methods, which only post messages to a Handler; handleMessage then changes
 * visibility, the spinner animation and each DeviceBean's lock state. Taps on the gallery, the
 * scanner area or the rescan button either start an unlock of the selected lock or ask the
 * OnBleOpenLockListener to scan. createView must run before init's handler receives messages and
 * before initAdapter, since both use the inflated views. isUnLocking is set when an unlock starts
 * and cleared on success, failure or timeout, blocking gallery touches and lock switching
 * meanwhile.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.GalleryAdapter;
import com.syvero.toonlib.business.homepageround.bean.DeviceBean;
import com.syvero.toonlib.business.homepageround.util.MyLog;
import com.syvero.toonlib.business.homepageround.util.MyOnSubscribe;
import com.syvero.toonlib.business.homepageround.widget.ecogallery.HpEcoGallery;
import com.syvero.toonlib.business.homepageround.widget.ecogallery.HpEcoGalleryAdapterView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@NBSInstrumented
public class HpLockView implements HpEcoGalleryAdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * These values double as Handler message codes and, for the open states, as the value written
     * into DeviceBean through setLockState by refreshData.
     */
    public static final int LOCK_NORMAL = 0;
    public static final int LOCK_OPEN = 1;
    public static final int LOCK_OPEN_SUCCESS = 2;
    public static final int LOCK_OPEN_FAIL = 3;
    public static final int LOCK_OPEN_TIME_OUT = 4;
    public static final int LOCK_SCAN_BEGIN = 5;
    public static final int LOCK_SCAN_SUCCESS = 6;
    public static final int LOCK_SCAN_FAIL = 7;
    public static final int LOCK_SCAN_TIME_OUT = 8;


    private static final int LOG_SHOW = 9;
    private static final int LOG_CLOSE = 10;

    /**
     * Enables the automatic open when a scan finds exactly one lock; the first unlock success or
     * failure clears it and nothing here sets it back, so later single-lock scans wait for a tap.
     */
    private boolean isAutoUnLock = true;
    /**
     * Exposed to callers only; rescan taps set it to LOCK_SCAN_BEGIN and onOpenLock sets
     * LOCK_OPEN, while the handler never changes it.
     */
    private int currentLockViewState = LOCK_SCAN_BEGIN;//详情界面控件状态
    private int currentLockIndex = 0;
    /**
     * Starts at -1 and is only stored and returned by this class.
     */
    private int repairDeviceIndex = -1;
    private Handler mHandler = null;
    private GalleryAdapter mAdapter;
    private TextView et_open_log;

    private List<DeviceBean> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Time of the previous unlock tap that reached the action, 0 before the first; it only feeds
     * the logged interval.
     */
    private long startTime = 0;
    private boolean addIconLayoutVisible = false;
    private boolean repairLayoutVisible = true;
    /**
     * OPEN_LOCK_STATE and DEVICE_OPEN_STATE_CHANGE_DELAY are static and filled only by the Context
     * constructor, so every instance sees the values from the most recently built one.
     */
    public static String[] OPEN_LOCK_STATE = null;

    /**
     * Gallery touches are consumed only while isUnLocking is true and scrollWithUnLocking is
     * false; either flag alone does not block swiping.
     */
    private boolean isUnLocking = false;//判断是否进入解锁流程--控制拦截门锁滑动事件
    private boolean scrollWithUnLocking = false;//判断是否进入解锁流程--控制是否能进行门锁滑动功能

    private TextView tv_open_lock_scan_state;
    private TextView tv_open_lock_scan_result;
    private View iv_open_lock_scan_load;
    /**
     * Holds the latest spinner animator so endAnim can stop it; each scan begin replaces it with a
     * new one.
     */
    private ObjectAnimator circleAnim = null;

    private HpEcoGallery gallery;
    private TextView tv_community_name;
    private View ll_lock_container;
    private View fl_lock_scanner;
    private View fl_rescan_device;
    private View sv_open_lock_log;

    private OnBleOpenLockListener openListener = null;
    /**
     * Stays 0 until a Context constructor runs, in which case delayed messages are posted with no
     * delay.
     */
    public static int DEVICE_OPEN_STATE_CHANGE_DELAY;// 状态切换显示的延时,从资源中读取

    public HpLockView() {
    }

    /**
     * Reads the state-change delay and the state titles from resources into the static fields used
     * by every delayed message.
     */
    public HpLockView(Context context) {
        mContext = context;
        DEVICE_OPEN_STATE_CHANGE_DELAY = mContext.getResources().getInteger(R.integer.dg_device_open_state_delay);
        OPEN_LOCK_STATE = mContext.getResources().getStringArray(R.array.dg_open_lock_state_titles);
    }

    public int getRepairDeviceIndex() {
        return repairDeviceIndex;
    }

    public void setRepairDeviceIndex(int repairDeviceIndex) {
        this.repairDeviceIndex = repairDeviceIndex;
    }

    public int getCurrentLockViewState() {
        return currentLockViewState;
    }

    public void setCurrentLockViewState(int currentLockViewState) {
        this.currentLockViewState = currentLockViewState;
    }

    public int getCurrentLockIndex() {
        return currentLockIndex;
    }

    public void setCurrentLockIndex(int currentLockIndex) {
        this.currentLockIndex = currentLockIndex;
    }

    /**
     * 构建开锁视图
     */
    public View createView() {
        // Inflated with a null root; the returned view must be attached by the caller, and
        // initLockView binds every field the handler and adapter code later use.
        LayoutInflater factory = LayoutInflater.from(mContext);
        View rootView = factory.inflate(R.layout.hp_layout_open_lock_view, null);
        initLockView(rootView);
        return rootView;
    }

    /**
     * 初始化容器
     */
    private void initLockView(View rootView) {
        //底层容器
        rootView.findViewById(R.id.fl_lock_root);
        ll_lock_container = rootView.findViewById(R.id.ll_lock_container);
        tv_community_name = (TextView) rootView.findViewById(R.id.tv_open_lock_community_name);
        //用于左右滑动的画廊ecoGallery
        gallery = (HpEcoGallery) rootView.findViewById(R.id.gallery);
        //添加设备重新扫描
        fl_rescan_device = rootView.findViewById(R.id.fl_rescan_device);
        ImageView iv_rescan_device_icon = (ImageView) rootView.findViewById(R.id.iv_rescan_device_icon);
        TextView tv_rescan_device_title = (TextView) rootView.findViewById(R.id.tv_rescan_device_title);
        // tvTitle starts empty, so the check below always takes the string resource.
        String tvTitle = "";
        // A drawable found by name in the skin takes precedence; the bundled drawable is used only
        // when the skin returns null.
        Drawable tvIcon = SkinResourcesManager.getInstance().getDrawable("dg_rescan_device_ion");
        if (tvIcon == null) {
            tvIcon = mContext.getResources().getDrawable(R.drawable.dg_rescan_device_ion);
        }
        iv_rescan_device_icon.setImageDrawable(tvIcon);

        if (TextUtils.isEmpty(tvTitle)) {
            tvTitle = mContext.getResources().getString(R.string.dg_rescan_device_title);
        }
        tv_rescan_device_title.setText(tvTitle);

        tv_community_name.setOnClickListener(this);
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the gallery cannot swipe while an unlock
                // runs; returning false lets the gallery handle it normally.
                if (isUnLocking && !isScrollWithUnLocking()) {
                    MyLog.e("----------正在解锁,拦截事件");
                    return true;
                } else {
                    MyLog.e("----------当前未解锁,不再拦截事件");
                    return false;
                }
            }
        });
        //重新扫描按钮
        new MyOnSubscribe(fl_rescan_device) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Each click becomes an event of the MyOnSubscribe stream, handled by the
                        // Action1 passed to clickByRangeTime below with a 3000 ms argument.
                        mSubscriber.onNext(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }.clickByRangeTime(3000, new Action1<View>() {
            @Override
            public void call(View v) {
                // The view state is reset in every case, but the listener is asked to rescan only
                // when no unlock is running and a listener is set.
                setCurrentLockViewState(LOCK_SCAN_BEGIN);
                if (!isUnLocking && getOpenListener() != null) {
                    getOpenListener().onScan();
                }
            }
        });

        //开锁按钮
        new MyOnSubscribe(gallery) {
            @Override
            public void addEventListener(View view) {
                if (view instanceof HpEcoGallery) {
                    ((HpEcoGallery) view).setOnItemClickListener(new HpEcoGalleryAdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(HpEcoGalleryAdapterView<?> parent, View itemView, int position, long id) {
                            MyLog.e("收到开锁点击事件----------position=" + position);
                            //解锁过程中不切换当前门锁
                            if (!isUnLocking) {
                                // While unlocking, a tap still emits an event but keeps the
                                // current index, so onOpenLock targets the lock already being
                                // opened.
                                setCurrentLockIndex(position);
                            }
                            // The gallery itself, not the tapped item view, is emitted; the action
                            // below does not use it.
                            mSubscriber.onNext(parent);
                        }
                    });
                }
            }
        }.clickByRangeTime(1500, new Action1<View>() {
            @Override
            public void call(View view) {
                MyLog.e("----------点击开锁响应");
                // startTime only feeds the logged gap, e.g. taps at 10000 ms and 12500 ms log 2s,
                // since the division truncates.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    int count = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    MyLog.e("----------和上次响应间隔为：" + count + "s");
                    startTime = System.currentTimeMillis();
                }
                // Every tap that reaches this action calls onOpenLock, including one made during a
                // running unlock.
                onOpenLock();
            }
        });

        //门锁扫描进度条  外面包装一层扫描容器
        fl_lock_scanner = rootView.findViewById(R.id.fl_lock_scanner);
        tv_open_lock_scan_state = (TextView) rootView.findViewById(R.id.tv_open_lock_scan_state);
        tv_open_lock_scan_result = (TextView) rootView.findViewById(R.id.tv_open_lock_scan_result);
        iv_open_lock_scan_load = rootView.findViewById(R.id.iv_open_lock_scan_load);
        // The scanner area is visible while scanning and after a failed scan; tapping it requests
        // a rescan in the same way as the rescan button.
        new MyOnSubscribe(fl_lock_scanner) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mSubscriber.onNext(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }.clickByRangeTime(3000, new Action1<View>() {
            @Override
            public void call(View view) {
                setCurrentLockViewState(LOCK_SCAN_BEGIN);
                if (!isUnLocking && getOpenListener() != null) {
                    getOpenListener().onScan();
                }
            }
        });
    }

    public boolean isScrollWithUnLocking() {
        return scrollWithUnLocking;
    }

    public void setScrollWithUnLocking(boolean scrollWithUnLocking) {
        this.scrollWithUnLocking = scrollWithUnLocking;
    }


    /**
     * 刷新列表,只有一个锁时自动开锁
     */
    private void updateAdapter() {
        // An empty result still notifies the adapter but skips selection, the community name
        // update and the auto-open, so the previous name stays shown.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mData != null && mData.size() > 0) {
            // Selection resets to the first lock after every successful scan, before the auto-open
            // check uses the index.
            setCurrentLockIndex(0);
            gallery.setSelection(getCurrentLockIndex());
            updateCommunityName();
            // Auto-open needs exactly one lock and isAutoUnLock still true; with two or more locks
            // the user must tap one.
            if (mData.size() == 1 && isAutoUnLock) {//只扫描到一个锁自动开启
                MyLog.e("----------扫描完成立即开锁响应");
                onOpenLock();
            }
        }
    }

    /**
     * 更新社群名称
     */
    private void updateCommunityName() {
        if (mData != null && mData.size() > 0) {
            // Reads the lock at currentLockIndex, so the index must lie within mData whenever the
            // list is non-empty.
            tv_community_name.setText(mData.get(getCurrentLockIndex()).getDevice().getOrgname());
        } else {
            tv_community_name.setText("");
        }
    }

    /**
     * 初始化状态消息处理
     */
    public void init() {
        // Handler() binds to the calling thread's Looper, so init must run on a looper thread;
        // every state-driven view change in this class then happens in handleMessage on that
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOCK_NORMAL://0
                        refreshData(LOCK_NORMAL);
                        break;
                    case LOCK_OPEN://1
                        // isUnLocking is already true here, set by onOpenLock, so the rescan
                        // button becomes unclickable and hidden while the unlock runs.
                        fl_rescan_device.setClickable(!isUnLocking);//正在解锁时禁用重新扫描点击事件
                        fl_rescan_device.setVisibility(View.INVISIBLE);
                        refreshData(LOCK_OPEN);
                        break;
                    case LOCK_OPEN_SUCCESS://2
                        // Success, failure and timeout all end the unlock, re-enable and show the
                        // rescan button and write their state into the lock being opened.
                        isUnLocking = false;
                        fl_rescan_device.setClickable(!isUnLocking);//解锁结束后才具备重新扫描的点击事件
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_SUCCESS);
                        break;
                    case LOCK_OPEN_FAIL://3
                        MyLog.e("开锁失败");
                        isUnLocking = false;
                        fl_rescan_device.setClickable(!isUnLocking);//解锁结束后才具备重新扫描的点击事件
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_FAIL);
                        break;
                    case LOCK_OPEN_TIME_OUT://4
                        MyLog.e("开锁超时");
                        isUnLocking = false;
                        fl_rescan_device.setClickable(!isUnLocking);//解锁结束后才具备重新扫描的点击事件
                        fl_rescan_device.setVisibility(View.VISIBLE);
                        refreshData(LOCK_OPEN_TIME_OUT);
                        break;
                    case LOCK_SCAN_BEGIN://5
                        // Scan begin shows the spinner and the scanning text and hides the lock
                        // list; the listener is not called here.
                        fl_lock_scanner.setVisibility(View.VISIBLE);
                        ll_lock_container.setVisibility(View.GONE);
                        iv_open_lock_scan_load.setVisibility(View.VISIBLE);
                        tv_open_lock_scan_state.setVisibility(View.GONE);
                        tv_open_lock_scan_result.setText(R.string.dg_scanning);
                        startAnim(iv_open_lock_scan_load);
                        break;
                    case LOCK_SCAN_SUCCESS://6
                        // Stops the spinner before swapping the scanner for the lock list and
                        // refreshing selection and auto-open.
                        endAnim();
                        fl_lock_scanner.setVisibility(View.GONE);
                        ll_lock_container.setVisibility(View.VISIBLE);
                        updateAdapter();
                        break;
                    case LOCK_SCAN_FAIL://7
                    // Scan failure and scan timeout share one display and both report onTimeout to
                    // the listener.
                    case LOCK_SCAN_TIME_OUT://8
                        endAnim();
                        fl_lock_scanner.setVisibility(View.VISIBLE);
                        ll_lock_container.setVisibility(View.GONE);
                        iv_open_lock_scan_load.setVisibility(View.GONE);
                        tv_open_lock_scan_state.setVisibility(View.VISIBLE);
                        tv_open_lock_scan_result.setText(R.string.dg_scan_no_data);
                        if (getOpenListener() != null) {
                            getOpenListener().onTimeout();
                        }
                        break;
                }
            }
        };

    }

    //初始化adapter
    public void initAdapter() {
        // Must run after createView, since gallery comes from the inflated layout; selection
        // changes then reach onItemSelected.
        mAdapter = new GalleryAdapter(mContext, mData);
        gallery.setGravity(Gravity.BOTTOM);

        gallery.setAdapter(mAdapter);
        gallery.setOnItemSelectedListener(this);


    }

    //更新正在开锁设备的状态并刷新界面
    private void refreshData(int state) {
        // Only beans flagged as opening take the state, and LOCK_NORMAL also clears the flag to
        // return the lock to idle; mAdapter must exist whenever the list is non-empty.
        if (mData != null && mData.size() > 0) {
            for (DeviceBean itemBean : mData) {
                if (itemBean.isOpeningLock()) {
                    itemBean.setLockState(state);
                    if (state == LOCK_NORMAL) {
                        itemBean.setOpeningLock(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 延时显示扫描开始状态
     */
    public void onBleScanBegin() {
        // The scan-begin display appears only after DEVICE_OPEN_STATE_CHANGE_DELAY milliseconds.
        mHandler.sendEmptyMessageDelayed(LOCK_SCAN_BEGIN, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }

    private void startAnim(View view) {
        // Rotates from -359 to 0 degrees every 500 ms, repeating without end at constant speed
        // until endAnim stops it.
        circleAnim = ObjectAnimator.ofFloat(view, "Rotation", -359, 0);
        circleAnim.setDuration(500);
        circleAnim.setRepeatCount(ValueAnimator.INFINITE);
        circleAnim.setInterpolator(new LinearInterpolator());
        circleAnim.start();
    }

    private void endAnim() {
        // Does nothing when no scan animation has been started yet.
        if (circleAnim != null) {
            circleAnim.end();
        }
    }

    @Override
    public void onItemSelected(HpEcoGalleryAdapterView<?> parent, View view, int position, long id) {
        MyLog.e("----------onItemSelected() position=" + position);
        // Swiping changes the target lock and the shown community name, during an unlock too if
        // scrolling is allowed.
        setCurrentLockIndex(position);
        updateCommunityName();
    }

    @Override
    public void onNothingSelected(HpEcoGalleryAdapterView<?> parent) {
        MyLog.e("----------onNothingSelected()");
    }

    public OnBleOpenLockListener getOpenListener() {
        return openListener;
    }

    /**
     * 设置开锁监听
     */
    public void setOpenListener(OnBleOpenLockListener openListener) {
        this.openListener = openListener;
    }

    /**
     * 蓝牙扫描到的deviceBean，显示在下面
     */
    public void onBleScanSuccess(List<DeviceBean> list) {
        // The same list object is kept and refilled rather than replaced, so every holder of mData
        // sees the new devices.
        mData.clear();
        mData.addAll(list);
        // Any pending scan timeout is dropped so it cannot override this result; success is posted
        // at once, unlike failure, which waits for the delay.
        mHandler.removeMessages(LOCK_SCAN_TIME_OUT);
        mHandler.sendEmptyMessage(LOCK_SCAN_SUCCESS);
    }

    /**
     * 扫描失败
     */
    public void onBleScanFail() {
        mHandler.removeMessages(LOCK_SCAN_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(LOCK_SCAN_FAIL, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }

    /**
     * 对当前选中的锁执行开锁
     */
    public void onOpenLock() {
        // Requires a non-empty mData and currentLockIndex within range, since get throws
        // otherwise.
        MyLog.e("----------执行开锁,position" + getCurrentLockIndex());
        isUnLocking = true;
        setCurrentLockViewState(LOCK_OPEN);
        // Clearing every flag first leaves exactly one bean marked, so refreshData later changes
        // only the lock being opened.
        for (DeviceBean bean : mData) {
            bean.setOpeningLock(false);
        }
        mData.get(getCurrentLockIndex()).setOpeningLock(true);
        mHandler.sendEmptyMessage(LOCK_OPEN);
        // The listener is told to unlock after the message is queued; the LOCK_OPEN display
        // appears once the handler processes it.
        if (getOpenListener() != null) {
            getOpenListener().onUnLock();
        }
    }

    /**
     * 成功开锁
     */
    public void onUnLockSuccess() {
        // Any unlock outcome disables auto-open for later scans; pending timeout and reset
        // messages are dropped before the result is posted after the delay.
        isAutoUnLock = false;
        mHandler.removeMessages(LOCK_OPEN_TIME_OUT);
        mHandler.removeMessages(LOCK_NORMAL);
        mHandler.sendEmptyMessageDelayed(LOCK_OPEN_SUCCESS, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }


    /**
     * 开锁失败
     */
    public void onUnLockFail() {
        // Mirrors onUnLockSuccess but posts LOCK_OPEN_FAIL, which the handler also treats as the
        // end of the unlock.
        isAutoUnLock = false;
        mHandler.removeMessages(LOCK_OPEN_TIME_OUT);
        mHandler.removeMessages(LOCK_NORMAL);
        mHandler.sendEmptyMessageDelayed(LOCK_OPEN_FAIL, DEVICE_OPEN_STATE_CHANGE_DELAY);
    }

    /**
     * Callbacks to the owner: onScan when a rescan tap arrives and no unlock runs, onTimeout when
     * a scan fails or times out, and onUnLock each time an unlock starts.
     */
    public interface OnBleOpenLockListener {
        void onScan();

        //扫描超时 对应动画状态
        void onTimeout();

        //点击开锁
        void onUnLock();
    }

}
