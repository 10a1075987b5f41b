package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "invite group member".
 */
public class TNPInviteGroupMemberInput implements Serializable {

}
