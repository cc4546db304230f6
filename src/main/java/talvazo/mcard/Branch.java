package talvazo.mcard;

import java.io.Serializable;

/**
 * A branch where a product of type "p" is picked up.
 */
public class Branch implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private int branchId;
	private String name;
	
	public Branch(int branchId, String name) {
		this.branchId = branchId;
		this.name = name;
	}
	
	public int getBranchId() {
		return branchId;
	}
	
	public String getName() {
		return name;
	}
}
