/*
 * Plain holder that bundles five separately obtained responses (user, states, notice info, policy
 * and notification sound) into one object through its constructor. It has no Gson annotations. Its
 * fields are public and non-final, so they can be replaced after construction, and the constructor
 * stores each argument as given, including null.
 */
package com.norrerio.hantalk.network.bean;

public class BlossomResponse {
    public GetUserResponse userResponse;
    public GetStatesResponse statesResponse;
    public GetNoticeInfoResponse noticeInfoResponse;
    public GetPolicyResponse policyResponse;
    public GetNotiSoundResponse notiSoundResponse;

    public BlossomResponse(GetUserResponse userResponse, GetStatesResponse statesResponse, GetNoticeInfoResponse noticeInfoResponse, GetPolicyResponse policyResponse, GetNotiSoundResponse notiSoundResponse) {
        this.userResponse = userResponse;
        this.statesResponse = statesResponse;
        this.noticeInfoResponse = noticeInfoResponse;
        this.policyResponse = policyResponse;
        this.notiSoundResponse = notiSoundResponse;
    }
}
