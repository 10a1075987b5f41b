/*
 * Validates an edited friend remark: an unchanged name just closes the screen, a changed name that
 * is empty or passes checkString is saved through saveFriendRemark, and anything else shows an
 * error toast.
 */
package com.syvero.toon.business.contact.presenter;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MCContactFriendRemarkPresenter extends ContactFriendRemarkPresenter {
    public MCContactFriendRemarkPresenter(IBaseView view) {
        super(view);
    }

    private boolean checkString(String speChat) {
        // 验证是否只包含汉字、英文、阿拉伯数字和表情符号
        boolean isCheck = false;
        // Allows Latin letters, digits, CJK ideographs, emoji written as surrogate pairs and
        // symbols from U+2600 to U+27FF. The ^ and + $ anchors make find() require the whole
        // string, so "ab c" fails on the space.
        String regEx = "^[a-zA-Z0-9\u4E00-\u9FA5\uD83C\uDC00-\uD83C\uDFFF\uD83D\uDC00-\uD83D\uDFFF\u2600-\u27ff]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(speChat);
        if (matcher.find()) {
            isCheck = true;
        }
        return isCheck;
    }

    @Override
    public void checkRemark(String feedId, String friendFeedId, String oldRemarkName, String remarkName) {
        // An empty name skips the character check and goes straight to the comparison with the old
        // remark.
        if (TextUtils.isEmpty(remarkName) || checkString(remarkName)) {
            if (remarkName.equals(oldRemarkName)) {
                mView.finishActivity();
            } else {
                saveFriendRemark(feedId, friendFeedId, remarkName);
            }
        } else {
            mView.showToast(mView.getContext().getString(R.string.contact_friend_remark_exception));
        }
    }



}
