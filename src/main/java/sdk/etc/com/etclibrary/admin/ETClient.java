/*
 * Wraps the SDK's account-related server calls behind a singleton: login, logout, binding the SIM
 * card, requesting a simcardvc, downloading grants and changing the appsecret. Each public method
 * checks its arguments. It then looks for a stored "token" in the "UserLogin" preferences. If
 * there is one, it calls the matching private request method directly; if not, it first fetches a
 * token through TokenManager. Each request method posts to an /openapi path through ApiClient and
 * branches on the response code. 200 completes the call and sometimes stores results in
 * "UserLogin". 700 fetches a new token and repeats the same request. Any other code goes to
 * onError. init must be called first, because every method reads mContext.
 */
package sdk.etc.com.etclibrary.admin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import sdk.etc.com.etclibrary.b.GrantResponseHandler;
import sdk.etc.com.etclibrary.b.ResponseHandler;
import sdk.etc.com.etclibrary.c.ApiResponse;
import sdk.etc.com.etclibrary.d.DbHelper;
import sdk.etc.com.etclibrary.d.SimcardUtils;
import sdk.etc.com.etclibrary.d.StringHelper;
import sdk.etc.com.etclibrary.d.TokenManager;
import sdk.etc.com.etclibrary.d.a.ApiCallBack;
import sdk.etc.com.etclibrary.d.a.ApiClient;

public class ETClient {
    public static final String TAG = "ETClient";

    /**
     * Set only by init. Every other method calls getSharedPreferences or ApiClient with it, so any
     * call before init throws a NullPointerException.
     */
    Context mContext;

    /*****************************************单例模式***********************************************/

    private static ETClient instance = null;

    private ETClient() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * context given to init is shared by all callers.
     */
    public static ETClient getInstance() {
        if (instance == null) {
            instance = new ETClient();
        }
        return instance;
    }

