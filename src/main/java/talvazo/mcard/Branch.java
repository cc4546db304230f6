package talvazo.mcard;

import java.io.Serializable;

/**
 * A branch where a product of type "p" is picked up.
 */
public class Branch implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as BRANCH_ID on redemption, where 0 means no branch was chosen.
	 */
	private int branchId;
	
	public Branch(int branchId) {
		this.branchId = branchId;
	}
	
	public int getBranchId() {
		return branchId;
	}
}
