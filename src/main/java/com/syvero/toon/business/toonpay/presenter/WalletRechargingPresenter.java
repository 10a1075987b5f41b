/*
 * Drives the phone recharge screen. It loads the recharge goods for a mobile number in the
 * selected category and shows them, then turns a tapped item into a recharge order that opens the
 * cashier. currentCheck is shared state: checkTab changes it and refetches, dealResultData uses it
 * to pick which list a response fills, and onItemClick uses it to pick which list a position
 * indexes. Every request subscribes on the io scheduler and delivers on the main thread. Each
 * request is also held in mSubscription so onDestroyPresenter can cancel it, and the callbacks
 * check mView because that method nulls it.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderInput;
import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeGoodsInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeGoodsOutput;
import com.syvero.toon.business.toonpay.bean.TNPGoodsSaleItem;
import com.syvero.toon.business.toonpay.bean.TNPRechargeGoodItem;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletRechargingContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.jump.UriParams;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletRechargingPresenter implements WalletRechargingContract.Presenter {
    private WalletRechargingContract.View mView;
    /**
     * Replaced by the goods list of each category "1" response; it stays null until the first such
     * response arrives.
     */
    private List<TNPRechargeGoodItem> tariffeList;
    private List<TNPRechargeGoodItem> flowList;
    /**
     * Starts on "1", so a getListRechargeGoods call made before any checkTab fetches that
     * category.
     */
    private String currentCheck = "1";//1 话费 2 流量
    /**
     * Collects every request subscription so onDestroyPresenter can cancel them all at once. It is
     * set to null after that, so no request may be started after destruction.
     */
    private CompositeSubscription mSubscription;

    public WalletRechargingPresenter(WalletRechargingContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getListRechargeGoods(String mobile) {
        TNPGetListRechargeGoodsInput input = new TNPGetListRechargeGoodsInput();
        input.setMobile(mobile);
        // The category sent is whatever currentCheck holds at call time, which is why checkTab
        // updates it before calling here.
        input.setCategory(currentCheck);
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListRechargeGoods(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListRechargeGoodsOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                // An error code of -1 hides the content views without a toast,
                                // while any other RxError shows the message ErrorCodeUtil maps
                                // from its code. Errors that are not RxError only dismiss the
                                // dialog.
                                if (((RxError) e).errorCode == -1) {
                                    mView.setVisibView(false);
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetListRechargeGoodsOutput output) {
                        if (mView != null) {
                            // A response makes the content visible again, undoing an earlier -1
                            // error, before the data is applied.
                            mView.setVisibView(true);
                            dealResultData(output);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Applies a goods response in two steps: the operator field decides the phone hint, then the
     * goods list is stored for the current category and pushed to the view. A null output changes
     * nothing.
     */
    private void dealResultData(TNPGetListRechargeGoodsOutput output) {
        if (output != null) {
            // Operators "-1" and "-2" each show a fixed error hint instead of district and
            // operator. The goods list below is still applied in all three cases.
            if (TextUtils.equals("-1", output.getOperator())) {
                mView.showErrorHint("\u624b\u673a\u53f7\u7801\u6709\u8bef");
            } else if (TextUtils.equals("-2", output.getOperator())) {
                mView.showErrorHint("\u6682\u4e0d\u652f\u6301\u6b64\u53f7\u6bb5\u5145\u503c");
            } else {
                mView.setPhoneType(output.getDistrict(), output.getOperator());
            }
            // The target list follows currentCheck as read when the response arrives.
            switch (currentCheck) {
                case "1":
                    if (tariffeList == null) {
                        tariffeList = new ArrayList<>();
                    }
                    tariffeList.clear();
                    // Replaces the field with the response's list; the clear above only empties
                    // the previous list object.
                    tariffeList = output.getRechargeGoodList();
                    mView.updateView(tariffeList);
                    break;
                case "2":

                    if (flowList == null) {
                        flowList = new ArrayList<>();
                    }
                    flowList.clear();
                    flowList = output.getRechargeGoodList();
                    mView.updateView(flowList);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void createRechargeOrder(String mobile, String saleId) {
        TNPCreateRechargeOrderInput input = new TNPCreateRechargeOrderInput();
        input.setMobile(mobile);
        input.setSaleId(saleId);
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().createRechargeOrder(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateRechargeOrderOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateRechargeOrderOutput output) {
                        if (mView != null && output != null) {
                            // The check hashes content with MD5, upper-cases the result and
                            // compares it with sign. On a mismatch nothing opens and no message is
                            // shown, though onCompleted still dismisses the dialog.
                            String md5Content = EncryptUtil.getMD5String(output.getContent());
                            if (TextUtils.equals(md5Content.toUpperCase(), output.getSign())) {
                                // The value passed on must be URL-encoded, since
                                // openWalletCashiersActivity decodes it before parsing.
                                String args = WalletUtils.getIntance().getDataByKey(output.getContent());
                                openWalletCashiersActivity(args);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Decodes content as UTF-8, parses it as a Uri, reads its "args" parameter and passes that
     * value to the pay provider's cashier together with 10009.
     */
    private void openWalletCashiersActivity(String content) {
        String args = null;
        try {
            // If the charset is rejected, args stays null and the empty check below skips opening
            // the cashier.
            args = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(args)) {
            UriParams params = new UriParams(Uri.parse(args));
            String arg = params.getString("args");
            IPayProvider payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
            // No cashier opens when no IPayProvider is available. The view's context must be an
            // Activity for the cast to succeed.
            if (payProvider != null) {
                payProvider.openWalletCashiersActivity((Activity) mView.getContext(), arg, 10009);
            }
        }
    }

    @Override
    public void checkTab(String mobile, String type) {
        switch (type) {
            case "1":
                if (!TextUtils.equals(currentCheck, "1")) {
                    currentCheck = "1";
                    getListRechargeGoods(mobile);
                }
                break;
            case "2":
                if (!TextUtils.equals(currentCheck, "2")) {
                    currentCheck = "2";
                    getListRechargeGoods(mobile);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        List<TNPGoodsSaleItem> saleItems;
        switch (currentCheck) {
            case "1":
                saleItems = tariffeList.get(position).getSalePriceList();
                if (saleItems != null && saleItems.size() > 0) {
                    for (TNPRechargeGoodItem bean : tariffeList) {
                        bean.setCheck(false);
                    }
                    tariffeList.get(position).setCheck(true);
                    mView.updateView(tariffeList);
                    // Example: tapping a row with sale ids [a, b] orders a for the number
                    // currently entered in the view.
                    createRechargeOrder(mView.getCurrentMobile(), saleItems.get(0).getSaleId());
                }
                break;
            case "2":
                saleItems = flowList == null ? null : flowList.get(position).getSalePriceList();
                if (saleItems != null && saleItems.size() > 0) {
                    for (TNPRechargeGoodItem bean : flowList) {
                        bean.setCheck(false);
                    }
                    flowList.get(position).setCheck(true);
                    mView.updateView(flowList);
                    mView.updateTradeListView(saleItems);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addPhoneNumCache(List<String> phoneData, String mobile) {
        List<String> rechargingPhone = new ArrayList<>();
        rechargingPhone.add(mobile);
        if (phoneData != null && phoneData.size() > 0) {
            switch (phoneData.size()) {
                case 1:
                    if (!phoneData.contains(mobile)) {
                        rechargingPhone.add(phoneData.get(0));
                    }
                    break;
                case 2:
                    if (phoneData.contains(mobile)) {
                        if (TextUtils.equals(mobile, phoneData.get(0))) {
                            rechargingPhone.add(phoneData.get(1));
                        } else {
                            rechargingPhone.add(phoneData.get(0));
                        }
                    } else {
                        rechargingPhone.add(phoneData.get(0));
                    }
                    break;
                default:
                    break;
            }
        }
        SharedPreferencesUtil.getInstance().putListRechargingPhone(rechargingPhone);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
