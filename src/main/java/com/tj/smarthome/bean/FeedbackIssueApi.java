/*
 * Request to the /user/advise/insert path. setContent fills message and setContactInfo fills tel,
 * and both return this so they can be chained.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class FeedbackIssueApi implements IRequestApi {


    private String message;
    private String tel;


    @Override
    public String getApi() {

        return "/user/advise/insert";
    }

    public FeedbackIssueApi setContactInfo(String contactInfo) {
        tel=contactInfo;
        return this;
    }

    public FeedbackIssueApi setContent(String s) {
        message=s;
        return this;
    }
}
