/*
 * Card-management tab for the MC company screens; it keeps the parent fragment's behaviour and
 * swaps in its own layout and tip dialog.
 */
package com.syvero.toon.business.company.view;

import android.text.Html;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 企业管理 - 组织名片
 */
public class MCComCardManageFragment extends ComCardManageFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_card_manage_mc;
    }

    /**
     * Builds a fixed escaped message with feedId and timeEnd inserted, then shows it in a
     * one-button dialog.
     */
    @Override
    public void showTipDialog(String feedId, String timeEnd) {
        String tip = "\u8bf7\u63d0\u9192" + feedId + "\u63a5\u6536\u7ec4\u7ec7\u540d\u7247\uff0c\n\u901a\u77e5\u5931\u6548\u65f6\u95f4\u4e3a" + timeEnd + "\uff1b\n\u82e5\u901a\u77e5\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u8fdb\u884c\u7ba1\u7406\u8005\u53d8\u66f4";
        // Html.fromHtml followed by toString reduces any markup in the message to plain text; the
        // dialog title is the empty string.
        DialogUtils.getInstance().dialogExistTitleOneBtn(getActivity(), "", Html.fromHtml(tip).toString());
    }
}
