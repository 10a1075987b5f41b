package com.syvero.toon.business.basicmodule.group.mutual;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;

import java.util.List;

/**
 * Opens the group screens: the choice of the new group's category, with the members to invite.
 */
public class OpenGroupAssist {

    /**
     * Opens the category choice of a group to create by the card FEEDID (toon://group/classify) with the
     * members (and their ids) to invite; the answer comes back with REQUESTCODE.
     */
    public void openGroupClassify(Activity activity, List<TNPInviteGroupMemberInput> members, List<String> idList,
                                  String feedId, String categoryId, String fromWhere, String from, int requestCode) {
        // Each text value goes through Uri.encode, so an "&" or "=" inside an id cannot split the
        // query. The member and id lists travel as JSON strings, and requestCode is appended as a
        // plain number.
        String uri = "toon://group/classify?feedId=" + Uri.encode(feedId)
                + "&categoryId=" + Uri.encode(categoryId)
                + "&fromWhere=" + Uri.encode(fromWhere)
                + "&from=" + Uri.encode(from)
                + "&requestCode=" + requestCode
                + "&members=" + Uri.encode(new Gson().toJson(members))
                + "&idList=" + Uri.encode(new Gson().toJson(idList));
        RouterEngine.getInstance().openUri(activity, uri, true);
    }
}
