/*
 * Reuses FollowUpList's loading and display as they are, changing only the server action it
 * requests.
 */
package com.zenradex.Fragment.FollowUp;

/**
 * The member's site-visit follow-ups (followtype 3).
 */
public class SiteVisit extends FollowUpList {

    @Override
    String action(String memberId) {
        return "getNewMyFollowups&userid=" + memberId + "&followtype=3";
    }
}
