/*
 * Declares what other modules may call on the group service. Joining, creating, quitting, updating
 * and listing groups, and counting members, each answer an Observable of the service's reply, and
 * there is one listener-based member count. Two local chores complete it: loading categories and
 * pruning stored groups.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;

import java.util.Map;

import rx.Observable;

/**
 * The group service as other modules see it.
 */
public interface IGroupProvider {

    Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input);

    /** Creates a group (cardFeedId, title, categoryName); answers the new group's feed. */
    Observable<TNPFeed> createGroup(Map<String, String> input);

    Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input);

    /**
     * Same request as the Observable form. The listener gets the answer, or the failing code,
     * instead of a stream.
     */
    void getGroupMemberCount(TNPGetGroupMemberCountInput input, ToonModelListener<TNPGetGroupMemberCountOutput> listener);

    Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input);

    /**
     * The answer is untyped, so callers learn only success or failure.
     */
    Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input);

    Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm input);

    /** Loads the group categories into the local store. */
    void obtainGroupClassifyCategory();

    /** Drops locally stored groups that lack their feed. */
    void removeGroupErrorData();
}
