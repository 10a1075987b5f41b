/*
 * Base activity that puts every subclass page inside a shared BackgroundLayout and locks the
 * screen to portrait. onCreate must run first, because it installs the background layout as the
 * real content view so the overridden setContentView can add the subclass layout into it. It also
 * holds the shared HTTP helper, which is released in onDestroy. It adds dialog helpers for request
 * errors and small utilities that format values for display.
 */
package android.ccb.llbt.ynccbpaylibrary.base;

import android.app.Activity;
import android.ccb.llbt.ynccbpaylibrary.R;
import android.ccb.llbt.ynccbpaylibrary.entity.ErrorBody;
import android.ccb.llbt.ynccbpaylibrary.http.HttpConnectionUtil;
import android.ccb.llbt.ynccbpaylibrary.utils.HttpDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    public HttpConnectionUtil httpConnectionUtil;//网络请求对象
    public String baseurl = "";
    public String url0 = "/online/mobile/LfPay";
    public String url1 = "/online/mobile/paymentselect";
    public String url2 = "/online/mobile/paymentPlus";
    public String url3 = "/online/mobile/orderApp";
    public String url4 = "/online/mobile/selectBnkUrlApp";

    private BackgroundLayout backgroundLayout = null;

    protected Activity mActivity;

    public BackgroundLayout getPreviousmeatalBackgroundLayout() {
        return backgroundLayout;
    }

    /**
     * The background layout is created and installed before any subclass calls setContentView,
     * since calling that earlier would hit a null backgroundLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        httpConnectionUtil = HttpConnectionUtil.getInstance();
        backgroundLayout = new BackgroundLayout(this);
        super.setContentView(backgroundLayout);
        backgroundLayout.setPaddingWithParent(0, 0, 0, 0);
        //强制设置页面为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * 将子页面布局加入背景布局中
     */
    @Override
    public void setContentView(int id) {
        // Inflating with attachToRoot false keeps the parent's layout params, and the page view is
        // then added explicitly as a child of the background.
        backgroundLayout.addView(LayoutInflater.from(this).inflate(id, backgroundLayout, false));

    }

    /**
     * Works only after a layout containing R.id.tv_title has been added, otherwise findViewById
     * returns null.
     */
    public void setTitle(String title){
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

    }

    public void setLeftGone(int visibility){
        backgroundLayout.setMetalBackVisibility(visibility);
    }

    /**
     * Returns "-" when the object's text is empty, and the object itself must not be null.
     */
    public String isEmpenty(Object object){
        return "".equals(object.toString())? "-" : object.toString();
    }

    private HttpDialog myDialog;

    /**
     * Each call builds a new dialog and replaces myDialog, and the confirm button only dismisses
     * it.
     */
    public void showHttpDialog(Context context, String tittle, ErrorBody ccbError) {
        myDialog = new HttpDialog(context);
        myDialog.setTitle(tittle);
        myDialog.setMessage(ccbError.getErrCode(), ccbError.getTraceId());
        myDialog.setYesOnclickListener("确定", new HttpDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Same dialog, but confirming also finishes the given activity.
     */
    public void showHttpDialogFinish(Activity context, String tittle, ErrorBody ccbError) {
        myDialog = new HttpDialog(context);
        myDialog.setTitle(tittle);
        myDialog.setMessage(ccbError.getErrCode(), ccbError.getTraceId());
        myDialog.setYesOnclickListener("确定", new HttpDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                myDialog.dismiss();
                context.finish();
            }
        });
        myDialog.show();
    }

    /**
     * Shared lookup from bill status code to its display label, so for example "2" gives 成功.
     */
    public static Map<String,String> billStatue = new HashMap<String,String>(){
        private static final long serialVersionUID = 1L;

        {
            put("1","待缴费");
            put("2","成功");
            put("3","失败");
            put("4","全部退费");
            put("5","部分退费");
            put("6","失效");
            put("9","取消");
            put("a","处理中");
            put("b","待冲正");
            put("c","待系统退费");
        }


    };

    /**
     * Maps null or empty strings to "-" and returns anything else unchanged, so "abc" stays "abc".
     */
    public static String isNullChange(String parm1){
        if(parm1 == null){
            parm1 = "-";
        }else if(parm1.length() == 0){
            parm1 = "-";
        }
        return parm1;
    }
    @Override
    protected void onDestroy() {
        // Releases the helper's handler before the activity is torn down.
        httpConnectionUtil.destoryHandle();
        super.onDestroy();
    }
}
