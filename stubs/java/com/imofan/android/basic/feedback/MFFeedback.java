// Stand-in for the Mofang SDK's feedback message (com.imofan.android.basic.feedback.MFFeedback),
// written from the app's calls: the text and who wrote it (0 the user, 1 the support side).
package com.imofan.android.basic.feedback;

public class MFFeedback {
    private String feedback;
    private int userType;

    public MFFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
