/*
 * Holds the verification-code screen's views, supplied already found through the public
 * constructor. Each field is final and public and is set once.
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.verificationcode.VerificationCodeInputView;
import com.ai.social.view.HeaderPageView;

/**
 * Views of fragment_verify_code: the title bar, the code cells, the info and resend texts and the
 * submit button.
 */
public final class FragmentVerifyCodeBinding {
    public final ConstraintLayout root;
    public final HeaderPageView barTitle;
    public final Button btnSubmission;
    public final TextView tvInfo;
    public final TextView tvResend;
    public final TextView tvVerificationCode;
    /**
     * Custom input for the code cells, separate from the tvVerificationCode label.
     */
    public final VerificationCodeInputView verificationCodeInput;

    public FragmentVerifyCodeBinding(ConstraintLayout root, HeaderPageView barTitle, Button btnSubmission,
                                     TextView tvInfo, TextView tvResend, TextView tvVerificationCode,
                                     VerificationCodeInputView verificationCodeInput) {
        this.root = root;
        this.barTitle = barTitle;
        this.btnSubmission = btnSubmission;
        this.tvInfo = tvInfo;
        this.tvResend = tvResend;
        this.tvVerificationCode = tvVerificationCode;
        this.verificationCodeInput = verificationCodeInput;
    }
}
