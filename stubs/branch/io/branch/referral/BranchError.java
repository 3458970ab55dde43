// Stands in for the Branch SDK's BranchError (io.branch.referral), which no registry serves here: why a Branch call
// failed, with its error code.
package io.branch.referral;

public class BranchError {
    private final String errorMessage;
    private final int errorCode;

    public BranchError(String failMsg, int errorCode) {
        this.errorMessage = failMsg;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
