// Stand-in for the Mofang SDK's MFFeedbackSubmitListener, written from the app's calls.
package com.imofan.android.basic.feedback;

public interface MFFeedbackSubmitListener {
    void onSubmitSucceeded(MFFeedback feedback);

    void onSubmitFailed();
}