    /**
     * Sends the stored account as "mobile", the given simcardvc, and the device SIM number read
     * through SimcardUtils. On 200 it stores that same SIM number as "simcardno", which
     * ETOptions.isCanOpen later compares before any lock operation.
     */
    void _bindSimcardno(String simcardvc, final ETCallBack callback) {
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String account = share.getString("account", "");
        final String simcardno = SimcardUtils.getSimcardno(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("simcardvc", simcardvc);
        params.put("simcardno", simcardno);
        ResponseHandler responseHandler = new ResponseHandler();
        ApiClient.request(mContext, params, responseHandler, "/openapi/user/bindSimcardno.do", new ApiCallBack() {
            @Override
            public void onCallBack(String resultCode, ApiResponse xml) {
                // The callback runs when ApiClient delivers the response, so the caller's callback
                // is always invoked from here and never from the calling method itself.
                if (xml.code == 200) {
                    SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("simcardno", simcardno);
                    // commit writes synchronously, so the new simcardno is already on disk when
                    // onSuccess runs and the caller can read it there.
                    edit.commit();
                    callback.onSuccess();
                } else if (xml.code == 700) {
                    // A 700 response fetches a new token and then runs this same bind again with
                    // the same simcardvc and callback.
                    _getTokenToSimcardno(simcardvc, callback);
                } else {
                    callback.onError(xml.code, xml.message);
                }
            }
        });
    }

    /**
     * Sends the stored userId together with the version number kept for that user in the local
     * userinfo table. It uses a GrantResponseHandler built with the context and userId, unlike the
     * plain ResponseHandler used by the other requests.
     */
    void _getAuthToHttp(final ETCallBack callback) {
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String userId = share.getString("userId", "");
        // Single quotes in userId are doubled so the value stays inside the SQL string literal;
        // for example O'x is written as 'O''x'.
        int version = DbHelper.queryInt("select version from userinfo where userId = '" + userId.replace("'", "''") + "' ", mContext);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("version", String.valueOf(version));
        GrantResponseHandler grantResponseHandler = new GrantResponseHandler(mContext, userId);
        ApiClient.request(mContext, params, grantResponseHandler, "/openapi/grant/queryByUserID.do", new ApiCallBack() {
            @Override
            public void onCallBack(String resultCode, ApiResponse xml) {
                if (xml.code == 200) {
                    callback.onSuccess();
                } else if (xml.code == 700) {
                    _getTokenToAuth(callback);
                } else {
                    callback.onError(xml.code, xml.message);
                }
            }
        });
    }

    /**
     * Sends only the stored account as "mobile". Nothing is stored locally on 200; the caller is
     * just told the request succeeded.
     */
    void _getSimcardvc(final ETCallBack callback) {
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String account = share.getString("account", "");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        ResponseHandler responseHandler = new ResponseHandler();
        ApiClient.request(mContext, params, responseHandler, "/openapi/user/getSimcardvc.do", new ApiCallBack() {
            @Override
            public void onCallBack(String resultCode, ApiResponse xml) {
                if (xml.code == 200) {
                    callback.onSuccess();
                } else if (xml.code == 700) {
                    _getTokenToSimcardvc(callback);
                } else {
                    callback.onError(xml.code, xml.message);
                }
            }
        });
    }

    /**
     * Like the other _getTokenTo methods, it fetches a token and reruns the matching request when
     * the fetch succeeds. A failed fetch goes straight to the caller's onError.
     */
    void _getTokenToAuth(final ETCallBack callback) {
        TokenManager.fetchToken(new ETCallBack() {
            @Override
            public void onSuccess() {
                _getAuthToHttp(callback);
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            // Progress reported by the token fetch is dropped and not forwarded to the caller.
            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    /**
     * Re-enters the two-argument _login with the same account once the token has been fetched.
     */
    void _getTokenToLogin(final String account, final ETCallBack callback) {
        TokenManager.fetchToken(new ETCallBack() {
            @Override
            public void onSuccess() {
                _login(account, callback);
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    void _getTokenToLogout(final ETCallBack callback) {
        TokenManager.fetchToken(new ETCallBack() {
            @Override
            public void onSuccess() {
                _logout(callback);
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    void _getTokenToSimcardno(final String simcardvc, final ETCallBack callback) {
        TokenManager.fetchToken(new ETCallBack() {
            @Override
            public void onSuccess() {
                _bindSimcardno(simcardvc, callback);
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    void _getTokenToSimcardvc(final ETCallBack callback) {
        TokenManager.fetchToken(new ETCallBack() {
            @Override
            public void onSuccess() {
                _getSimcardvc(callback);
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    /**
     * Sends the account and the device's current SIM number. On 200 it copies the fields under
     * data.params into "UserLogin". The server keys are renamed on the way: openUserId becomes
     * "__openUserId", userid becomes "userId" and etaccount becomes "etnum".
     */
    void _login(final String account, final ETCallBack callback) {

        final String simcardno = SimcardUtils.getSimcardno(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("simcardno", simcardno);
        ResponseHandler responseHandler = new ResponseHandler();
        ApiClient.request(mContext, params, responseHandler, "/openapi/user/login.do", new ApiCallBack() {
            @Override
            public void onCallBack(String resultCode, ApiResponse xml) {
                if (xml.code == 200) {
                    // If any of the six fields is missing, getString throws JSONException before
                    // commit runs. The staged edits are then never written, and the caller gets
                    // ETErrorServerUnknownError (300) with the parser's message.
                    try {
                        JSONObject jsonObject = xml.data.getJSONObject("params");
                        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = share.edit();
                        edit.putBoolean("isLogin", true);
                        edit.putString("__loginRandomcode", jsonObject.getString("__loginRandomcode"));
                        edit.putString("__openUserId", jsonObject.getString("openUserId"));
                        // Stores the simcardno returned by the server; the local SIM number read
                        // above is only sent, never saved here.
                        edit.putString("simcardno", jsonObject.getString("simcardno"));
                        edit.putString("userId", jsonObject.getString("userid"));
                        edit.putString("etnum", jsonObject.getString("etaccount"));
                        edit.putString("account", account);
                        edit.commit();
                        callback.onSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(ETError.ETErrorServerUnknownError, e.getMessage());
                    }
                } else if (xml.code == 700) {
                    _getTokenToLogin(account, callback);
                } else {
                    callback.onError(xml.code, xml.message);
                }

            }
        });
    }

    /**
     * Reports success at once when "isLogin" is already true, without contacting the server and
     * without comparing the given account with the stored one. Otherwise it fetches a token first
     * when none is stored, then logs in.
     */
    void _login(String account, final ETCallBack callback, boolean isToken) {
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        boolean isLogin = share.getBoolean("isLogin", false);
        if (isLogin) {
            callback.onSuccess();
        } else {
            String ettoken = share.getString("token", "");
            if (StringHelper.isEmpty(ettoken)) {
                _getTokenToLogin(account, callback);
            } else {
                _login(account, callback);
            }
        }
    }

    /**
     * Sends an empty parameter map. On 200 it clears only "isLogin"; userId, simcardno and the
     * token stay stored. It then unregisters ETOptions' receiver, which openLock or scanLock
     * registers again later because the receiver field is then null.
     */
    void _logout(final ETCallBack callback) {
        Map<String, String> params = new HashMap<>();
        ResponseHandler responseHandler = new ResponseHandler();
        ApiClient.request(mContext, params, responseHandler, "/openapi/user/logout.do", new ApiCallBack() {
            @Override
            public void onCallBack(String resultCode, ApiResponse xml) {
                if (xml.code == 200) {
                    SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = share.edit();
                    edit.putBoolean("isLogin", false);
                    edit.commit();
                    ETOptions.getInstance().unregisterReceiver();
                    callback.onSuccess();
                } else if (xml.code == 700) {
                    _getTokenToLogout(callback);
                } else {
                    callback.onError(xml.code, xml.message);
                }

            }
        });
    }

    /**
     * 绑定simcardvc和手机卡
     *
     * @param simcardvc simcardvc
     * @param callback  回调
     */
    public void bindSimcardno(String simcardvc, final ETCallBack callback) {
        // The callback is checked first, because every outcome, including server errors, is
        // reported only through it.
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        if (simcardvc == null || simcardvc.equals(""))
            throw new IllegalArgumentException("account or simcardvc is null or empty!");

        // A missing token reads as the empty default, so the token is fetched before the bind
        // request is sent.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String ettoken = share.getString("token", "");
        if (StringHelper.isEmpty(ettoken)) {
            _getTokenToSimcardno(simcardvc, callback);
        } else {
            _bindSimcardno(simcardvc, callback);
        }
    }

    /**
     * 更换AppSecret
     *
     * @param appsecret AppSecret
     * @param callback  回调
     */
    public void changeAppsecret(String appsecret, final ETCallBack callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        if (appsecret == null || appsecret.equals(""))
            throw new IllegalArgumentException("appsecret is null or empty!");
        // Hands the new appsecret to TokenManager, which fetches a token with it. The wrapper
        // passes success and errors through unchanged and drops progress. No login check is made
        // first.
        TokenManager.fetchTokenWithAppsecret(appsecret, new ETCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String message) {
                callback.onError(errCode, message);
            }

            @Override
            public void onProgress(int op, String msg) {

            }
        }, mContext);
    }

    /**
     * http 固定钥匙下发
     *
     * @param callback 回调
     */
    public void getAuthToHttp(final ETCallBack callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        // Same token check as bindSimcardno: with no stored token, the grant request runs only
        // after a token fetch succeeds.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String ettoken = share.getString("token", "");
        if (StringHelper.isEmpty(ettoken)) {
            _getTokenToAuth(callback);
        } else {
            _getAuthToHttp(callback);
        }
    }

    /**
     * 获取simcardvc发往手机
     *
     * @param callback 回调
     */
    public void getSimcardvc(final ETCallBack callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        // With no stored token, the simcardvc request is sent only after a token fetch succeeds.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String ettoken = share.getString("token", "");
        if (StringHelper.isEmpty(ettoken)) {
            _getTokenToSimcardvc(callback);
        } else {
            _getSimcardvc(callback);
        }
    }

    /**
     * 获取token
     */
    public void getToken() {
        // Fetches a token only when none is stored and passes no callback, so the caller gets no
        // notice of the outcome.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String ettoken = share.getString("token", "");
        if (StringHelper.isEmpty(ettoken)) {
            TokenManager.fetchToken(null, mContext);
        }
    }

    /**
     * 初始化
     *
     * @param applicationContext applicationContext
     */
    public void init(Context applicationContext) {
        // Stores the context as given; the class never checks it for null.
        this.mContext = applicationContext;
    }

    /**
     * 是否已经登陆
     *
     * @return true 已登录
     */
    public boolean isLogin() {
        // Reflects only the last successful login or logout done through this class, read from the
        // stored flag without any server check.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        return share.getBoolean("isLogin", false);
    }

    /**
     * 是否已经同意simcardno协议
     *
     * @return true 同意
     */
    public boolean isSimcardAgreement() {
        return SimcardUtils.isAgreement(mContext);
    }

    /**
     * 登陆操作
     *
     * @param account  Account，手机号码
     * @param callback 回调
     */
    public void login(String account, final ETCallBack callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        if (account == null || account.equals(""))
            throw new IllegalArgumentException("account is null or empty!");
        // Passing false still goes through the stored-login check and the token check in the
        // three-argument _login.
        _login(account, callback, false);
    }

    /**
     * 登出操作
     *
     * @param callback 回调
     */
    public void logout(final ETCallBack callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null!");
        // As in the other public methods, a missing token means one is fetched before the logout
        // request.
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        String ettoken = share.getString("token", "");
        if (StringHelper.isEmpty(ettoken)) {
            _getTokenToLogout(callback);
        } else {
            _logout(callback);
        }
    }
}
