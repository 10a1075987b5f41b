/*
 * Router entry that starts LuckyMoneyStayOpenActivity for a received lucky-money packet. The
 * module and path annotations bind the "luckymoney" module's "/unpack" path to this method, and
 * each parameter annotation names the routed value copied into that parameter. The five strings
 * are packed into one TNPLuckyMoneyInput, which travels to the new screen as the "luckyMoneyInput"
 * extra.
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.business.luckymoney.configs.LuckyMoneyConfig;
import com.syvero.toon.business.luckymoney.contract.ILuckyMoneyProvider;
import com.syvero.toon.business.luckymoney.view.LuckyMoneyStayOpenActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

@ToonModuleAnnotation(module = "luckymoney")
public class LuckyMoneyProvider implements ILuckyMoneyProvider {
    @Override
    @ToonPathAnnotation(code = 1, path = "/unpack")
    public void openLuckyMoneyStayOpenActivity(Activity activity, @ToonParamsAnnotation(cardType = -1, paramsName = "fromFeedId") String fromFeedId,
                                               @ToonParamsAnnotation(cardType = -1, paramsName = "operatorFeedId") String operatorFeedId,
                                               @ToonParamsAnnotation(paramsName = "redPacketId") String redPacketId,
                                               @ToonParamsAnnotation(paramsName = "remark") String remark,
                                               @ToonParamsAnnotation(paramsName = "recvType") String recvType) {
        TNPLuckyMoneyInput luckyMoneyInput = new TNPLuckyMoneyInput();
        luckyMoneyInput.setFromFeedId(fromFeedId);
        luckyMoneyInput.setOperatorFeedId(operatorFeedId);
        luckyMoneyInput.setRedPacketId(redPacketId);
        luckyMoneyInput.setRemark(remark);
        luckyMoneyInput.setRecvType(recvType);
        // When LuckyMoneyConfig.isForeground is true the call starts nothing and the built input
        // is dropped.
        if (!LuckyMoneyConfig.isForeground) {
            Intent intent = new Intent(activity, LuckyMoneyStayOpenActivity.class);
            intent.putExtra("luckyMoneyInput", luckyMoneyInput);
            activity.startActivity(intent);
            // Passing 0 for both animations shows the new screen without a transition.
            activity.overridePendingTransition(0, 0);
        }
    }
}
