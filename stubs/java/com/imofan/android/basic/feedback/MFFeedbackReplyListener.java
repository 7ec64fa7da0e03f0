// Stand-in for the Mofang SDK's MFFeedbackReplyListener, written from the app's calls.
package com.imofan.android.basic.feedback;

import java.util.List;

public interface MFFeedbackReplyListener {
    void onDetectedNewReplies(List<MFFeedback> replies);

    void onDetectedNothing();
}
