/*
 * Shows a retry row after a failed load and reports taps to the reload listener together with the
 * bound item. bindHolder acts only on TopicDetailReloadBean items. Reload type 1 pads the
 * container by 180 dp above and below to center the prompt. Taps arrive through
 * EditViewFragment.OnClickListenerThrottle's onClickBack.
 */
package com.syvero.toon.business.interact.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailReloadBean;
import com.syvero.toon.business.interact.view.EditViewFragment;
import com.syvero.toon.core.utils.ScreenUtil;

public class InteractTopicNetErrReloadHolder extends InteractTopicDetailBaseHolder {

    public interface ITopicReloadClickListener{
        void clickReload(ITopicDetailBean item);
    }

    private ITopicReloadClickListener reloadClickListener;
    private TextView reloadView;
    private LinearLayout ll;

    public InteractTopicNetErrReloadHolder(View itemView, ITopicReloadClickListener reloadClickListener) {
        super(itemView);
        this.reloadClickListener = reloadClickListener;
        reloadView = (TextView)(itemView.findViewById(R.id.reload));
        ll = (LinearLayout)(itemView.findViewById(R.id.ll));
    }

    @Override
    public void bindHolder(final ITopicDetailBean item, int position) {
        if (!(item instanceof TopicDetailReloadBean)) {
            return;
        }
        int reloadType = ((TopicDetailReloadBean) (item)).getReloadType();
        // Other reload types leave the padding as it is; nothing here resets it.
        if (reloadType == 1) {//需要调节填充，调解居中
            ll.setPadding(0, ScreenUtil.dp2px(180), 0, ScreenUtil.dp2px(180));
        } 
        reloadView.setOnClickListener(new EditViewFragment.OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The listener may be null, in which case a tap does nothing.
                if (reloadClickListener != null) {
                    reloadClickListener.clickReload(item);
                }

            }
        });
    }


}
