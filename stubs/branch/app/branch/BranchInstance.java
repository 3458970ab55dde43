// Stands in for the Branch SDK's instance as the app's renamed code reaches it (app.branch.BranchInstance:
// getInstance().linkData.referringParams is the request metadata of Branch.setRequestMetadata); Branch is an outside
// product that no registry serves here.
package app.branch;

import org.json.JSONObject;

import io.branch.referral.Branch;

public final class BranchInstance {
    public final LinkData linkData;

    private BranchInstance(Branch branch) {
        this.linkData = new LinkData(branch.getRequestMetadata());
    }

    /** The Branch instance's view, or null before the instance is made. */
    public static BranchInstance getInstance() {
        Branch branch = Branch.getInstance();
        return branch == null ? null : new BranchInstance(branch);
    }

    public static final class LinkData {
        public final JSONObject referringParams;

        LinkData(JSONObject referringParams) {
            this.referringParams = referringParams;
        }
    }
}
