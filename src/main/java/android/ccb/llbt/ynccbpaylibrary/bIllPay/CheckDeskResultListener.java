/*
 * Turns the payment SDK's result into one callback to the caller and then closes the checkout
 * activity. Success and failure both report the stored order number through the static mcallback
 * on CheckDeskActivity. When no order number is stored they pass an empty string instead, and then
 * they finish the activity.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.ccb.llbt.ynccbpaylibrary.base.PayDataCenter;
import android.util.Log;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

class CheckDeskResultListener implements CcbPayResultListener {
    private final CheckDeskActivity activity;
    CheckDeskResultListener(CheckDeskActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Map<String, String> map) {
        Log.i("info","成功 --" + map );

        for(Map.Entry<String, String> entry: map.entrySet())  {
            Log.i("wdk","key --"+ entry.getKey() + "  value --" + entry.getValue());
        }
        // An empty result map reports nothing and leaves the activity open.
        if(map.size() != 0 ) {
            Log.i("wdk","key --获取订单编号之前");
            // Py_Ordr_No must be non-null here, since isEmpty is called on it directly.
            if(PayDataCenter.getInstance().getPy_Ordr_No().isEmpty()){
                Log.i("wdk","key --为空");
                CheckDeskActivity.mcallback.getResult("");
            }else{
                Log.i("wdk", "key --" + PayDataCenter.getInstance().getPy_Ordr_No());
                CheckDeskActivity.mcallback.getResult(PayDataCenter.getInstance().getPy_Ordr_No());
            }
            activity.finish();

        }

    }

    @Override
    public void onFailed(String s) {
        // Unlike success, failure always reports and finishes, whatever the message.
        Log.i("wuhan","失败 --"+ s );
        if(PayDataCenter.getInstance().getPy_Ordr_No().isEmpty()){
            Log.i("wdk","key --为空");
            CheckDeskActivity.mcallback.getResult("");
        }else {
            Log.i("wdk", "key --" + PayDataCenter.getInstance().getPy_Ordr_No());
            CheckDeskActivity.mcallback.getResult(PayDataCenter.getInstance().getPy_Ordr_No());
        }
        activity.finish();
    }
}
