package com.zenradex.Fragment.FollowUp;

/**
 * The member's call follow-ups (followtype 1).
 */
public class Call extends FollowUpList {

    @Override
    String action(String memberId) {
        return "getNewMyFollowups&userid=" + memberId + "&followtype=1";
    }
}
