package com.zenradex.Fragment.FollowUp;

/**
 * The member's meeting follow-ups (followtype 2).
 */
public class Meeting extends FollowUpList {

    @Override
    String action(String memberId) {
        return "getNewMyFollowups&userid=" + memberId + "&followtype=2";
    }
}
